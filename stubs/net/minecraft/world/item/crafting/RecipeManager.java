// Stand-in for Minecraft's RecipeManager: a few vanilla-like shapeless crafting recipes.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final List<RecipeHolder<CraftingRecipe>> crafting = new ArrayList<>();

    /**
     * Recipes are fixed here, built in code, unlike Minecraft, which loads them from data packs on
     * reload.
     */
    public RecipeManager() {
        add(new CraftingRecipe(Items.OAK_PLANKS, 4, Items.OAK_LOG));
        add(new CraftingRecipe(Items.STICK, 4, Items.OAK_PLANKS, Items.OAK_PLANKS));
        add(new CraftingRecipe(Items.CRAFTING_TABLE, 1, Items.OAK_PLANKS, Items.OAK_PLANKS, Items.OAK_PLANKS, Items.OAK_PLANKS));
        for (String color : Items.COLORS) {
            if (!color.equals("white")) {
                add(new CraftingRecipe(Items.byName(color + "_wool"), 1,
                        Items.byName("white_wool"), Items.byName(color + "_dye")));
            }
        }
    }

    private void add(CraftingRecipe recipe) {
        crafting.add(new RecipeHolder<>(recipe));
    }

    /** The first recipe of the type that matches the input. */
    @SuppressWarnings("unchecked")
    public <T> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, CraftingInput input, Level level) {
        // Types other than crafting find nothing in this stub.
        if (type != RecipeType.CRAFTING) {
            return Optional.empty();
        }
        return crafting.stream().filter(holder -> holder.value().matches(input)).findFirst().map(holder -> (RecipeHolder<T>) holder);
    }
}
