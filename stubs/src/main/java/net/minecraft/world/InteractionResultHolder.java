// Stand-in for Minecraft 1.20.1: what an item use did, and the stack left in the hand.
package net.minecraft.world;

public record InteractionResultHolder<T>(String result, T object) {
    public static <T> InteractionResultHolder<T> m_19090_(T o) { return new InteractionResultHolder<>("SUCCESS", o); }
    public static <T> InteractionResultHolder<T> m_19098_(T o) { return new InteractionResultHolder<>("PASS", o); }
    public static <T> InteractionResultHolder<T> m_19100_(T o) { return new InteractionResultHolder<>("FAIL", o); }
}
