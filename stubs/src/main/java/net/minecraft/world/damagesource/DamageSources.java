// Stand-in for Minecraft 1.20.1: the damage sources the mod's powers deal, named by their method.
package net.minecraft.world.damagesource;

public final class DamageSources {
    public DamageSource m_269063_() { return new DamageSource("m_269063_"); }
    public DamageSource m_269425_() { return new DamageSource("m_269425_"); }
    public DamageSource m_268989_() { return new DamageSource("m_268989_"); }
}
