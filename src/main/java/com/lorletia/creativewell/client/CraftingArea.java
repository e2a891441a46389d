/*
 * Holds a 3x3 crafting input and a one-slot result, and recomputes the result from the input on
 * demand. The owning menu creates it through the package-private constructor. The menu calls
 * refresh whenever the input container reports a change, so the result tracks the current grid.
 */
package com.lorletia.creativewell.client;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public final class CraftingArea {
    public static final int SIZE = 3;

    private final TransientCraftingContainer input;
    private final SimpleContainer result = new SimpleContainer(1);

    CraftingArea(AbstractContainerMenu menu) {
        // Binding the menu lets edits to the transient container reach that menu's slotsChanged,
        // which is what triggers refresh.
        this.input = new TransientCraftingContainer(menu, SIZE, SIZE);
    }

    public TransientCraftingContainer input() {
        return this.input;
    }

    public Container resultContainer() {
        return this.result;
    }

    public ItemStack result() {
        return this.result.getItem(0);
    }

    /**
     * This is an identity check, so only this exact container instance counts.
     */
    public boolean isInputSlot(Container container) {
        return container == this.input;
    }

    public boolean isResultSlot(Container container) {
        return container == this.result;
    }

    /**
     * The result is EMPTY when level is null, the grid is empty or no crafting recipe matches.
     * Otherwise it is the assembled output of the matched recipe. The slot is overwritten every
     * time, so an old output never lingers.
     */
    public void refresh(@Nullable Level level) {
        ItemStack crafted = ItemStack.EMPTY;
        if (level != null) {
            CraftingInput craftingInput = this.input.asCraftInput();
            if (!craftingInput.isEmpty()) {
                Optional<RecipeHolder<CraftingRecipe>> recipe = level.getRecipeManager()
                        .getRecipeFor(RecipeType.CRAFTING, craftingInput, level);
                if (recipe.isPresent()) {
                    crafted = recipe.get().value().assemble(craftingInput, level.registryAccess());
                }
            }
        }
        this.result.setItem(0, crafted);
    }
}
