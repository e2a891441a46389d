// Stand-in for JEI's IJeiRuntime: the parts of the running JEI this mod reads.
package mezz.jei.api.runtime;

import mezz.jei.api.runtime.config.IJeiConfigManager;

public interface IJeiRuntime {
    IIngredientFilter getIngredientFilter();

    IIngredientListOverlay getIngredientListOverlay();

    IJeiConfigManager getConfigManager();
}
