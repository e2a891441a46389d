package com.lorletia.creativewell.client;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.CreativeModeTabRegistry;

/**
 * The left-hand creative tab bar: a stack of square buttons with the tab's item icon and a caption.
 * Pinned tabs (hotbar / search) stay on top; everything else scrolls inside the
 * {@code listTop} → {@code listBottom} band, scrolled by wheel or by dragging the scrollbar.
 */
public final class TabListPanel {
    /**
     * All sizes are GUI pixels. Buttons span leftPos+2 to leftPos+34, leaving the right end of the
     * 38-pixel bar for the 3-pixel scrollbar at leftPos+35.
     */
    private static final int BUTTON_LEFT_INSET = 2;
    private static final int BUTTON_WIDTH = 32;
    private static final int ICON_SIZE = 16;
    // Icon offset inside each 32×32 button.
    private static final int ICON_INSET_X = 8;
    private static final int ICON_INSET_Y = 2;
    // Caption: a marquee label filling the button below the icon. Scrolls when too wide.
    private static final int CAPTION_HEIGHT = 10;
    private static final int CAPTION_GAP = 2; // gap between the icon and the caption
    private static final int CAPTION_SPACING = 14; // gap between caption repeats when scrolling
    /**
     * At 40 ms per pixel the marquee moves 25 pixels per second.
     */
    private static final long MARQUEE_MS_PER_PIXEL = 40L; // marquee speed
    private static final int BUTTON_HEIGHT = 32;
    private static final int SCROLLBAR_WIDTH = 3;
    private static final int THUMB_MIN_HEIGHT = 12;
    /** Width the tab bar needs. */
    public static final int TAB_BAR_WIDTH = 38;

    /**
     * Pinned tabs always come first, so throughout this class index < pinnedCount means a pinned
     * tab.
     */
    private final List<CreativeModeTab> tabs = new ArrayList<>();
    private int leftPos, listTop, listBottom;
    /** How many of the leading {@link #tabs} are pinned and never scroll. */
    private int pinnedCount;
    /** Scroll offset of the scrollable tabs, in pixels. */
    private int scroll;
    private boolean dragging;

    /**
     * Puts hotbar and search first, then every displayable registry tab in sorted order. The
     * contains filter keeps a pinned tab from appearing again in the scrolling part. Scroll is
     * re-clamped because the list may have shrunk.
     */
    public void refreshTabs() {
        tabs.clear();
        pinnedCount = 0;
        if (addPinnedTab(CreativeModeTabs.HOTBAR)) pinnedCount++;
        if (addPinnedTab(CreativeModeTabs.SEARCH)) pinnedCount++;
        CreativeModeTabRegistry.getSortedCreativeModeTabs().stream()
                .filter(CreativeModeTab::shouldDisplay)
                .filter(t -> !tabs.contains(t))
                .forEach(tabs::add);
        clampScroll();
    }

    /**
     * Adds the tab only if it is registered and not yet listed. The result drives pinnedCount, so
     * a missing tab leaves no gap.
     */
    private boolean addPinnedTab(ResourceKey<CreativeModeTab> key) {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(key);
        if (tab != null && !tabs.contains(tab)) {
            tabs.add(tab);
            return true;
        }
        return false;
    }

    /**
     * The list band is inset one pixel from the panel's top and bottom. Re-clamp because a shorter
     * panel lowers maxScroll.
     */
    public void updatePosition(int leftPos, int topPos, int panelHeight) {
        this.leftPos = leftPos;
        this.listTop = topPos + 1;
        this.listBottom = topPos + panelHeight - 1;
        clampScroll();
    }

    /**
     * Returns the field itself, which refreshTabs clears and refills.
     */
    public List<CreativeModeTab> tabs() {
        return tabs;
    }

    public int indexOf(CreativeModeTab tab) {
        return tabs.indexOf(tab);
    }

