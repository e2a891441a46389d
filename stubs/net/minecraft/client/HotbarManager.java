// Stand-in for Minecraft's HotbarManager: nine saved hotbars, kept in memory.
package net.minecraft.client;

import net.minecraft.client.player.inventory.Hotbar;

public class HotbarManager {
    public static final int NUM_HOTBAR_GROUPS = 9;
    private final Hotbar[] hotbars = new Hotbar[NUM_HOTBAR_GROUPS];

    public HotbarManager() {
        for (int i = 0; i < NUM_HOTBAR_GROUPS; i++) {
            hotbars[i] = new Hotbar();
        }
    }

    public Hotbar get(int index) {
        return hotbars[index];
    }
}
