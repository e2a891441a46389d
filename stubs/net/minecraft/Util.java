// Stand-in for Minecraft's Util: the game clock in milliseconds. The stand-in host advances it by
// 50 ms a tick, so that timings (double-clicks, marquees) follow the game and not the wall clock.
package net.minecraft;

public final class Util {
    private static long millis;

    private Util() {
    }

    public static long getMillis() {
        return millis;
    }

    public static void advanceMillis(long amount) {
        millis += amount;
    }
}
