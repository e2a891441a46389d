// Stand-in for Minecraft's RecipeHolder: holds a recipe.
package net.minecraft.world.item.crafting;

public record RecipeHolder<T>(T value) {
}
