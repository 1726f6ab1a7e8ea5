// Stand-in for Minecraft 1.20.1: a player's flight abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35936_;
    public boolean f_35935_;

    @Override
    public String toString() { return "mayfly=" + f_35936_ + " flying=" + f_35935_; }
}
