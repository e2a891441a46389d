// Stand-in for Minecraft's AbstractContainerScreen: draws a menu's slots and the carried stack and
// turns mouse and keys on slots into slotClicked calls with the game's plain rules.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    private static final long DOUBLE_CLICK_MILLIS = 250L;
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;
    @Nullable
    protected Slot hoveredSlot;
    // The press that started a drag or a double-click; the click itself happens on release.
    private boolean pressPending;
    private boolean pickupAllPending;
    @Nullable
    private Slot pressedSlot;
    private int pressedId;
    private int dragButton;
    private final Set<Slot> dragSlots = new LinkedHashSet<>();
    @Nullable
    private Slot lastClickSlot;
    private int lastClickButton;
    private long lastClickTime = Long.MIN_VALUE / 2;

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
    }

    public T getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    protected abstract void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY);

    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Only the title; Minecraft also draws the player inventory label.
        guiGraphics.drawString(font, title, leftPos + 8, topPos + 6, 0xFF404040, false);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBg(guiGraphics, partialTick, mouseX, mouseY);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        hoveredSlot = null;
        for (Slot slot : menu.slots) {
            if (!slot.isActive()) {
                continue;
            }
            int x = leftPos + slot.x;
            int y = topPos + slot.y;
            guiGraphics.renderItem(slot.getItem(), x, y);
            guiGraphics.renderItemDecorations(font, slot.getItem(), x, y);
            if (isHovering(slot, mouseX, mouseY)) {
                hoveredSlot = slot;
                guiGraphics.fill(x, y, x + 16, y + 16, 0x80FFFFFF);
            }
        }
        renderLabels(guiGraphics, mouseX, mouseY);
        ItemStack carried = menu.getCarried();
        if (!carried.isEmpty()) {
            guiGraphics.renderItem(carried, mouseX - 8, mouseY - 8);
            guiGraphics.renderItemDecorations(font, carried, mouseX - 8, mouseY - 8);
        }
    }

    /** The hovered item's name, when nothing is carried. */
    protected void renderTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (menu.getCarried().isEmpty() && hoveredSlot != null && hoveredSlot.hasItem()) {
            // Minecraft shows the item's full tooltip lines here, not only its name.
            guiGraphics.renderTooltip(font, hoveredSlot.getItem().getHoverName(), mouseX, mouseY);
        }
    }

    private boolean isHovering(Slot slot, double mouseX, double mouseY) {
        double x = mouseX - leftPos;
        double y = mouseY - topPos;
        return x >= slot.x - 1 && x < slot.x + 17 && y >= slot.y - 1 && y < slot.y + 17;
    }

    @Nullable
    private Slot findSlot(double mouseX, double mouseY) {
        for (Slot slot : menu.slots) {
            if (slot.isActive() && isHovering(slot, mouseX, mouseY)) {
                return slot;
            }
        }
        return null;
    }

    protected boolean hasClickedOutside(double mouseX, double mouseY, int guiLeft, int guiTop, int mouseButton) {
        return mouseX < guiLeft || mouseY < guiTop || mouseX >= guiLeft + imageWidth || mouseY >= guiTop + imageHeight;
    }

    protected void slotClicked(@Nullable Slot slot, int slotId, int mouseButton, ClickType type) {
        // Calls menu.clicked directly, where Minecraft goes through
        // gameMode.handleInventoryMouseClick, which also sends the click to the server.
        menu.clicked(slot == null ? slotId : slot.index, mouseButton, type, minecraft.player);
    }

    protected void clearDraggingState() {
        pressPending = false;
        pickupAllPending = false;
        dragSlots.clear();
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        clearDraggingState();
        Slot slot = findSlot(mouseX, mouseY);
        boolean outside = hasClickedOutside(mouseX, mouseY, leftPos, topPos, button);
        int slotId = outside ? AbstractContainerMenu.SLOT_CLICKED_OUTSIDE : slot == null ? -1 : slot.index;
        long now = Util.getMillis();
        boolean doubleClick = slot != null && slot == lastClickSlot && button == lastClickButton
                && now - lastClickTime < DOUBLE_CLICK_MILLIS;
        lastClickSlot = slot;
        lastClickButton = button;
        lastClickTime = now;
        if (slot == null && !outside) {
            return false;
        }
        // Tied to the middle button, where Minecraft checks the pick-item key binding.
        if (button == InputConstants.MOUSE_BUTTON_MIDDLE) {
            if (minecraft.gameMode != null && minecraft.gameMode.hasInfiniteItems()) {
                slotClicked(slot, slotId, button, ClickType.CLONE);
            }
        } else if (doubleClick && button == 0 && menu.canTakeItemForPickAll(ItemStack.EMPTY, slot)) {
            pickupAllPending = true;
            pressedSlot = slot;
            pressedId = slotId;
        } else if (hasShiftDown()) {
            slotClicked(slot, slotId, button, ClickType.QUICK_MOVE);
        } else if (!menu.getCarried().isEmpty()) {
            pressPending = true;
            pressedSlot = slot;
            pressedId = slotId;
            dragButton = button;
            addDragSlot(slot);
        } else {
            slotClicked(slot, slotId, button, ClickType.PICKUP);
        }
        return true;
    }

    private void addDragSlot(@Nullable Slot slot) {
        ItemStack carried = menu.getCarried();
        if (slot != null && menu.canDragTo(slot) && slot.mayPlace(carried)
                && AbstractContainerMenu.canItemQuickReplace(slot, carried, true)
                && carried.getCount() > dragSlots.size()) {
            dragSlots.add(slot);
        }
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (pressPending) {
            addDragSlot(findSlot(mouseX, mouseY));
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        super.mouseReleased(mouseX, mouseY, button);
        if (pickupAllPending) {
            clearDraggingState();
            slotClicked(pressedSlot, pressedId, 0, ClickType.PICKUP_ALL);
            return true;
        }
        if (!pressPending) {
            return false;
        }
        pressPending = false;
        if (dragSlots.size() <= 1) {
            dragSlots.clear();
            slotClicked(pressedSlot, pressedId, dragButton, ClickType.PICKUP);
            return true;
        }
        int type = dragButton == 1 ? 1 : 0;
        slotClicked(null, AbstractContainerMenu.SLOT_CLICKED_OUTSIDE, AbstractContainerMenu.getQuickcraftMask(0, type), ClickType.QUICK_CRAFT);
        for (Slot slot : dragSlots) {
            slotClicked(slot, slot.index, AbstractContainerMenu.getQuickcraftMask(1, type), ClickType.QUICK_CRAFT);
        }
        slotClicked(null, AbstractContainerMenu.SLOT_CLICKED_OUTSIDE, AbstractContainerMenu.getQuickcraftMask(2, type), ClickType.QUICK_CRAFT);
        dragSlots.clear();
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (super.keyPressed(keyCode, scanCode, modifiers)) {
            return true;
        }
        if (minecraft.options.keyInventory.matches(keyCode, scanCode)) {
            onClose();
            return true;
        }
        if (hoveredSlot == null) {
            return false;
        }
        if (menu.getCarried().isEmpty()) {
            for (int i = 0; i < 9; i++) {
                if (minecraft.options.keyHotbarSlots[i].matches(keyCode, scanCode)) {
                    slotClicked(hoveredSlot, hoveredSlot.index, i, ClickType.SWAP);
                    return true;
                }
            }
            if (minecraft.options.keySwapOffhand.matches(keyCode, scanCode)) {
                slotClicked(hoveredSlot, hoveredSlot.index, Inventory.SLOT_OFFHAND, ClickType.SWAP);
                return true;
            }
        }
        // Minecraft also clones the hovered stack when the pick-item key is pressed; there is no
        // such branch here.
        if (minecraft.options.keyDrop.matches(keyCode, scanCode) && hoveredSlot.hasItem()) {
            slotClicked(hoveredSlot, hoveredSlot.index, hasControlDown() ? 1 : 0, ClickType.THROW);
            return true;
        }
        return false;
    }

    @Override
    public void tick() {
        // Always ticks the container; Minecraft closes it instead when the player is dead or
        // removed.
        containerTick();
    }

    protected void containerTick() {
    }

    @Override
    public void onClose() {
        minecraft.player.closeContainer();
        super.onClose();
    }
}
