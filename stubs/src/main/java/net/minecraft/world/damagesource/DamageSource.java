// Stand-in for Minecraft 1.20.1: a cause of damage, by damage type name.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;

public record DamageSource(String type) {
    public boolean m_269533_(TagKey<DamageSource> tag) { return tag.members().contains(type); }
}
