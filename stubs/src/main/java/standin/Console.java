// Stand-in host's typed-command console (the start): boots the mod through the loader, prints what
// it registered, then runs one command a line from standard input and prints what each did.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

public final class Console {
    private Console() {}

    public static void main(String[] args) throws IOException {
        Host.printTo(System.out::println);
        Host host = new Host();
        printRegistered();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String command = (line.contains("#") ? line.substring(0, line.indexOf('#')) : line).trim();
            if (command.isEmpty()) continue;
            System.out.println("> " + command);
            try {
                run(host, command.split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("error: " + (e instanceof IndexOutOfBoundsException ? "missing argument" : e.getMessage()));
            }
            for (ServerLevel level : List.of(host.overworld, host.nether)) {
                level.particles.forEach((type, n) -> System.out.println("particles " + type + " x" + n));
                level.particles.clear();
            }
        }
    }

    private static void printRegistered() {
        System.out.println("items: " + ForgeRegistries.ITEMS.entries.keySet());
        Loader.LOOT_MODIFIERS.forEach((id, m) -> System.out.println("loot modifier " + id + ": " + m.getClass().getSimpleName()));
        for (SimpleChannel c : NetworkRegistry.CHANNELS) {
            c.messages.forEach((type, m) -> System.out.println("channel " + c.name + " message " + m.id + ": " + type.getSimpleName()));
        }
        CapabilityManager.CAPABILITIES.forEach((name, cap) -> System.out.println("capability " + name + (cap.isRegistered() ? "" : " (not registered)")));
        Loader.KEYS.forEach(k -> System.out.println("key " + Language.get(k.name) + " = " + k.m_90863_().getString() + " in " + Language.get(k.category)));
        Loader.OVERLAYS.keySet().forEach(id -> System.out.println("overlay " + id));
        Loader.TABS.forEach((tab, items) -> System.out.println("creative tab " + tab + ": "
                + items.stream().map(i -> ForgeRegistries.ITEMS.getKey(i).toString()).toList()));
        for (ModConfig c : ModLoadingContext.get().configs) {
            c.spec().values.forEach(v -> System.out.println("config " + c.fileName() + " " + v.path + " = " + v.get()));
        }
    }

    private static double d(String s) { return Double.parseDouble(s); }
    private static int i(String s) { return Integer.parseInt(s); }

    private static void run(Host h, String[] a) throws IOException {
        switch (a[0]) {
            case "give" -> describe(h.give(a[1].contains(":") ? a[1] : Loader.modId + ":gem_" + a[1]), h);
            case "use" -> System.out.println("use: " + h.use() + ", hand holds " + h.player.mainHand);
            case "key" -> h.key(a[1]);
            case "jump" -> h.jump();
            case "click" -> System.out.println(h.click(d(a[1]), d(a[2])) ? "click handled" : "click not handled");
            case "shot" -> {
                ImageIO.write(h.frame(a.length > 3 ? i(a[2]) : -1, a.length > 3 ? i(a[3]) : -1), "png", new File(a[1]));
                System.out.println("wrote " + a[1]);
            }
            case "tick" -> h.tick(a.length > 1 ? i(a[1]) : 1);
            case "mob" -> h.mob(d(a[1]), d(a[2]), d(a[3]));
            case "tp" -> h.player.m_6021_(d(a[1]), d(a[2]), d(a[3]));
            case "look" -> {
                h.player.yaw = (float) d(a[1]);
                h.player.pitch = (float) d(a[2]);
            }
            case "water" -> h.player.level.water.add(new BlockPos(i(a[1]), i(a[2]), i(a[3])));
            case "hurt" -> h.hurt(a[1], (float) d(a[2]));
            case "loot" -> {
                int rolls = a.length > 2 ? i(a[2]) : 1;
                Map<String, Integer> counts = new TreeMap<>();
                h.loot(a[1], rolls).forEach(s -> counts.merge(s.toString(), 1, Integer::sum));
                System.out.println(rolls + " rolls of " + a[1] + " gave " + counts.values().stream().mapToInt(n -> n).sum() + " items " + counts);
            }
            case "die" -> h.die();
            case "dim" -> h.dim();
            case "leave_end" -> h.leaveEnd();
            case "relog" -> h.relog();
            case "status" -> status(h);
            default -> throw new IllegalArgumentException("unknown command " + a[0]);
        }
    }

    private static void describe(ItemStack stack, Host h) {
        Item item = stack.getItem();
        Component name = item.m_7626_(stack);
        Integer colour = name.getStyle().colour();
        System.out.println("holding " + name.getString() + (colour == null ? "" : String.format(" (#%06X)", colour))
                + ", rarity " + item.rarity + ", stacks to " + item.maxStackSize + ", glint " + item.m_5812_(stack));
        List<Component> tooltip = new ArrayList<>();
        item.m_7373_(stack, h.player.level, tooltip, TooltipFlag.NORMAL);
        tooltip.forEach(c -> System.out.println("  " + c.getString()));
    }

    private static void status(Host h) {
        ServerPlayer p = h.player;
        System.out.println("player in " + p.level.dimension + " at " + p.m_20182_() + ", motion " + p.m_20184_()
                + (p.m_20096_() ? ", on ground" : ", in the air") + (p.m_20069_() ? ", in water" : "")
                + ", health " + p.health + ", " + p.abilities + ", effects " + p.effects.values());
        CompoundTag caps = p.save().m_128469_("ForgeCaps");
        caps.m_128431_().forEach(id -> System.out.println("server " + id + ": " + caps.get(id)));
        for (SimpleChannel c : NetworkRegistry.CHANNELS) {
            c.lastToClient.forEach((type, msg) -> System.out.println("client cache from last " + type.getSimpleName() + ":" + fields(msg)));
        }
        System.out.println("held: " + p.mainHand);
        for (Entity e : p.level.entities) {
            if (e == p) continue;
            String living = e instanceof LivingEntity l ? ", health " + l.health + ", effects " + l.effects.values() : "";
            System.out.println(e + ", motion " + e.m_20184_() + living);
        }
    }

    private static String fields(Object o) {
        StringBuilder b = new StringBuilder();
        for (Field f : o.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            try {
                b.append(' ').append(f.getName()).append('=').append(f.get(o));
            } catch (IllegalAccessException e) {
                b.append(' ').append(f.getName()).append("=?");
            }
        }
        return b.toString();
    }
}
