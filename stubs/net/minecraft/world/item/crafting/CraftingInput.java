// Stand-in for Minecraft's CraftingInput: the stacks of a crafting grid.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record CraftingInput(List<ItemStack> items) {
    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }
}