    @Nullable
    public CreativeModeTab firstTab() {
        return tabs.isEmpty() ? null : tabs.getFirst();
    }

    private int pinnedHeight() {
        return pinnedCount * BUTTON_HEIGHT;
    }

    /** Top of the scrollable region — just below the pinned tabs. */
    private int scrollTop() {
        return listTop + pinnedHeight();
    }

    private int contentHeight() {
        return (tabs.size() - pinnedCount) * BUTTON_HEIGHT;
    }

    private int viewHeight() {
        return listBottom - scrollTop();
    }

    /**
     * Scroll limit, never negative. For example, 10 scrollable tabs (320 px) in a 200 px view give
     * 120.
     */
    private int maxScroll() {
        return Math.max(0, contentHeight() - viewHeight());
    }

    public boolean canScroll() {
        return maxScroll() > 0;
    }

    private void clampScroll() {
        scroll = Mth.clamp(scroll, 0, maxScroll());
    }

    // ---- Scrollbar geometry ----

    private int scrollbarX() {
        return leftPos + TAB_BAR_WIDTH - SCROLLBAR_WIDTH;
    }

    private boolean insideScrollbar(double mouseX, double mouseY) {
        return canScroll()
                && mouseX >= scrollbarX() && mouseX < scrollbarX() + SCROLLBAR_WIDTH
                && mouseY >= scrollTop() && mouseY < listBottom;
    }

    private int thumbHeight() {
        int track = viewHeight();
        // Thumb length is proportional to the visible share of the content, at least 12 px: a 200
        // px view over 320 px of content gives 200*200/320 = 125. The max(1, …) avoids division by
        // zero when no tab scrolls.
        return Math.max(THUMB_MIN_HEIGHT, track * track / Math.max(1, contentHeight()));
    }

    private int thumbY() {
        int travel = viewHeight() - thumbHeight();
        // Maps scroll 0..maxScroll onto 0..travel. With travel 75, maxScroll 120 and scroll 60,
        // the thumb sits 60*75/120 = 37 px below scrollTop.
        return scrollTop() + (travel <= 0 ? 0 : scroll * travel / Math.max(1, maxScroll()));
    }

    /** Scroll just enough to bring {@code tab} into view (no-op for pinned tabs). */
    public void ensureVisible(CreativeModeTab tab) {
        // A tab that is not listed gives -1, which also returns here.
        int index = tabs.indexOf(tab);
        if (index < pinnedCount) return;
        // Moves the least distance: up so the tab's top is at the view top, or down so its bottom
        // is at the view bottom.
        int top = (index - pinnedCount) * BUTTON_HEIGHT;
        if (top < scroll) {
            scroll = top;
        } else if (top + BUTTON_HEIGHT > scroll + viewHeight()) {
            scroll = top + BUTTON_HEIGHT - viewHeight();
        }
        clampScroll();
    }

    @Nullable
    public CreativeModeTab tabAt(double mouseX, double mouseY) {
        if (mouseX < leftPos || mouseX >= leftPos + TAB_BAR_WIDTH
                || mouseY < listTop || mouseY >= listBottom) {
            return null;
        }
        // With two pinned tabs (64 px) and scroll 20, offset 70 lies past the pinned band, so
        // index = 2 + (70 - 64 + 20) / 32 = 2.
        int offset = (int) (mouseY - listTop);
        int index = offset < pinnedHeight()
                ? offset / BUTTON_HEIGHT
                : pinnedCount + (offset - pinnedHeight() + scroll) / BUTTON_HEIGHT;
        // Catches the empty space below the last tab.
        if (index < 0 || index >= tabs.size()) return null;
        return tabs.get(index);
    }

