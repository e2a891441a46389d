// Stand-in for Minecraft's MultiPlayerGameMode, playing the server's part too: it prints what the
// server receives and, as the server's reply does, updates the client's inventory menu.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public boolean hasInfiniteItems() {
        return minecraft.player != null && minecraft.player.creative;
    }

    public void handleCreativeModeItemAdd(ItemStack stack, int slotId) {
        System.out.println("[server] slot " + slotId + " = " + stack);
        minecraft.player.inventoryMenu.setItem(slotId, 0, stack.copy());
    }

    public void handleCreativeModeItemDrop(ItemStack stack) {
        System.out.println("[server] drop " + stack);
    }
}
