/*
 * Optional link to the JEI runtime: it estimates the screen width JEI's ingredient list takes, and
 * reads or sets JEI's search text. Every public method checks first that JEI is loaded and
 * otherwise returns a neutral value. JEI API calls are made only inside the nested Bridge class.
 * Bridge falls back again when CreativeWellJeiPlugin has no runtime yet.
 */
package com.lorletia.creativewell.client;

import com.lorletia.creativewell.compat.CreativeWellJeiPlugin;
import com.lorletia.creativewell.config.CreativeGridConfig;

import javax.annotation.Nullable;

import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.api.runtime.config.IJeiConfigCategory;
import mezz.jei.api.runtime.config.IJeiConfigFile;
import mezz.jei.api.runtime.config.IJeiConfigManager;
import mezz.jei.api.runtime.config.IJeiConfigValue;

import net.neoforged.fml.ModList;

public final class JeiIntegration {
    private static final String JEI_MOD_ID = "jei";
    private static final int MIN_LIST_COLUMNS = 6;
    private static final int SLOT = 18;
    private static final int LIST_OVERHEAD = 8;
    private static final String INGREDIENT_LIST = "ingredientList";
    private static final String MAX_COLUMNS = "maxColumns";

    private JeiIntegration() {
    }

    public static boolean isLoaded() {
        return ModList.get().isLoaded(JEI_MOD_ID);
    }

    /**
     * Returns NONE when JEI is absent, the config says to ignore it or its runtime is not ready.
     * Otherwise only the right edge is reserved.
     */
    public static Reserves reserve() {
        if (!isLoaded() || CreativeGridConfig.ignoresJei()) {
            return Reserves.NONE;
        }
        return Bridge.reserve();
    }

    /**
     * Returns null both when JEI is absent and when its runtime is not yet available.
     */
    @Nullable
    public static String searchText() {
        return isLoaded() ? Bridge.searchText() : null;
    }

    public static void setSearchText(String text) {
        if (isLoaded()) {
            Bridge.setSearchText(text);
        }
    }

    public static String describe() {
        return isLoaded() ? Bridge.describe() : "jei=absent";
    }

    public record Reserves(int left, int right) {
        public static final Reserves NONE = new Reserves(0, 0);
    }

    private static final class Bridge {
        static Reserves reserve() {
            IJeiRuntime runtime = CreativeWellJeiPlugin.runtime();
            if (runtime == null) {
                return Reserves.NONE;
            }
            return new Reserves(0, estimateListWidth(runtime));
        }

        /**
         * The result is at least 6 slots, 108 pixels. A maxColumns of 9 gives 9*18+8 = 170, while
         * 4 gives max(108, 80) = 108.
         */
        private static int estimateListWidth(IJeiRuntime runtime) {
            int columns = readInt(runtime, INGREDIENT_LIST, MAX_COLUMNS, MIN_LIST_COLUMNS);
            return Math.max(MIN_LIST_COLUMNS * SLOT, columns * SLOT + LIST_OVERHEAD);
        }

        private static int readInt(IJeiRuntime runtime, String categoryName,
                String valueName, int fallback) {
            IJeiConfigManager manager = runtime.getConfigManager();
            if (manager == null) {
                return fallback;
            }
            for (IJeiConfigFile file : manager.getConfigFiles()) {
                for (IJeiConfigCategory category : file.getCategories()) {
                    if (!categoryName.equals(category.getName())) {
                        continue;
                    }
                    for (IJeiConfigValue<?> value : category.getConfigValues()) {
                        if (valueName.equals(value.getName())
                                && value.getValue() instanceof Number number) {
                            return number.intValue();
                        }
                    }
                }
            }
            return fallback;
        }

        @Nullable
        static String searchText() {
            IJeiRuntime runtime = CreativeWellJeiPlugin.runtime();
            return runtime == null ? null : runtime.getIngredientFilter().getFilterText();
        }

        static void setSearchText(String text) {
            IJeiRuntime runtime = CreativeWellJeiPlugin.runtime();
            if (runtime != null) {
                runtime.getIngredientFilter().setFilterText(text);
            }
        }

        static String describe() {
            // The string is diagnostic only, and the list width is recomputed from JEI's config on
            // each call.
            IJeiRuntime runtime = CreativeWellJeiPlugin.runtime();
            if (runtime == null) {
                return "jei=loaded runtime=pending";
            }
            boolean displayed = runtime.getIngredientListOverlay().isListDisplayed();
            return "jei=loaded runtime=ready listDisplayed=" + displayed
                    + " listWidth=" + estimateListWidth(runtime);
        }
    }
}