    /** Returns the tab under the cursor, or {@code null} if the click hit the scrollbar/empty area. */
    @Nullable
    public CreativeModeTab mouseClicked(double mouseX, double mouseY) {
        // This is checked before tabAt because the scrollbar lies inside the width tabAt accepts.
        // A click there starts a drag instead of picking a tab.
        if (insideScrollbar(mouseX, mouseY)) {
            dragging = true;
            dragTo(mouseY);
            return null;
        }
        return tabAt(mouseX, mouseY);
    }

    public void mouseReleased() {
        dragging = false;
    }

    /** Drag the scrollbar thumb. Returns {@code true} if this consumed the input. */
    public boolean mouseDragged(double mouseY) {
        if (!dragging) return false;
        dragTo(mouseY);
        return true;
    }

    private void dragTo(double mouseY) {
        int travel = viewHeight() - thumbHeight();
        // No travel means the thumb fills the track. Returning here also avoids dividing by zero.
        if (travel <= 0) return;
        // Centres the thumb on the cursor. Clamping the ratio pins the thumb to an end when the
        // cursor leaves the track.
        float ratio = (float) (mouseY - scrollTop() - thumbHeight() / 2.0) / travel;
        scroll = Math.round(Mth.clamp(ratio, 0f, 1f) * maxScroll());
        clampScroll();
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollY) {
        if (!canScroll() || mouseX < leftPos || mouseX >= leftPos + TAB_BAR_WIDTH
                || mouseY < listTop || mouseY >= listBottom) {
            return false;
        }
        // One wheel notch moves one button height, and a positive scrollY scrolls up. The product
        // is truncated, so a 0.3 notch moves 9 px.
        scroll = Mth.clamp(scroll - (int) (scrollY * BUTTON_HEIGHT), 0, maxScroll());
        return true;
    }

    @Nullable
    public CreativeModeTab render(GuiGraphics g, Font font, int mouseX, int mouseY, CreativeModeTab selected) {
        // Resolved once per frame with the same geometry as clicks, and returned to the caller.
        CreativeModeTab hovered = tabAt(mouseX, mouseY);
        for (int i = 0; i < tabs.size(); i++) {
            boolean pinned = i < pinnedCount;
            // Pinned tabs are clipped to the head band, scrolled ones to the scroll region.
            int areaTop = pinned ? listTop : scrollTop();
            int top = pinned
                    ? listTop + i * BUTTON_HEIGHT
                    : scrollTop() + (i - pinnedCount) * BUTTON_HEIGHT - scroll;
            int bottom = top + BUTTON_HEIGHT;
            if (bottom <= areaTop || top >= listBottom) continue; // off-screen
            CreativeModeTab tab = tabs.get(i);
            boolean isSelected = tab == selected;

            // The button is always the full BUTTON_HEIGHT square, edges clamped to the band.
            int color = isSelected ? UiPalette.buttonSelected()
                    : tab == hovered ? UiPalette.buttonHover() : UiPalette.button();
            int x0 = leftPos + BUTTON_LEFT_INSET, x1 = x0 + BUTTON_WIDTH;
            // Clamping y0 to areaTop keeps a scrolled button from painting over the pinned tabs
            // above it.
            int y0 = Math.max(top, areaTop), y1 = Math.min(bottom, listBottom);
            g.fill(x0, y0, x1, y1, UiPalette.buttonBorder());
            g.fill(x0 + 1, y0 + 1, x1 - 1, y1 - 1, color);
            // Bevelled styles (Vanilla): light top/left edge, dark bottom/right edge.
            if (UiPalette.bevel()) {
                g.fill(x0 + 1, y0 + 1, x1 - 1, y0 + 2, UiPalette.panelHighlight());
                g.fill(x0 + 1, y0 + 1, x0 + 2, y1 - 1, UiPalette.panelHighlight());
                g.fill(x0 + 1, y1 - 2, x1 - 1, y1 - 1, UiPalette.panelShadow());
                g.fill(x1 - 2, y0 + 1, x1 - 1, y1 - 1, UiPalette.panelShadow());
            }
            // Layered styles (Create): translucent light and dark edges over the fill.
            if (UiPalette.layered()) {
                g.fill(x0 + 1, y0 + 1, x1 - 1, y0 + 2, UiPalette.layerLight());
                g.fill(x0 + 1, y0 + 1, x0 + 2, y1 - 1, UiPalette.layerLight());
                g.fill(x0 + 1, y1 - 2, x1 - 1, y1 - 1, UiPalette.layerDark());
                g.fill(x1 - 2, y0 + 1, x1 - 1, y1 - 1, UiPalette.layerDark());
            }
            // The icon is only drawn when the whole button is inside its band.
            if (top >= areaTop && bottom <= listBottom) {
                // No scissor is active here, so an icon is drawn whole or not at all.
                ItemStack icon = tab.getIconItem();
                g.renderItem(icon, x0 + ICON_INSET_X, top + ICON_INSET_Y);
                g.renderItemDecorations(font, icon, x0 + ICON_INSET_X, top + ICON_INSET_Y);
            }
            // Receives the unclamped top and clips itself against areaTop and listBottom.
            renderCaption(g, font, tab, x0, x1, top, areaTop);
            // Accent stripe just inside the left edge — clamped to the band like everything else.
            if (isSelected) g.fill(x0 + 1, y0 + 1, x0 + 3, y1 - 1, UiPalette.accent());
        }
        // Drawn after every tab so the scrollbar sits on top.
        renderScrollbar(g);
        return hovered;
    }

