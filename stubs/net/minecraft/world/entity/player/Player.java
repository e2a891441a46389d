// Stand-in for Minecraft's Player: its inventory, its menus, its level and its rights.
package net.minecraft.world.entity.player;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player {
    private final Level level;
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    /** The game mode and permission level, as the server set them. */
    public boolean creative = true;
    public boolean operator;

    protected Player(Level level) {
        this.level = level;
        this.inventoryMenu = new InventoryMenu(inventory, true, this);
        this.containerMenu = inventoryMenu;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Level level() {
        return level;
    }

    public boolean canUseGameMasterBlocks() {
        return operator && creative;
    }

    public boolean hasInfiniteMaterials() {
        return creative;
    }

    public void closeContainer() {
        containerMenu = inventoryMenu;
    }

    /** Throws the stack into the world. */
    public void drop(ItemStack stack, boolean includeThrowerName) {
    }
}
