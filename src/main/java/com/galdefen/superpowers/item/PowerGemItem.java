/*
 * A gem item tied to one power. Used on the server, it adds that Power to the player's
 * PlayerPowers capability, removes one gem and plays sound and chat feedback, or reports that the
 * power is already held. Its name, colour, rarity and tooltip all come from the power and its
 * category, so every gem uses this class and differs only by the Power passed at construction.
 */
package com.galdefen.superpowers.item;

import com.galdefen.superpowers.power.PlayerPowers;
import com.galdefen.superpowers.power.PlayerPowersProvider;
import com.galdefen.superpowers.power.Power;
import com.galdefen.superpowers.power.PowerCategory;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.Nullable;

public class PowerGemItem extends Item {

    /**
     * The power this gem grants, fixed per item; ModItems builds one item per power.
     */
    private final Power power;

    public PowerGemItem(Power power) {
        // The properties get the value 1 and the rarity that rarityFor picks from the power's
        // category.
        super(new Properties().m_41487_(1).m_41497_(rarityFor(power.category)));
        this.power = power;
    }

    public Power power() { return power; }

    private static Rarity rarityFor(PowerCategory c) {
        // The switch expression covers every PowerCategory constant and has no default, so adding
        // a category without a case here stops the build.
        return switch (c) {
            case FLIGHT -> Rarity.EPIC;
            case STORM ->  Rarity.EPIC;
            case SPEED -> Rarity.RARE;
            case FIRE  -> Rarity.RARE;
            case WATER, EARTH -> Rarity.UNCOMMON;
        };
    }

    /** Right click to absorb this power into the player's capability. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // When level.f_46443_ is set, the stack is returned at once and the capability is left
        // untouched, so unlocking and consuming happen only in the other branch.
        if (level.f_46443_) return InteractionResultHolder.m_19090_(stack);

        // If the player has no capability, orElse returns m_19098_ with the stack unchanged.
        LazyOptional<PlayerPowers> capOpt = player.getCapability(PlayerPowersProvider.CAP);
        return capOpt.map(powers -> {
            // Already unlocked: the gem is kept, and the yellow message passes true where the
            // success message passes false.
            if (powers.has(power)) {
                player.m_5661_(Component.m_237110_("superpowers.msg.already_have", power.displayName())
                                .m_130940_(ChatFormatting.YELLOW), true);
                return InteractionResultHolder.m_19100_(stack);
            }
            // The power is recorded before the stack shrinks, so a gem is spent only on a new
            // unlock.
            powers.unlock(power);
            // Consume the gem
            stack.m_41774_(1);
            // Sound cue
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_276532_, SoundSource.PLAYERS, 1.0f, 1.4f);
            // Both sounds play at the player's block position with a null first argument, the
            // second quieter and higher pitched.
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11739_, SoundSource.PLAYERS, 0.6f, 1.6f);
            player.m_5661_(Component.m_237110_("superpowers.msg.absorbed", power.displayName())
                    .m_130940_(ChatFormatting.AQUA), false);
            return InteractionResultHolder.m_19090_(stack);
        }).orElse(InteractionResultHolder.m_19098_(stack));
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        MutableComponent name = Component.m_237115_("superpowers.gem.prefix").m_130946_(" ")
                .m_7220_(power.displayName());
        return name.m_130938_(s -> s.m_178520_(power.category.colour));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Adds three tooltip lines in order: the category name looked up by category id in the
        // category colour, the power's description, then a dark grey italic use hint.
        tooltip.add(Component.m_237115_("superpowers.category." + power.category.id)
                .m_130938_(s -> s.m_178520_(power.category.colour).m_131155_(true)));
        tooltip.add(power.description());
        tooltip.add(Component.m_237115_("superpowers.gem.use_hint").m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }

    /**
     * Returns true for every gem stack.
     */
    @Override
    public boolean m_5812_(ItemStack stack) { return true; }
}
