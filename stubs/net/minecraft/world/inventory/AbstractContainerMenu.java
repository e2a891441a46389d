// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack, slot listeners and the
// game's plain click rules.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;
    public final NonNullList<Slot> slots = NonNullList.create();
    private final NonNullList<ItemStack> lastSlots = NonNullList.create();
    private final List<ContainerListener> containerListeners = new ArrayList<>();
    private final Set<Slot> quickcraftSlots = new LinkedHashSet<>();
    private ItemStack carried = ItemStack.EMPTY;
    private int quickcraftStatus;
    private int quickcraftType = -1;

    /**
     * Ignores both arguments, which the game's menu keeps as its type and id.
     */
    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        lastSlots.add(ItemStack.EMPTY);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public NonNullList<ItemStack> getItems() {
        NonNullList<ItemStack> items = NonNullList.create();
        slots.forEach(slot -> items.add(slot.getItem()));
        return items;
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public void slotsChanged(Container container) {
        broadcastChanges();
    }

    public void addSlotListener(ContainerListener listener) {
        if (!containerListeners.contains(listener)) {
            // Unlike the game's menu, adding a listener does not broadcast the current slots at
            // once.
            containerListeners.add(listener);
        }
    }

    public void removeSlotListener(@Nullable ContainerListener listener) {
        containerListeners.remove(listener);
    }

    /** Tells the listeners of each slot that changed since the last call. */
    public void broadcastChanges() {
        for (int i = 0; i < slots.size(); i++) {
            ItemStack current = slots.get(i).getItem();
            if (i >= lastSlots.size() || !ItemStack.matches(lastSlots.get(i), current)) {
                setRemoteSlot(i, current);
                for (ContainerListener listener : List.copyOf(containerListeners)) {
                    listener.slotChanged(this, i, current);
                }
            }
        }
    }

    /** Records the stack that the other side knows for the slot, so broadcastChanges does not send it. */
    public void setRemoteSlot(int slot, ItemStack stack) {
        while (lastSlots.size() <= slot) {
            lastSlots.add(ItemStack.EMPTY);
        }
        lastSlots.set(slot, stack.copy());
    }

    protected void resetRemoteSlots() {
        for (int i = 0; i < slots.size(); i++) {
            setRemoteSlot(i, slots.get(i).getItem());
        }
    }

    /** A slot update from the server: the slot takes the stack and the server knows it. */
    public void setItem(int slot, int stateId, ItemStack stack) {
        // The state id is ignored here; the game's menu stores it.
        getSlot(slot).set(stack);
        setRemoteSlot(slot, stack);
    }

    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        return true;
    }

    public boolean canDragTo(Slot slot) {
        return true;
    }

    public static int getQuickcraftHeader(int mask) {
        return mask & 3;
    }

    public static int getQuickcraftType(int mask) {
        return mask >> 2 & 3;
    }

    public static int getQuickcraftMask(int header, int type) {
        return header & 3 | (type & 3) << 2;
    }

    public static boolean canItemQuickReplace(@Nullable Slot slot, ItemStack stack, boolean stackSizeMatters) {
        boolean empty = slot == null || !slot.hasItem();
        if (!empty && ItemStack.isSameItemSameComponents(stack, slot.getItem())) {
            return slot.getItem().getCount() + (stackSizeMatters ? 0 : stack.getCount()) <= stack.getMaxStackSize();
        }
        return empty;
    }

    public void clicked(int slotId, int button, ClickType type, Player player) {
        // The rules work on the field; a menu that keeps its carried stack elsewhere (getCarried and
        // setCarried overridden) is read before the click and written after it.
        carried = getCarried();
        if (type == ClickType.QUICK_CRAFT) {
            quickCraft(slotId, button, player);
        } else if (type == ClickType.PICKUP) {
            // A slot id of SLOT_CLICKED_OUTSIDE is not handled here, so slots.get throws; the
            // game's menu drops the carried stack instead.
            pickup(slots.get(slotId), button, player);
        } else if (type == ClickType.QUICK_MOVE) {
            // Called once here; the game's menu repeats the move while it keeps returning the same
            // item.
            quickMoveStack(player, slotId);
        } else if (type == ClickType.SWAP) {
            swap(slots.get(slotId), button, player);
        } else if (type == ClickType.CLONE) {
            Slot slot = slots.get(slotId);
            if (player.hasInfiniteMaterials() && carried.isEmpty() && slot.hasItem()) {
                carried = slot.getItem().copyWithCount(slot.getItem().getMaxStackSize());
            }
        } else if (type == ClickType.THROW) {
            Slot slot = slots.get(slotId);
            if (carried.isEmpty() && slot.hasItem() && slot.mayPickup(player)) {
                player.drop(slot.remove(button == 0 ? 1 : slot.getItem().getCount()), true);
            }
        } else if (type == ClickType.PICKUP_ALL) {
            pickupAll(slots.get(slotId), player);
        }
        setCarried(carried);
    }

    private void pickup(Slot slot, int button, Player player) {
        ItemStack inSlot = slot.getItem();
        if (inSlot.isEmpty()) {
            if (!carried.isEmpty()) {
                slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
            }
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) {
                carried = slot.remove(button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2);
                slot.onTake(player, carried);
            } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
            } else if (slot.mayPlace(carried) && carried.getCount() <= slot.getMaxStackSize(carried)) {
                ItemStack old = inSlot;
                slot.setByPlayer(carried, old);
                carried = old;
            }
        }
        if (carried.isEmpty()) {
            carried = ItemStack.EMPTY;
        }
    }

    /** Button 0-8 swaps with that hotbar slot, 40 with the offhand. */
    private void swap(Slot slot, int button, Player player) {
        Inventory inventory = player.getInventory();
        int target = button == Inventory.SLOT_OFFHAND ? Inventory.SLOT_OFFHAND : button;
        if (target != Inventory.SLOT_OFFHAND && (target < 0 || target > 8)) {
            return;
        }
        ItemStack fromInventory = inventory.getItem(target);
        ItemStack inSlot = slot.getItem();
        if (!fromInventory.isEmpty() && !slot.mayPlace(fromInventory) || !inSlot.isEmpty() && !slot.mayPickup(player)) {
            return;
        }
        inventory.setItem(target, inSlot);
        slot.setByPlayer(fromInventory, inSlot);
    }

    /** Collects stacks of the carried item from the slots that allow it, until the carried stack is full. */
    private void pickupAll(Slot clicked, Player player) {
        if (carried.isEmpty() || clicked.hasItem() && clicked.mayPickup(player)) {
            return;
        }
        // One forward pass here; the game's menu makes two, taking partial stacks before full
        // ones, and walks backwards for button 1.
        for (Slot slot : slots) {
            if (carried.getCount() >= carried.getMaxStackSize()) {
                break;
            }
            if (slot.hasItem() && ItemStack.isSameItemSameComponents(slot.getItem(), carried)
                    && slot.mayPickup(player) && canTakeItemForPickAll(carried, slot)) {
                ItemStack taken = slot.remove(Math.min(slot.getItem().getCount(), carried.getMaxStackSize() - carried.getCount()));
                carried.grow(taken.getCount());
            }
        }
    }

    private void quickCraft(int slotId, int mask, Player player) {
        int header = getQuickcraftHeader(mask);
        if (header == 0) {
            quickcraftStatus = 1;
            quickcraftType = getQuickcraftType(mask);
            quickcraftSlots.clear();
        } else if (header == 1 && quickcraftStatus == 1 && slotId >= 0 && slotId < slots.size()) {
            Slot slot = slots.get(slotId);
            if (!carried.isEmpty() && canItemQuickReplace(slot, carried, true) && slot.mayPlace(carried)
                    && carried.getCount() > quickcraftSlots.size() && canDragTo(slot)) {
                quickcraftSlots.add(slot);
            }
        } else if (header == 2 && quickcraftStatus == 1) {
            spread(player);
            resetQuickCraft();
        } else {
            resetQuickCraft();
        }
    }

    /** Spreads the carried stack over the dragged slots: evenly (type 0) or one each (1). */
    private void spread(Player player) {
        if (quickcraftSlots.isEmpty() || carried.isEmpty()) {
            return;
        }
        if (quickcraftSlots.size() == 1) {
            Slot only = quickcraftSlots.iterator().next();
            resetQuickCraft();
            pickup(only, quickcraftType, player);
            return;
        }
        ItemStack source = carried.copy();
        int remaining = source.getCount();
        for (Slot slot : quickcraftSlots) {
            // Type 2 also gives one per slot here; in the game it fills each slot to the stack
            // limit.
            int each = quickcraftType == 0 ? source.getCount() / quickcraftSlots.size() : 1;
            ItemStack current = slot.getItem();
            int present = current.isEmpty() ? 0 : current.getCount();
            int total = Math.min(present + each, slot.getMaxStackSize(source));
            remaining -= total - present;
            slot.setByPlayer(source.copyWithCount(total));
        }
        carried = remaining > 0 ? source.copyWithCount(remaining) : ItemStack.EMPTY;
    }

    protected void resetQuickCraft() {
        quickcraftStatus = 0;
        quickcraftSlots.clear();
    }
}
