// Stand-in for NeoForge's CreativeModeTabRegistry: the tabs in their sorted order.
package net.neoforged.neoforge.common;

import java.util.List;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;

public final class CreativeModeTabRegistry {
    private CreativeModeTabRegistry() {
    }

    public static List<CreativeModeTab> getSortedCreativeModeTabs() {
        return CreativeModeTabs.allTabs();
    }
}
