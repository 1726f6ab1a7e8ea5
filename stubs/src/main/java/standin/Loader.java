// Stand-in for Forge's mod loader (FML): finds the mod in a class folder by its META-INF/mods.toml
// and @Mod class, builds it and fires the lifecycle events in the game's order, then loads the
// configs, lang files and global loot modifiers.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Loader {
    public static String modId;
    public static final List<KeyMapping> KEYS = new ArrayList<>();
    public static final Map<ResourceLocation, IGuiOverlay> OVERLAYS = new LinkedHashMap<>();
    public static final Map<ResourceKey<?>, List<Item>> TABS = new LinkedHashMap<>();
    public static final Map<ResourceLocation, IGlobalLootModifier> LOOT_MODIFIERS = new LinkedHashMap<>();
    private static boolean loaded;

    private Loader() {}

    /** Loads the mod once per JVM. */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        try {
            ClassLoader cl = Loader.class.getClassLoader();
            URL toml = cl.getResource("META-INF/mods.toml");
            if (toml == null) throw new IllegalStateException("no META-INF/mods.toml on the class path");
            List<Config> mods = new TomlParser().parse(read(cl, "META-INF/mods.toml")).get("mods");
            // Only the first mods entry is used, unlike FML, which loads every mod declared in the
            // file.
            modId = mods.get(0).get("modId");
            Path root = Path.of(toml.toURI()).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path f : (Iterable<Path>) files::iterator) {
                    String name = root.relativize(f).toString().replace(File.separatorChar, '/');
                    if (name.endsWith(".class")) classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, cl));
                    if (name.matches("assets/[^/]+/lang/en_us\\.json")) {
                        json(cl, name).entrySet().forEach(e -> Language.TABLE.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
            IEventBus modBus = new EventBus();
            new FMLJavaModLoadingContext(modBus);
            Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                    .findFirst().orElseThrow(() -> new IllegalStateException("no @Mod class for " + modId));
            modClass.getConstructor().newInstance();
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                // The annotation's dist is not checked, so subscribers register on either side;
                // FML skips those whose dist does not match.
                if (s != null && (s.modid().isEmpty() || s.modid().equals(modId))) {
                    (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
                }
            }
            for (ForgeRegistry<?> r : ForgeRegistry.all()) modBus.post(new RegisterEvent(r));
            modBus.post(new RegisterCapabilitiesEvent());
            loadConfigs(Path.of("config"));
            FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
            modBus.post(setup);
            setup.work.forEach(Runnable::run);
            RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
            modBus.post(keys);
            KEYS.addAll(keys.keys);
            RegisterGuiOverlaysEvent overlays = new RegisterGuiOverlaysEvent(modId);
            modBus.post(overlays);
            OVERLAYS.putAll(overlays.overlays);
            for (ResourceKey<?> tab : CreativeModeTabs.ALL) {
                BuildCreativeModeTabContentsEvent e = new BuildCreativeModeTabContentsEvent(tab);
                modBus.post(e);
                TABS.put(tab, e.items);
            }
            loadLootModifiers(cl);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException | java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reader read(ClassLoader cl, String path) {
        InputStream in = cl.getResourceAsStream(path);
        if (in == null) throw new IllegalStateException("missing resource " + path);
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    private static JsonObject json(ClassLoader cl, String path) throws IOException {
        try (Reader r = read(cl, path)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /** Reads each registered config from dir; a missing file or value keeps its default. */
    public static void loadConfigs(Path dir) throws IOException {
        for (ModConfig c : ModLoadingContext.get().configs) {
            Path file = dir.resolve(c.fileName());
            Config toml = null;
            if (Files.exists(file)) {
                try (Reader r = Files.newBufferedReader(file)) {
                    toml = new TomlParser().parse(r);
                }
            }
            // A missing file is not written out with defaults, as Forge does; its values just keep
            // their defaults.
            for (ForgeConfigSpec.ConfigValue<?> v : c.spec().values) v.load(toml == null ? null : toml.get(v.path));
        }
    }

    /** Each listed modifier is decoded by the codec registered under its "type". */
    private static void loadLootModifiers(ClassLoader cl) throws IOException {
        JsonObject global = json(cl, "data/forge/loot_modifiers/global_loot_modifiers.json");
        // Only one global_loot_modifiers.json is read and its replace flag is ignored, where Forge
        // merges the lists of all data packs.
        for (JsonElement entry : global.getAsJsonArray("entries")) {
            ResourceLocation id = ResourceLocation.parse(entry.getAsString());
            JsonObject body = json(cl, "data/" + id.namespace() + "/loot_modifiers/" + id.path() + ".json");
            Codec<? extends IGlobalLootModifier> codec = ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS
                    .getValue(ResourceLocation.parse(body.get("type").getAsString()));
            if (codec == null) throw new IllegalStateException("no loot modifier type " + body.get("type"));
            LOOT_MODIFIERS.put(id, codec.parse(body));
        }
    }
}
