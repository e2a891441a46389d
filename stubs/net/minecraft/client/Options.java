// Stand-in for Minecraft's Options: the operator tab option and the key bindings this mod uses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    private final OptionInstance<Boolean> operatorItemsTab = new OptionInstance<>(false);
    public final KeyMapping[] keyHotbarSlots = new KeyMapping[9];
    public final KeyMapping keySaveHotbarActivator = new KeyMapping("key.saveToolbarActivator", InputConstants.KEY_C);
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", InputConstants.KEY_E);
    public final KeyMapping keyDrop = new KeyMapping("key.drop", InputConstants.KEY_Q);
    public final KeyMapping keySwapOffhand = new KeyMapping("key.swapOffhand", InputConstants.KEY_F);

    /**
     * Fixed defaults are built here without reading any options file, unlike the game's Options,
     * which loads options.txt.
     */
    public Options() {
        for (int i = 0; i < 9; i++) {
            keyHotbarSlots[i] = new KeyMapping("key.hotbar." + (i + 1), InputConstants.KEY_1 + i);
        }
    }

    public OptionInstance<Boolean> operatorItemsTab() {
        return operatorItemsTab;
    }
}
