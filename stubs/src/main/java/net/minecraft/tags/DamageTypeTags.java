// Stand-in for Minecraft 1.20.1: the damage type tags the mod tests.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.world.damagesource.DamageSource;

public final class DamageTypeTags {
    public static final TagKey<DamageSource> f_268745_ = new TagKey<>("is_fire", Set.of("inFire", "onFire", "lava", "fireball"));
    public static final TagKey<DamageSource> f_268549_ = new TagKey<>("is_fall", Set.of("fall"));

    private DamageTypeTags() {}
}
