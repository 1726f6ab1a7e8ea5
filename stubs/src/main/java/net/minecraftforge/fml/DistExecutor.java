// Stand-in for Forge 47: runs code only on one side; this host is the client (singleplayer).
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    private DistExecutor() {}

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        // The side is fixed as the client here; Forge checks the side it runs on.
        if (dist == Dist.CLIENT) toRun.get().run();
    }
}
