// Stand-in for Minecraft's Inventory: 36 main slots (0-8 the hotbar), then armor feet..head (36-39)
// and the offhand (40).
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

public class Inventory extends SimpleContainer {
    public static final int SLOT_OFFHAND = 40;

    public Inventory(Player player) {
        super(41);
    }
}
