// Stand-in for Minecraft's TransientCraftingContainer: a crafting grid that tells its menu of
// every change.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;

public class TransientCraftingContainer extends SimpleContainer {
    private final AbstractContainerMenu menu;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        super(width * height);
        this.menu = menu;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        menu.slotsChanged(this);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack taken = getItem(slot).split(amount);
        if (!taken.isEmpty()) {
            menu.slotsChanged(this);
        }
        return taken;
    }

    /** Clears the grid without telling the menu, as the game's does. */
    @Override
    public void clearContent() {
        items.clear();
    }

    public CraftingInput asCraftInput() {
        return new CraftingInput(List.copyOf(items));
    }
}
