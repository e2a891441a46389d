// Stand-in for Minecraft's InventoryMenu: the player's 46 slots in the game's order (0 result, 1-4
// the 2x2 crafting grid, 5-8 armor head..feet, 9-35 main, 36-44 hotbar, 45 offhand).
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Lays out the player's slots with the game's order and positions. The result slot here is a plain
 * slot that refuses placement and does no crafting when taken, unlike the game's result slot.
 */
public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        addSlot(new Slot(new SimpleContainer(1), 0, 154, 28) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });
        TransientCraftingContainer crafting = new TransientCraftingContainer(this, 2, 2);
        for (int i = 0; i < 4; i++) {
            addSlot(new Slot(crafting, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        }
        for (int piece = 0; piece < 4; piece++) {
            int wornSlot = piece;
            addSlot(new Slot(inventory, 39 - piece, 8, 8 + piece * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return !stack.isEmpty() && stack.getItem().armorSlot() == wornSlot;
                }

                @Override
                public int getMaxStackSize() {
                    return 1;
                }
            });
        }
        for (int i = 9; i < 36; i++) {
            addSlot(new Slot(inventory, i, 8 + (i - 9) % 9 * 18, 84 + (i - 9) / 9 * 18));
        }
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(inventory, i, 8 + i * 18, 142));
        }
        addSlot(new Slot(inventory, Inventory.SLOT_OFFHAND, 77, 62));
        resetRemoteSlots();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Shift-click moves nothing here and always returns the empty stack, unlike the game's,
        // which moves the stack between inventory sections.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
