// Stand-in for Minecraft 1.20.1: the sounds the mod plays; each is logged by its field name.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent f_276532_ = new SoundEvent("f_276532_");
    public static final SoundEvent f_11739_ = new SoundEvent("f_11739_");
    public static final SoundEvent f_11886_ = new SoundEvent("f_11886_");
    public static final SoundEvent f_11917_ = new SoundEvent("f_11917_");
    public static final SoundEvent f_12317_ = new SoundEvent("f_12317_");
    public static final SoundEvent f_11852_ = new SoundEvent("f_11852_");
    public static final SoundEvent f_11736_ = new SoundEvent("f_11736_");
    public static final SoundEvent f_12230_ = new SoundEvent("f_12230_");
    public static final SoundEvent f_11705_ = new SoundEvent("f_11705_");
    public static final SoundEvent f_11913_ = new SoundEvent("f_11913_");
    public static final SoundEvent f_12558_ = new SoundEvent("f_12558_");
    public static final SoundEvent f_12490_ = new SoundEvent("f_12490_");

    private SoundEvents() {}
}
