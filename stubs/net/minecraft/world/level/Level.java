// Stand-in for Minecraft's Level: its recipes, registries and enabled features.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.crafting.RecipeManager;

public abstract class Level {
    /**
     * Each level gets its own manager and registries here, not the server's.
     */
    private final RecipeManager recipeManager = new RecipeManager();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final FeatureFlagSet features;

    protected Level(FeatureFlagSet features) {
        this.features = features;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public FeatureFlagSet enabledFeatures() {
        return features;
    }
}