    /** Draw the marquee label filling the button below the icon. */
    private void renderCaption(GuiGraphics g, Font font, CreativeModeTab tab, int x0, int x1, int top, int areaTop) {
        int clipL = x0 + 1, clipR = x1 - 1;
        int captionTop = top + ICON_INSET_Y + ICON_SIZE + CAPTION_GAP;
        int clipT = Math.max(captionTop, areaTop), clipB = Math.min(captionTop + CAPTION_HEIGHT, listBottom);
        if (clipT >= clipB) return; // fully scrolled out of the band

        String text = tab.getDisplayName().getString();
        int width = clipR - clipL;
        // Centres the font line vertically in the 10-pixel caption box.
        int y = captionTop + (CAPTION_HEIGHT - font.lineHeight) / 2;
        int textWidth = font.width(text);
        if (textWidth <= width) {
            // Fits the 30-pixel inner width, so it is centred horizontally, clipped to the band.
            g.enableScissor(clipL, clipT, clipR, clipB);
            g.drawString(font, text, clipL + (width - textWidth) / 2, y, UiPalette.caption(), false);
            g.disableScissor();
            return;
        }

        // Wider than the button: scroll the caption as a looping marquee.
        int span = textWidth + CAPTION_SPACING;
        // Advances one pixel every 40 ms and wraps every span pixels. A 50-pixel caption has span
        // 64 and loops every 2.56 s.
        int offset = (int) ((Util.getMillis() / MARQUEE_MS_PER_PIXEL) % span);
        g.enableScissor(clipL, clipT, clipR, clipB);
        g.drawString(font, text, clipL - offset, y, UiPalette.caption(), false);
        // A second copy one span to the right fills in as the first slides out, so the loop has no
        // visible jump.
        g.drawString(font, text, clipL - offset + span, y, UiPalette.caption(), false);
        // Pairs with enableScissor above. Leaving it on would clip everything drawn after this
        // caption.
        g.disableScissor();
    }

    private void renderScrollbar(GuiGraphics g) {
        // Hidden entirely when all tabs fit.
        if (!canScroll()) return;
        int x = scrollbarX();
        int top = scrollTop();
        g.fill(x, top, x + SCROLLBAR_WIDTH, listBottom, UiPalette.scrollTrack());
        int thumbY = thumbY();
        g.fill(x, thumbY, x + SCROLLBAR_WIDTH, thumbY + thumbHeight(), UiPalette.scrollThumb());
    }
}
