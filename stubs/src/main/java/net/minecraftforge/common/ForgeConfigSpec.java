// Stand-in for Forge 47: a config spec of dotted keys with defaults and valid ranges.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ForgeConfigSpec {
    public final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String section) { path.add(section); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        /**
         * Drops the comment, which Forge's builder writes above the next value in the config file.
         */
        public Builder comment(String comment) { return this; }

        private String key(String name) { return String.join(".", path) + (path.isEmpty() ? "" : ".") + name; }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(key(name), def, o -> o instanceof Number n && n.longValue() >= min && n.longValue() <= max
                    && n.doubleValue() == n.longValue() ? n.intValue() : null));
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(key(name), def, o -> o instanceof Number n && n.doubleValue() >= min
                    && n.doubleValue() <= max ? n.doubleValue() : null));
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(key(name), def, o -> o instanceof Boolean b ? b : null));
        }

        private <V extends ConfigValue<?>> V add(V v) { values.add(v); return v; }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }

    public static class ConfigValue<T> {
        public final String path;
        private final T def;
        private final Function<Object, T> parse;
        private T value;

        ConfigValue(String path, T def, Function<Object, T> parse) {
            this.path = path;
            this.def = def;
            this.parse = parse;
            this.value = def;
        }

        /**
         * Gives the default before any load, where Forge throws an IllegalStateException when the
         * config is not loaded yet.
         */
        public T get() { return value; }

        /** A missing, mistyped or out-of-range value keeps the default. */
        public void load(Object raw) {
            T v = raw == null ? null : parse.apply(raw);
            value = v == null ? def : v;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, Integer def, Function<Object, Integer> parse) { super(path, def, parse); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, Double def, Function<Object, Double> parse) { super(path, def, parse); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, Boolean def, Function<Object, Boolean> parse) { super(path, def, parse); }
    }
}
