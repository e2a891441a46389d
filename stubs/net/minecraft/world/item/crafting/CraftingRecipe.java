// Stand-in for Minecraft's CraftingRecipe: here a shapeless recipe, matched by its ingredients in
// any order and position.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike the game's CraftingRecipe, which is an interface, this is one concrete recipe holding its
 * result and count.
 */
public class CraftingRecipe {
    private final List<Item> ingredients;
    private final Item result;
    private final int count;

    public CraftingRecipe(Item result, int count, Item... ingredients) {
        this.result = result;
        this.count = count;
        this.ingredients = List.of(ingredients);
    }

    public boolean matches(CraftingInput input) {
        List<Item> needed = new ArrayList<>(ingredients);
        for (ItemStack stack : input.items()) {
            if (!stack.isEmpty() && !needed.remove(stack.getItem())) {
                return false;
            }
        }
        return needed.isEmpty();
    }

    public ItemStack assemble(CraftingInput input, RegistryAccess registries) {
        return new ItemStack(result, count);
    }
}
