// Stand-in for Minecraft 1.20.1: a player with abilities, a main hand, messages and Forge's tick events.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import standin.Host;

public class Player extends LivingEntity {
    public final Abilities abilities = new Abilities();
    public final List<String> messages = new ArrayList<>();
    public ItemStack mainHand = ItemStack.EMPTY;
    public boolean creative;
    public boolean jumping;

    public Player(Level level) { super(level); }

    /**
     * The off hand always gives an empty stack here, unlike the game, which returns whatever the
     * player holds there.
     */
    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : ItemStack.EMPTY; }
    public Abilities m_150110_() { return abilities; }
    public boolean m_7500_() { return creative; }
    public boolean m_5833_() { return false; }
    public void m_6885_() {}

    public void m_5661_(Component message, boolean actionBar) {
        String text = message.getString();
        messages.add(text);
        Host.log((actionBar ? "[action bar] " : "[chat] ") + text);
    }

    @Override
    protected boolean noGravity() { return abilities.f_35935_; }

    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        if (jumping && m_20096_()) m_20334_(m_20184_().f_82479_, 0.42, m_20184_().f_82481_);
        super.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
