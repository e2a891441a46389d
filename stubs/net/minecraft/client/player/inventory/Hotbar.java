// Stand-in for Minecraft's Hotbar: one saved row of nine stacks.
package net.minecraft.client.player.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class Hotbar {
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(9, ItemStack.EMPTY));

    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }

    /**
     * Ignores the registries, which the game's Hotbar uses to decode its stacks.
     */
    public List<ItemStack> load(RegistryAccess registries) {
        return items.stream().map(ItemStack::copy).toList();
    }

    public void storeFrom(Inventory inventory, RegistryAccess registries) {
        for (int i = 0; i < 9; i++) {
            items.set(i, inventory.getItem(i).copy());
        }
    }
}
