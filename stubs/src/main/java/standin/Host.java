// Stand-in host for Minecraft 1.20.1 singleplayer: the integrated server's overworld and nether,
// one player, and the client that plays it, all in one JVM. The console and the tests drive it.
package standin;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class Host {
    private static Consumer<String> out = line -> {};
    public final ServerLevel overworld = new ServerLevel(ResourceLocation.parse("overworld"));
    public final ServerLevel nether = new ServerLevel(ResourceLocation.parse("the_nether"));
    public final Minecraft mc = new Minecraft();
    public final RandomSource random = new RandomSource(System.nanoTime());
    public ServerPlayer player;
    private int ticks;
    private int lastJump = -100;

    /** Loads the mod if this JVM has not yet, then a new world with a player who logs in. */
    public Host() {
        Loader.load();
        join(new ServerPlayer(overworld));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public static void log(String line) { out.accept(line); }
    public static void printTo(Consumer<String> sink) { out = sink; }

    private void join(ServerPlayer p) {
        player = p;
        if (!p.level.entities.contains(p)) p.level.entities.add(p);
        mc.f_91073_ = new Level(p.level.dimension, true);
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, p);
    }

    /** Each tick the client sees the server's last state, runs its tick, then the server ticks. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            ticks++;
            mc.f_91074_.mirror();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            player.jumping = mc.f_91066_.f_92089_.m_90857_() && mc.f_91080_ == null;
            overworld.tick();
            nether.tick();
            if (player.health <= 0) die();
        }
    }

    /**
     * A key press goes to the open screen, or else to its key mapping; then one tick runs. F1
     * toggles hiding the GUI.
     */
    public void key(String name) {
        if (name.equals("f1")) {
            mc.f_91066_.f_92062_ = !mc.f_91066_.f_92062_;
            log("hide GUI: " + mc.f_91066_.f_92062_);
            return;
        }
        KeyMapping key = Loader.KEYS.stream().filter(k -> k.name.endsWith("." + name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no key " + name));
        if (mc.f_91080_ != null) mc.f_91080_.m_7933_(key.key, 0, 0);
        else key.click();
        tick(1);
    }

    /** Holds jump for one tick; two presses within 7 ticks toggle flying for a player who may fly. */
    public void jump() {
        if (player.abilities.f_35936_ && ticks - lastJump <= 7) player.abilities.f_35935_ = !player.abilities.f_35935_;
        lastJump = ticks;
        mc.f_91066_.f_92089_.down = true;
        tick(1);
        mc.f_91066_.f_92089_.down = false;
    }

    public boolean click(double x, double y) {
        if (mc.f_91080_ == null) throw new IllegalStateException("no screen open");
        return mc.f_91080_.m_6375_(x, y, 0);
    }

    /** One frame: the registered overlays, then the open screen, with the mouse at x, y. */
    public BufferedImage frame(int mouseX, int mouseY) {
        BufferedImage image = new BufferedImage(Minecraft.WIDTH, Minecraft.HEIGHT, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics g = new GuiGraphics(image);
        g.m_280509_(0, 0, Minecraft.WIDTH, Minecraft.HEIGHT, 0xFF79A6D9);
        ForgeGui gui = new ForgeGui();
        Loader.OVERLAYS.values().forEach(o -> o.render(gui, g, 0, Minecraft.WIDTH, Minecraft.HEIGHT));
        if (mc.f_91080_ != null) mc.f_91080_.m_88315_(g, mouseX, mouseY, 0);
        return image;
    }

    public ItemStack give(String itemId) {
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(itemId));
        if (item == null) throw new IllegalArgumentException("no item " + itemId);
        return player.mainHand = new ItemStack(item);
    }

    /** Right-click with the main hand on the server; returns the result. */
    public String use() {
        if (player.mainHand.isEmpty()) throw new IllegalStateException("nothing in hand");
        InteractionResultHolder<ItemStack> r = player.mainHand.getItem().m_7203_(player.level, player, InteractionHand.MAIN_HAND);
        player.mainHand = r.object().isEmpty() ? ItemStack.EMPTY : r.object();
        return r.result();
    }

    public LivingEntity mob(double dx, double dy, double dz) {
        LivingEntity mob = new LivingEntity(player.level);
        mob.m_6034_(player.m_20185_() + dx, player.m_20186_() + dy, player.m_20189_() + dz);
        player.level.m_7967_(mob);
        return mob;
    }

    public void hurt(String kind, float amount) {
        String type = switch (kind) {
            case "fire" -> "inFire";
            case "fall", "generic" -> kind;
            default -> throw new IllegalArgumentException("damage is fire, fall or generic");
        };
        player.m_6469_(new DamageSource(type), amount);
        if (player.health <= 0) die();
    }

    /** Rolls a loot table that drops nothing itself, through every global loot modifier. */
    public List<ItemStack> loot(String table, int rolls) {
        List<ItemStack> drops = new ArrayList<>();
        for (int i = 0; i < rolls; i++) {
            ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
            LootContext ctx = new LootContext(random, ResourceLocation.parse(table));
            for (IGlobalLootModifier m : Loader.LOOT_MODIFIERS.values()) loot = m.apply(loot, ctx);
            drops.addAll(loot);
        }
        return drops;
    }

    /** Death: the old player's capabilities are invalidated, and a new one respawns as its clone. */
    public void die() {
        player.health = 0;
        replaceWithClone(true);
        log("player died and respawned");
    }

    /** The End's exit portal: the game makes a new player in the overworld as a clone, not a death. */
    public void leaveEnd() {
        replaceWithClone(false);
        log("player left the End into the overworld");
    }

    /** The player leaves its level and drops its capabilities; a new one joins the overworld as its clone. */
    private void replaceWithClone(boolean wasDeath) {
        ServerPlayer old = player;
        old.level.entities.remove(old);
        old.invalidateCaps();
        ServerPlayer fresh = new ServerPlayer(overworld);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, wasDeath));
        join(fresh);
    }

    /** Logs out, saving the player's data in the game's binary form, and logs back in from it. */
    public void relog() {
        FriendlyByteBuf saved = new FriendlyByteBuf();
        saved.m_130079_(player.save());
        player.level.entities.remove(player);
        player.invalidateCaps();
        ServerPlayer back = new ServerPlayer(player.m_284548_());
        back.load(saved.flip().m_130260_());
        join(back);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(back));
        log("player logged back in");
    }

    /** Moves the player between the overworld and the nether; the client gets a new player. */
    public void dim() {
        ServerLevel from = player.m_284548_();
        ServerLevel to = from == overworld ? nether : overworld;
        from.entities.remove(player);
        player.level = to;
        join(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, from.dimension, to.dimension));
        log("player is now in " + to.dimension);
    }
}
