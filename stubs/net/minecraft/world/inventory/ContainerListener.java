// Stand-in for Minecraft's ContainerListener: told of each slot that a menu's broadcast finds changed.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public interface ContainerListener {
    void slotChanged(AbstractContainerMenu menu, int slotIndex, ItemStack stack);
}
