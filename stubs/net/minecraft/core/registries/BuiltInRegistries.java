// Stand-in for Minecraft's BuiltInRegistries: the item and creative tab registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    /**
     * Starts empty here; the game's holds every vanilla item.
     */
    public static final Registry<Item> ITEM = new Registry<>(ResourceLocation.withDefaultNamespace("item"));
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(ResourceLocation.withDefaultNamespace("creative_mode_tab"));

    private BuiltInRegistries() {
    }
}
