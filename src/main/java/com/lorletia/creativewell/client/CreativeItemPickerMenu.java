/*
 * Client-side menu for a resizable creative picker: a scrolling grid over items, a 3x3 crafting
 * area, a destroy target and the player's inventory slots at new positions. The constructor adds
 * no slots, so applyLayout must run before use. It rebuilds every slot in a fixed order: the 46
 * player slots, then the grid, crafting input, result and destroy. Scrolling copies a row-aligned
 * slice of items into the grid container. The carried stack is read and written through the
 * player's inventory menu.
 */
package com.lorletia.creativewell.client;

import com.mojang.datafixers.util.Pair;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class CreativeItemPickerMenu extends AbstractContainerMenu {
    /**
     * Matches the inventory menu's slot count, so indices 0..45 here equal that menu's indices.
     * quickMoveStack's hotbar range relies on this.
     */
    private static final int PLAYER_SLOT_COUNT = 46;
    private static final int OFFSCREEN = -2_000;
    public static final int HOTBAR_SLOT_INDEX = 36;
    public static final int OFFHAND_SLOT_INDEX = 45;
    /**
     * The full list the grid scrolls over. The grid only shows what scrollTo last copied from it,
     * so edits here appear after the next scrollTo.
     */
    public final NonNullList<ItemStack> items = NonNullList.create();
    private final AbstractContainerMenu inventoryMenu;
    private final Player player;
    private final CraftingArea craftingArea;
    private Slot destroySlot;
    /**
     * applyLayout replaces this container rather than resizing it. The 9x5 default lasts only
     * until the first layout.
     */
    private SimpleContainer container = new SimpleContainer(9 * 5);
    private int columns = 9;
    private int rows = 5;
    private float scrollOffs;

    public CreativeItemPickerMenu(Player player) {
        super(null, 0);
        this.player = player;
        this.inventoryMenu = player.inventoryMenu;
        this.craftingArea = new CraftingArea(this);
    }

    public Container container() {
        return this.container;
    }

    public CraftingArea craftingArea() {
        return this.craftingArea;
    }

    @Nullable
    public Slot destroySlot() {
        return this.destroySlot;
    }

    public int columns() {
        return this.columns;
    }

    public int rows() {
        return this.rows;
    }

    public float scrollOffs() {
        return this.scrollOffs;
    }

    public void applyLayout(CreativeGridLayout layout) {
        this.columns = layout.columns();
        this.rows = layout.rows();
        // CreativeSlots bound to the old container would show nothing, which is why every slot is
        // cleared and re-added here.
        this.container = new SimpleContainer(this.columns * this.rows);
        this.slots.clear();
        addPlayerSlots(layout);
        int gridX = layout.gridX();
        int gridY = layout.gridY();
        for (int row = 0; row < this.rows; row++) {
            for (int column = 0; column < this.columns; column++) {
                this.addSlot(new CreativeSlot(this.container, column + row * this.columns,
                        gridX + column * CreativeGridLayout.CELL,
                        gridY + row * CreativeGridLayout.CELL));
            }
        }
        int craftingX = layout.craftingX();
        int craftingY = layout.craftingY();
        // The input is filled row by row: index 4 lands at column 4%3 = 1, row 4/3 = 1, the centre
        // cell.
        for (int index = 0; index < 9; index++) {
            this.addSlot(new Slot(this.craftingArea.input(), index,
                    craftingX + index % CraftingArea.SIZE * CreativeGridLayout.CELL,
                    craftingY + index / CraftingArea.SIZE * CreativeGridLayout.CELL));
        }
        this.addSlot(new ResultSlot(this.craftingArea.resultContainer(), 0,
                layout.resultX(), layout.resultY()));
        this.destroySlot = new DestroySlot(layout.destroyX(), layout.destroyY());
        this.addSlot(this.destroySlot);
        // Refills the new, empty grid at the kept scroll fraction. With a different column count,
        // the same fraction may pick a different first row.
        scrollTo(this.scrollOffs);
    }

    private void addPlayerSlots(CreativeGridLayout layout) {
        for (int index = 0; index < PLAYER_SLOT_COUNT; index++) {
            int x;
            int y;
            // Inventory indices 5..8 are armor, laid out two wide. Index 7 gives offset 2, which
            // is column 0, row 1.
            if (index >= 5 && index < 9) {
                int offset = index - 5;
                x = layout.armorX() + offset % 2 * CreativeGridLayout.CELL;
                y = layout.armorY() + offset / 2 * CreativeGridLayout.CELL;
            } else if (index >= 9 && index < HOTBAR_SLOT_INDEX) {
                x = layout.inventoryX() + (index - 9) % 9 * CreativeGridLayout.CELL;
                y = layout.inventoryY() + (index - 9) / 9 * CreativeGridLayout.CELL;
            } else if (index >= HOTBAR_SLOT_INDEX && index < OFFHAND_SLOT_INDEX) {
                x = layout.hotbarX() + (index - HOTBAR_SLOT_INDEX) * CreativeGridLayout.CELL;
                y = layout.hotbarY();
            } else if (index == OFFHAND_SLOT_INDEX) {
                x = layout.offhandX();
                y = layout.offhandY();
            } else {
                // Indices 0..4 are the inventory menu's crafting result and 2x2 grid. They are
                // still added so later indices line up, but they are parked far off screen.
                x = OFFSCREEN;
                y = OFFSCREEN;
            }
            this.addSlot(new PlayerSlot(this.inventoryMenu.getSlot(index), x, y));
        }
    }

    public boolean canScroll() {
        return this.items.size() > this.columns * this.rows;
    }

    /**
     * Counts the rows hidden below the window. With 100 items in a 9x5 grid, ceil(100/9) = 12, and
     * 12-5 = 7.
     */
    protected int calculateRowCount() {
        return Math.max(0, Mth.positiveCeilDiv(this.items.size(), this.columns) - this.rows);
    }

    /**
     * Rounds to the nearest row: scrollOffs 0.5 with 7 hidden rows gives (int)(3.5+0.5) = 4.
     */
    public int getRowIndexForScroll(float scrollOffs) {
        return Math.max((int) (scrollOffs * this.calculateRowCount() + 0.5), 0);
    }

    public float getScrollForRowIndex(int rowIndex) {
        return this.calculateRowCount() == 0 ? 0.0f
                : Mth.clamp((float) rowIndex / this.calculateRowCount(), 0.0f, 1.0f);
    }

    /**
     * Positive input lowers scrollOffs, moving toward the top. One unit moves one row, which is
     * 1/7 of the range with 7 hidden rows. Nothing happens when everything fits.
     */
    public void scrollBy(double input) {
        if (this.calculateRowCount() == 0) {
            return;
        }
        this.scrollOffs = Mth.clamp(
                this.scrollOffs - (float) (input / this.calculateRowCount()), 0.0f, 1.0f);
        this.scrollTo(this.scrollOffs);
    }

    public void resetScroll() {
        this.scrollOffs = 0.0F;
        this.scrollTo(0.0F);
    }

    /**
     * Writes items from firstRow onward into the grid, using EMPTY past the list's end. With
     * firstRow 4 and 9 columns, the top-left cell shows items[36].
     */
    public void scrollTo(float pos) {
        int firstRow = this.getRowIndexForScroll(pos);
        for (int row = 0; row < this.rows; row++) {
            for (int column = 0; column < this.columns; column++) {
                int source = column + (row + firstRow) * this.columns;
                int target = column + row * this.columns;
                this.container.setItem(target, source >= 0 && source < this.items.size()
                        ? this.items.get(source) : ItemStack.EMPTY);
            }
        }
    }

    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void slotsChanged(Container container) {
        if (this.craftingArea.isInputSlot(container)) {
            this.craftingArea.refresh(this.player.level());
        }
        super.slotsChanged(container);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (index >= HOTBAR_SLOT_INDEX && index < OFFHAND_SLOT_INDEX) {
            Slot slot = this.slots.get(index);
            if (slot.hasItem()) {
                slot.setByPlayer(ItemStack.EMPTY);
            }
        }
        return ItemStack.EMPTY;
    }

    @Override
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        // Keeps double-click collect from pulling stacks out of the creative grid and the crafting
        // result.
        return slot.container != this.container && !this.craftingArea.isResultSlot(slot.container);
    }

    @Override
    public boolean canDragTo(Slot slot) {
        return slot.container != this.container;
    }

    @Override
    public ItemStack getCarried() {
        return this.inventoryMenu.getCarried();
    }

    @Override
    public void setCarried(ItemStack stack) {
        this.inventoryMenu.setCarried(stack);
    }

    private static class CreativeSlot extends Slot {
        CreativeSlot(Container container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        @Override
        public boolean mayPickup(Player player) {
            // This parses as (allowed and not empty) ? (enabled and not creative-locked) :
            // isEmpty. An empty cell therefore reports true. A filled cell needs super's check, an
            // enabled item and no CREATIVE_SLOT_LOCK component.
            ItemStack stack = this.getItem();
            return super.mayPickup(player) && !stack.isEmpty()
                    ? stack.isItemEnabled(player.level().enabledFeatures())
                    && !stack.has(DataComponents.CREATIVE_SLOT_LOCK) : stack.isEmpty();
        }
    }

    private static class ResultSlot extends Slot {
        ResultSlot(Container container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return false;
        }
    }

    private static class DestroySlot extends Slot {
        /**
         * The private one-slot container is reachable by nothing else, and placing and pickup are
         * both refused, so this slot only supplies a position.
         */
        DestroySlot(int x, int y) {
            super(new SimpleContainer(1), 0, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return false;
        }

        @Override
        public boolean mayPickup(Player player) {
            return false;
        }
    }

    private static class PlayerSlot extends Slot {
        /**
         * The slot of the player's inventory menu that supplies the item, limits, rules and empty
         * icon. This wrapper changes only x and y.
         */
        private final Slot target;

        PlayerSlot(Slot target, int x, int y) {
            // Uses the same container and index as the target, so container comparisons such as
            // canTakeItemForPickAll see the player inventory.
            super(target.container, target.getContainerSlot(), x, y);
            this.target = target;
        }

        @Override
        public ItemStack getItem() {
            return this.target.getItem();
        }

        @Override
        public boolean hasItem() {
            return this.target.hasItem();
        }

        @Override
        public void set(ItemStack stack) {
            this.target.set(stack);
        }

        @Override
        public void setByPlayer(ItemStack newStack, ItemStack oldStack) {
            this.target.setByPlayer(newStack, oldStack);
        }

        @Override
        public void setChanged() {
            this.target.setChanged();
        }

        @Override
        public int getMaxStackSize() {
            return this.target.getMaxStackSize();
        }

        @Override
        public int getMaxStackSize(ItemStack stack) {
            return this.target.getMaxStackSize(stack);
        }

        @Override
        public ItemStack remove(int amount) {
            return this.target.remove(amount);
        }

        @Override
        public void onTake(Player player, ItemStack stack) {
            this.target.onTake(player, stack);
        }

        @Override
        public boolean mayPickup(Player player) {
            return this.target.mayPickup(player);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return this.target.mayPlace(stack);
        }

        @Override
        public boolean isActive() {
            return this.target.isActive();
        }

        @Override
        @Nullable
        public Pair<ResourceLocation, ResourceLocation> getNoItemIcon() {
            return this.target.getNoItemIcon();
        }
    }
}
