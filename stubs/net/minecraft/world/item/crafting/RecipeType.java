// Stand-in for Minecraft's RecipeType: a kind of recipe, of which only crafting is known here.
package net.minecraft.world.item.crafting;

public final class RecipeType<T> {
    public static final RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>();
}
