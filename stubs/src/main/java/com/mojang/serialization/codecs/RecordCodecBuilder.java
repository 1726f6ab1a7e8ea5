// Stand-in for Mojang's RecordCodecBuilder: a chain of JSON field readers ending in a constructor.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.function.Function;

/**
 * Builds decode-only JSON codecs, unlike the library's, which also encode.
 */
public final class RecordCodecBuilder<O, F> {
    private final Function<JsonObject, F> read;

    public RecordCodecBuilder(Function<JsonObject, F> read) { this.read = read; }

    public <R> RecordCodecBuilder<O, R> apply(Instance<O> inst, Function<F, R> then) {
        return new RecordCodecBuilder<>(json -> then.apply(read.apply(json)));
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> b = builder.apply(new Instance<>());
        return json -> b.read.apply(json.getAsJsonObject());
    }

    public static final class Instance<O> {}
}
