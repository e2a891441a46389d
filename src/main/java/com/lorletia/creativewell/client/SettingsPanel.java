/*
 * Draws and drives a settings popover for the creative grid, behind a small gear button. The
 * owning screen calls position so the gear and panel get screen coordinates, then forwards mouse
 * clicks, drags, releases and render calls here. Those coordinates, the open flag and the slider's
 * drag state are fields shared by every hit test and draw method, so position must run before the
 * first click or render. Buttons write their setting at once, while the column slider holds a
 * pending stop and only writes it on release. Every write goes through one step that saves the
 * config and then runs the change callback.
 */
package com.lorletia.creativewell.client;

import com.lorletia.creativewell.config.CreativeGridConfig;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import org.lwjgl.glfw.GLFW;

/**
 * The settings popover, opened from a gear button next to the grid.
 *
 * <p>Each control writes its value to {@link CreativeGridConfig}, saves the config right
 * away and then runs the change callback so the caller can refresh the grid.
 */
public final class SettingsPanel {

    /**
     * Overall popover size in pixels; the content area inside the two insets is 240 - 2*6 = 228
     * wide.
     */
    private static final int PANEL_WIDTH = 240;
    private static final int PANEL_HEIGHT = 181;
    private static final int INSET = 6;
    private static final int CONTENT_WIDTH = PANEL_WIDTH - 2 * INSET;

    private static final int BUTTON_HEIGHT = 14;
    /**
     * Two buttons of (228 - 4) / 2 = 112 plus a 4px gap fill the 228px content width exactly.
     */
    private static final int PAIR_WIDTH = (CONTENT_WIDTH - 4) / 2;
    /**
     * Three buttons of 72 with two 6px gaps give 216 + 12 = 228, so the JEI row spans the same
     * width as the paired rows.
     */
    private static final int TRIPLE_WIDTH = 72;

    /**
     * Every Y below is an offset from panelY; labels sit 11px above their row, and rows are
     * BUTTON_HEIGHT (14) tall.
     */
    private static final int TITLE_Y = 6;
    private static final int COLUMNS_LABEL_Y = 19;
    private static final int SLIDER_Y = 31;
    private static final int SLIDER_HEIGHT = 10;
    private static final int SLIDER_THUMB_WIDTH = 10;
    private static final int SHIFT_LABEL_Y = 45;
    private static final int SHIFT_ROW_Y = 56;
    private static final int SEARCH_LABEL_Y = 74;
    private static final int SEARCH_ROW_Y = 85;
    private static final int JEI_LABEL_Y = 103;
    private static final int JEI_ROW_Y = 114;
    private static final int STYLE_LABEL_Y = 132;
    private static final int STYLE_ROW_Y = 143;
    private static final int STYLE_ROW2_Y = 161;

    /** Stops below {@link #BOUNDED_STOPS} are exact column counts, 9..24; one stop past them is
     * {@link CreativeGridConfig.MaxColumnsMode#UNLIMITED}, another one after is
     * {@link CreativeGridConfig.MaxColumnsMode#IGNORE_JEI}. */
    private static final int BOUNDED_STOPS = 16;
    private static final int UNLIMITED_STOP = BOUNDED_STOPS;
    private static final int IGNORE_JEI_STOP = BOUNDED_STOPS + 1;
    /**
     * With 16 bounded stops the slider has 18 positions, indices 0 to 17, where 16 is unlimited
     * and 17 ignores JEI.
     */
    private static final int TOTAL_STOPS = IGNORE_JEI_STOP + 1;

    /**
     * Translatable components, so the text is resolved in the current language each time it is
     * drawn or measured.
     */
    private static final Component TITLE = Component.translatable("creativewell.settings.title");
    private static final Component COLUMNS_LABEL = Component.translatable("creativewell.settings.columns.label");
    private static final Component COLUMNS_UNLIMITED = Component.translatable("creativewell.settings.columns.unlimited");
    private static final Component COLUMNS_IGNORE_JEI = Component.translatable("creativewell.settings.columns.ignoreJei");
    private static final Component SHIFT_LABEL = Component.translatable("creativewell.settings.shift.label");
    private static final Component SHIFT_GRAB = Component.translatable("creativewell.settings.shift.grab");
    private static final Component SHIFT_STOCK = Component.translatable("creativewell.settings.shift.stock");
    private static final Component SEARCH_LABEL = Component.translatable("creativewell.settings.search.label");
    private static final Component SEARCH_PER_TAB = Component.translatable("creativewell.settings.search.perTab");
    private static final Component SEARCH_GLOBAL = Component.translatable("creativewell.settings.search.global");
    private static final Component JEI_LABEL = Component.translatable("creativewell.settings.jei.label");
    private static final Component JEI_OFF = Component.translatable("creativewell.settings.jei.off");
    private static final Component JEI_ONE_WAY = Component.translatable("creativewell.settings.jei.oneWay");
    private static final Component JEI_TWO_WAY = Component.translatable("creativewell.settings.jei.twoWay");
    private static final Component STYLE_LABEL = Component.translatable("creativewell.settings.style.label");
    private static final Component STYLE_MODERN = Component.translatable("creativewell.settings.style.modern");
    private static final Component STYLE_VANILLA = Component.translatable("creativewell.settings.style.vanilla");
    private static final Component STYLE_AE2 = Component.translatable("creativewell.settings.style.ae2");
    private static final Component STYLE_CREATE = Component.translatable("creativewell.settings.style.create");

    /**
     * Run after every saved change so the caller can rebuild the grid.
     */
    private final Runnable onChanged;

    /**
     * Screen coordinates set by position and read by the hit tests and draw methods; they stay 0
     * until position runs.
     */
    private int gearX;
    private int gearY;
    private int panelX;
    private int panelY;
    private boolean open;
    /**
     * True from a left click on the track until release or close; while set, the thumb and label
     * show pendingStop instead of the saved value.
     */
    private boolean draggingSlider;
    /**
     * Slider position chosen by the current drag; the config is not touched until mouseReleased.
     */
    private int pendingStop;

    public SettingsPanel(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    /**
     * Positions the gear from the layout and places the popover just below it, right-aligned
     * with the gear, kept inside the screen and clear of the JEI panels on either side.
     */
    public void position(CreativeGridLayout layout, int leftPos, int topPos, int screenWidth, int screenHeight,
                  int jeiLeft, int jeiRight) {
        // Layout offsets are relative to the container, so leftPos and topPos turn them into
        // screen coordinates.
        gearX = leftPos + layout.gearX();
        gearY = topPos + layout.gearY();
        int minPanelX = 4 + jeiLeft;
        // Taking the max keeps the clamp range non-empty on narrow screens, where the panel then
        // sits at the left limit. For example, width 427 with 150px of JEI on the right gives a
        // maximum of 427 - 4 - 150 - 240 = 33.
        int maxPanelX = Math.max(minPanelX, screenWidth - 4 - jeiRight - PANEL_WIDTH);
        // Right-aligns the popover with the gear's right edge, then pushes it back inside the 4px
        // margin and the JEI columns.
        panelX = Mth.clamp(gearX + CreativeGridLayout.GEAR_SIZE - PANEL_WIDTH, minPanelX, maxPanelX);
        int minPanelY = 4;
        int maxPanelY = Math.max(minPanelY, screenHeight - 4 - PANEL_HEIGHT);
        // Opens 2px under the gear, moving up if it would cross the bottom margin.
        panelY = Mth.clamp(gearY + CreativeGridLayout.GEAR_SIZE + 2, minPanelY, maxPanelY);
    }

    public boolean isOpen() {
        return open;
    }

    public void toggle() {
        // Flips only the open flag; close is the path that also ends a slider drag.
        open = !open;
    }

    public void close() {
        open = false;
        // Ending the drag here drops pendingStop without applying it, so closing mid-drag keeps
        // the saved column setting.
        draggingSlider = false;
    }

    public boolean isOverPanel(double mouseX, double mouseY) {
        return mouseX >= panelX && mouseX < panelX + PANEL_WIDTH
                && mouseY >= panelY && mouseY < panelY + PANEL_HEIGHT;
    }

    /** @return whether the click was consumed (gear toggle, a control, or inside the popover) */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The gear is tested before the open check so it works whether the popover is shown or
        // not.
        if (gearX <= mouseX && mouseX < gearX + CreativeGridLayout.GEAR_SIZE
                && gearY <= mouseY && mouseY < gearY + CreativeGridLayout.GEAR_SIZE) {
            if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
                toggle();
            }
            // Any button on the gear is consumed, but only the left button toggles.
            return true;
        }
        if (!open) {
            return false;
        }
        if (!isOverPanel(mouseX, mouseY)) {
            // A click outside an open popover closes it and returns false, so the screen still
            // handles that click.
            close();
            return false;
        }
        if (button != GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            // Other buttons inside the panel are swallowed so they do not reach the grid below.
            return true;
        }
        if (isOverSlider(mouseX, mouseY)) {
            // Starts a drag and places the thumb under the cursor; the value is only written by
            // mouseReleased.
            draggingSlider = true;
            pendingStop = stopAt(mouseX);
        } else if (isOverRow(mouseX, mouseY, SHIFT_ROW_Y, 0, PAIR_WIDTH)) {
            applyShift(CreativeGridConfig.ShiftClickAction.GRAB_FULL_STACK);
        } else if (isOverRow(mouseX, mouseY, SHIFT_ROW_Y, 1, PAIR_WIDTH)) {
            applyShift(CreativeGridConfig.ShiftClickAction.STOCK_INVENTORY);
        } else if (isOverRow(mouseX, mouseY, SEARCH_ROW_Y, 0, PAIR_WIDTH)) {
            applySearchShare(CreativeGridConfig.SearchShareMode.PER_TAB);
        } else if (isOverRow(mouseX, mouseY, SEARCH_ROW_Y, 1, PAIR_WIDTH)) {
            applySearchShare(CreativeGridConfig.SearchShareMode.GLOBAL);
        } else if (isOverTriple(mouseX, mouseY, JEI_ROW_Y, 0)) {
            applyJeiLink(CreativeGridConfig.JeiLinkMode.OFF);
        } else if (isOverTriple(mouseX, mouseY, JEI_ROW_Y, 1)) {
            applyJeiLink(CreativeGridConfig.JeiLinkMode.ONE_WAY);
        } else if (isOverTriple(mouseX, mouseY, JEI_ROW_Y, 2)) {
            applyJeiLink(CreativeGridConfig.JeiLinkMode.TWO_WAY);
        } else if (isOverRow(mouseX, mouseY, STYLE_ROW_Y, 0, PAIR_WIDTH)) {
            applyStyle(CreativeGridConfig.Style.MODERN);
        } else if (isOverRow(mouseX, mouseY, STYLE_ROW_Y, 1, PAIR_WIDTH)) {
            applyStyle(CreativeGridConfig.Style.VANILLA);
        } else if (isOverRow(mouseX, mouseY, STYLE_ROW2_Y, 0, PAIR_WIDTH)) {
            applyStyle(CreativeGridConfig.Style.AE2);
        } else if (isOverRow(mouseX, mouseY, STYLE_ROW2_Y, 1, PAIR_WIDTH)) {
            applyStyle(CreativeGridConfig.Style.CREATE);
        }
        return true;
    }

    public boolean mouseDragged(double mouseX, double mouseY) {
        if (!draggingSlider) {
            return false;
        }
        // Keeps following the cursor even when it leaves the track, because stopAt clamps to the
        // ends.
        pendingStop = stopAt(mouseX);
        return true;
    }

    public boolean mouseReleased() {
        if (!draggingSlider) {
            return false;
        }
        // The flag is cleared before applying, so a callback that reads the slider state sees the
        // saved value.
        draggingSlider = false;
        applyStop(pendingStop);
        return true;
    }

    private void applyStop(int stop) {
        // Stops are tested from the top down: 17 or more ignores JEI, 16 is unlimited, and
        // anything lower is a column count.
        if (stop >= IGNORE_JEI_STOP) {
            applyMode(CreativeGridConfig.MaxColumnsMode.IGNORE_JEI);
        } else if (stop >= UNLIMITED_STOP) {
            // The unlimited and JEI modes leave the stored column count unchanged, so moving back
            // to a bounded stop sets it anew.
            applyMode(CreativeGridConfig.MaxColumnsMode.UNLIMITED);
        } else {
            // The count is stored before the mode so one commit saves both; stop 5, for example,
            // gives MIN_COLUMNS + 5 columns.
            CreativeGridConfig.setMaxColumns(CreativeGridConfig.MIN_COLUMNS + stop);
            applyMode(CreativeGridConfig.MaxColumnsMode.BOUNDED);
        }
    }

    private void applyMode(CreativeGridConfig.MaxColumnsMode mode) {
        CreativeGridConfig.setMaxColumnsMode(mode);
        commit();
    }

    private void applyShift(CreativeGridConfig.ShiftClickAction action) {
        CreativeGridConfig.setShiftClickAction(action);
        commit();
    }

    private void applySearchShare(CreativeGridConfig.SearchShareMode mode) {
        CreativeGridConfig.setSearchShareMode(mode);
        commit();
    }

    private void applyJeiLink(CreativeGridConfig.JeiLinkMode mode) {
        CreativeGridConfig.setJeiLinkMode(mode);
        commit();
    }

    private void applyStyle(CreativeGridConfig.Style style) {
        CreativeGridConfig.setStyle(style);
        commit();
    }

    private void commit() {
        // Saves before the callback so a refresh triggered by it already sees the persisted
        // values.
        CreativeGridConfig.save();
        onChanged.run();
    }

    private boolean isOverRow(double mouseX, double mouseY, int rowY, int index, int columnWidth) {
        // Column index 1 starts one width plus the 4px gap to the right; for the 112px pair that
        // is panelX + 6 + 116.
        int x = panelX + INSET + index * (columnWidth + 4);
        return mouseX >= x && mouseX < x + columnWidth
                && mouseY >= panelY + rowY && mouseY < panelY + rowY + BUTTON_HEIGHT;
    }

    private boolean isOverTriple(double mouseX, double mouseY, int rowY, int index) {
        // Like isOverRow but with the 6px triple gap, so index 2 starts at panelX + 6 + 156.
        int x = panelX + INSET + index * (TRIPLE_WIDTH + 6);
        return mouseX >= x && mouseX < x + TRIPLE_WIDTH
                && mouseY >= panelY + rowY && mouseY < panelY + rowY + BUTTON_HEIGHT;
    }

    private boolean isOverSlider(double mouseX, double mouseY) {
        int x = panelX + INSET;
        return mouseX >= x && mouseX < x + CONTENT_WIDTH
                && mouseY >= panelY + SLIDER_Y && mouseY < panelY + SLIDER_Y + SLIDER_HEIGHT;
    }

    private int stopAt(double mouseX) {
        int trackX = panelX + INSET;
        int trackWidth = CONTENT_WIDTH - SLIDER_THUMB_WIDTH;
        // Measured from the thumb's centre on a 218px travel. A cursor at trackX + 114 gives (114
        // - 5) / 218 = 0.5, and round(0.5 * 17) = round(8.5) = 9.
        double fraction = (mouseX - trackX - SLIDER_THUMB_WIDTH / 2.0) / trackWidth;
        // Clamping keeps positions left of the first centre or right of the last one on stops 0
        // and 17.
        return (int) Math.round(Mth.clamp(fraction, 0.0, 1.0) * (TOTAL_STOPS - 1));
    }

    /**
     * Draws the gear button and, when open, the popover.
     */
    public void render(GuiGraphics guiGraphics, Font font, int mouseX, int mouseY) {
        // The gear is drawn even when the popover is closed, because it is the only way to open
        // it.
        renderGear(guiGraphics, mouseX, mouseY);
        if (!open) {
            return;
        }

        int x0 = panelX;
        int y0 = panelY;
        int x1 = panelX + PANEL_WIDTH;
        int y1 = panelY + PANEL_HEIGHT;

        // Layered styles nest fills from the outer edge inward, each painting over the previous
        // one, to get a shadow, border, inner shadow and body.
        if (UiPalette.layered()) {
            guiGraphics.fill(x0, y0, x1, y1, UiPalette.panelShadow());
            guiGraphics.fill(x0 + 1, y0 + 1, x1 - 1, y1 - 1, UiPalette.panelBorder());
            guiGraphics.fill(x0 + 3, y0 + 3, x1 - 3, y1 - 3, UiPalette.panelShadow());
            guiGraphics.fill(x0 + 4, y0 + 4, x1 - 4, y1 - 4, UiPalette.panel());
            guiGraphics.fill(x0 + 4, y0 + 4, x1 - 4, y0 + 5, UiPalette.panelHighlight());
            // The body is 181 - 8 = 173px tall, so the light band at the top is 173 / 8 = 21px and
            // the dark band at the bottom is 173 / 6 = 28px.
            int bodyHeight = (y1 - 4) - (y0 + 4);
            guiGraphics.fill(x0 + 4, y0 + 5, x1 - 4, y0 + 4 + bodyHeight / 8, UiPalette.layerLight());
            guiGraphics.fill(x0 + 4, y1 - 4 - bodyHeight / 6, x1 - 4, y1 - 4, UiPalette.layerDark());
        } else {
            // Flat styles fill the whole panel, then draw a 1px border on each of the four edges.
            guiGraphics.fill(x0, y0, x1, y1, UiPalette.panel());
            guiGraphics.fill(x0, y0, x1, y0 + 1, UiPalette.panelBorder());
            guiGraphics.fill(x0, y1 - 1, x1, y1, UiPalette.panelBorder());
            guiGraphics.fill(x0, y0, x0 + 1, y1, UiPalette.panelBorder());
            guiGraphics.fill(x1 - 1, y0, x1, y1, UiPalette.panelBorder());
            // The bevel highlights the top and left edges and shades the bottom and right, just
            // inside the border.
            if (UiPalette.bevel()) {
                guiGraphics.fill(x0 + 1, y0 + 1, x1 - 1, y0 + 2, UiPalette.panelHighlight());
                guiGraphics.fill(x0 + 1, y0 + 1, x0 + 2, y1 - 1, UiPalette.panelHighlight());
                guiGraphics.fill(x0 + 1, y1 - 2, x1 - 1, y1 - 1, UiPalette.panelShadow());
                guiGraphics.fill(x1 - 2, y0 + 1, x1 - 1, y1 - 1, UiPalette.panelShadow());
            }
        }
        guiGraphics.drawString(font, TITLE, x0 + INSET, y0 + TITLE_Y, UiPalette.accent(), false);
        // A 1px divider at offset 17 sits between the title and the columns label at 19.
        guiGraphics.fill(x0 + INSET, y0 + TITLE_Y + 11,
                x1 - INSET, y0 + TITLE_Y + 12, UiPalette.separator());

        // The label follows the thumb, so during a drag it shows the pending value before it is
        // saved.
        guiGraphics.drawString(font, columnsLabel(), x0 + INSET, y0 + COLUMNS_LABEL_Y, UiPalette.text(), false);
        renderSlider(guiGraphics, mouseX, mouseY);

        guiGraphics.drawString(font, SHIFT_LABEL, x0 + INSET, y0 + SHIFT_LABEL_Y, UiPalette.text(), false);
        // Each setting is read once and compared per button, so exactly the button matching the
        // saved value is drawn as selected.
        CreativeGridConfig.ShiftClickAction shift = CreativeGridConfig.shiftClickAction();
        renderButton(guiGraphics, font, INSET, SHIFT_ROW_Y, PAIR_WIDTH,
                shift == CreativeGridConfig.ShiftClickAction.GRAB_FULL_STACK, mouseX, mouseY, SHIFT_GRAB);
        renderButton(guiGraphics, font, INSET + PAIR_WIDTH + 4, SHIFT_ROW_Y, PAIR_WIDTH,
                shift == CreativeGridConfig.ShiftClickAction.STOCK_INVENTORY, mouseX, mouseY, SHIFT_STOCK);

        guiGraphics.drawString(font, SEARCH_LABEL, x0 + INSET, y0 + SEARCH_LABEL_Y, UiPalette.text(), false);
        CreativeGridConfig.SearchShareMode share = CreativeGridConfig.searchShareMode();
        renderButton(guiGraphics, font, INSET, SEARCH_ROW_Y, PAIR_WIDTH,
                share == CreativeGridConfig.SearchShareMode.PER_TAB, mouseX, mouseY, SEARCH_PER_TAB);
        renderButton(guiGraphics, font, INSET + PAIR_WIDTH + 4, SEARCH_ROW_Y, PAIR_WIDTH,
                share == CreativeGridConfig.SearchShareMode.GLOBAL, mouseX, mouseY, SEARCH_GLOBAL);

        guiGraphics.drawString(font, JEI_LABEL, x0 + INSET, y0 + JEI_LABEL_Y, UiPalette.text(), false);
        CreativeGridConfig.JeiLinkMode link = CreativeGridConfig.jeiLinkMode();
        renderTriple(guiGraphics, font, JEI_ROW_Y, 0, link == CreativeGridConfig.JeiLinkMode.OFF, mouseX, mouseY, JEI_OFF);
        renderTriple(guiGraphics, font, JEI_ROW_Y, 1, link == CreativeGridConfig.JeiLinkMode.ONE_WAY, mouseX, mouseY, JEI_ONE_WAY);
        renderTriple(guiGraphics, font, JEI_ROW_Y, 2, link == CreativeGridConfig.JeiLinkMode.TWO_WAY, mouseX, mouseY, JEI_TWO_WAY);

        guiGraphics.drawString(font, STYLE_LABEL, x0 + INSET, y0 + STYLE_LABEL_Y, UiPalette.text(), false);
        CreativeGridConfig.Style style = CreativeGridConfig.style();
        renderButton(guiGraphics, font, INSET, STYLE_ROW_Y, PAIR_WIDTH,
                style == CreativeGridConfig.Style.MODERN, mouseX, mouseY, STYLE_MODERN);
        renderButton(guiGraphics, font, INSET + PAIR_WIDTH + 4, STYLE_ROW_Y, PAIR_WIDTH,
                style == CreativeGridConfig.Style.VANILLA, mouseX, mouseY, STYLE_VANILLA);
        renderButton(guiGraphics, font, INSET, STYLE_ROW2_Y, PAIR_WIDTH,
                style == CreativeGridConfig.Style.AE2, mouseX, mouseY, STYLE_AE2);
        renderButton(guiGraphics, font, INSET + PAIR_WIDTH + 4, STYLE_ROW2_Y, PAIR_WIDTH,
                style == CreativeGridConfig.Style.CREATE, mouseX, mouseY, STYLE_CREATE);
    }

    private Component columnsLabel() {
        // Same choice of source as the thumb, so the label and the thumb always agree.
        return describeStop(draggingSlider ? pendingStop : currentStop());
    }

    private static Component describeStop(int stop) {
        if (stop >= IGNORE_JEI_STOP) {
            return COLUMNS_IGNORE_JEI;
        }
        if (stop >= UNLIMITED_STOP) {
            return COLUMNS_UNLIMITED;
        }
        // Bounded stops are shown as a count passed as the translation argument.
        return Component.translatable("creativewell.settings.columns.value",
                CreativeGridConfig.MIN_COLUMNS + stop);
    }

    private static int currentStop() {
        return switch (CreativeGridConfig.maxColumnsMode()) {
            case UNLIMITED -> UNLIMITED_STOP;
            case IGNORE_JEI -> IGNORE_JEI_STOP;
            // A stored count outside MIN_COLUMNS..MAX_COLUMNS is clamped, so the thumb shows it at
            // the nearest end of the bounded range.
            case BOUNDED -> Mth.clamp(CreativeGridConfig.maxColumns(), CreativeGridConfig.MIN_COLUMNS,
                    CreativeGridConfig.MAX_COLUMNS) - CreativeGridConfig.MIN_COLUMNS;
        };
    }

    private void renderGear(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        boolean hovered = mouseX >= gearX && mouseX < gearX + CreativeGridLayout.GEAR_SIZE
                && mouseY >= gearY && mouseY < gearY + CreativeGridLayout.GEAR_SIZE;
        int color = hovered ? UiPalette.gearHover() : UiPalette.gear();
        // A 10x10 body with a tooth on each side and a 4x4 hole, read as a gear at 14px.
        int centerX = gearX + 7;
        int centerY = gearY + 7;
        guiGraphics.fill(centerX - 5, centerY - 5, centerX + 5, centerY + 5, color);
        guiGraphics.fill(centerX - 2, centerY - 7, centerX + 2, centerY - 5, color);
        guiGraphics.fill(centerX - 2, centerY + 5, centerX + 2, centerY + 7, color);
        guiGraphics.fill(centerX - 7, centerY - 2, centerX - 5, centerY + 2, color);
        guiGraphics.fill(centerX + 5, centerY - 2, centerX + 7, centerY + 2, color);
        // The hole is drawn last in the panel colour, so it paints over the body.
        guiGraphics.fill(centerX - 2, centerY - 2, centerX + 2, centerY + 2, UiPalette.panel());
    }

    private void renderSlider(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        int trackX = panelX + INSET;
        int trackY = panelY + SLIDER_Y;
        int trackRight = trackX + CONTENT_WIDTH;
        guiGraphics.fill(trackX, trackY, trackRight, trackY + SLIDER_HEIGHT, UiPalette.track());
        for (int stop = 0; stop < TOTAL_STOPS; stop++) {
            // Ticks are centred under the thumb's middle (offset + 5), matching where stopAt
            // measures from.
            int tickX = trackX + stopOffset(stop) + SLIDER_THUMB_WIDTH / 2;
            // The unlimited and ignore-JEI stops get accent ticks to set them apart from the
            // numeric ones.
            boolean uncapped = stop >= UNLIMITED_STOP;
            guiGraphics.fill(tickX, trackY + 2, tickX + 1, trackY + SLIDER_HEIGHT - 2,
                    uncapped ? UiPalette.accent() : UiPalette.tick());
        }
        // Drawn after the ticks, so the thumb covers the tick of its own stop.
        int thumbX = trackX + stopOffset(draggingSlider ? pendingStop : currentStop());
        boolean hovered = isOverSlider(mouseX, mouseY);
        guiGraphics.fill(thumbX, trackY, thumbX + SLIDER_THUMB_WIDTH, trackY + SLIDER_HEIGHT,
                hovered || draggingSlider ? UiPalette.accent() : UiPalette.thumb());
        if (UiPalette.layered()) {
            guiGraphics.fill(thumbX + 1, trackY + 1, thumbX + SLIDER_THUMB_WIDTH - 1, trackY + 2, UiPalette.layerLight());
        }
    }

    private static int stopOffset(int stop) {
        int trackWidth = CONTENT_WIDTH - SLIDER_THUMB_WIDTH;
        // Spreads the 18 stops evenly over 218px. Stop 1 maps to round(218 / 17) = 13, stop 16 to
        // round(205.2) = 205, and stop 17 to 218.
        return (int) Math.round(stop / (double) (TOTAL_STOPS - 1) * trackWidth);
    }

    private void renderButton(GuiGraphics guiGraphics, Font font, int x, int rowY, int width, boolean active,
                              int mouseX, int mouseY, Component label) {
        // x and rowY are offsets inside the panel, the same ones isOverRow and isOverTriple use
        // for hit testing.
        int left = panelX + x;
        int top = panelY + rowY;
        int right = left + width;
        int bottom = top + BUTTON_HEIGHT;
        boolean hovered = mouseX >= left && mouseX < right && mouseY >= top && mouseY < bottom;
        // A selected button keeps its selected fill even when hovered.
        guiGraphics.fill(left, top, right, bottom,
                active ? UiPalette.buttonSelected() : hovered ? UiPalette.buttonHover() : UiPalette.button());
        if (active) {
            guiGraphics.fill(left, top, right, top + 1, UiPalette.accent());
            guiGraphics.fill(left, bottom - 1, right, bottom, UiPalette.accent());
            guiGraphics.fill(left, top, left + 1, bottom, UiPalette.accent());
            guiGraphics.fill(right - 1, top, right, bottom, UiPalette.accent());
        } else {
            guiGraphics.fill(left, top, right, top + 1, UiPalette.buttonBorder());
            guiGraphics.fill(left, bottom - 1, right, bottom, UiPalette.buttonBorder());
            guiGraphics.fill(left, top, left + 1, bottom, UiPalette.buttonBorder());
            guiGraphics.fill(right - 1, top, right, bottom, UiPalette.buttonBorder());
        }
        // Layered styles add a 1px inner light edge at top and left and a dark edge at bottom and
        // right, inside the border.
        if (UiPalette.layered()) {
            guiGraphics.fill(left + 1, top + 1, right - 1, top + 2, UiPalette.layerLight());
            guiGraphics.fill(left + 1, top + 1, left + 2, bottom - 1, UiPalette.layerLight());
            guiGraphics.fill(left + 1, bottom - 2, right - 1, bottom - 1, UiPalette.layerDark());
            guiGraphics.fill(right - 2, top + 1, right - 1, bottom - 1, UiPalette.layerDark());
        }
        int textColor = active ? UiPalette.selectedText() : UiPalette.buttonText();
        // The text is trimmed to 4px less than the button and centred on the trimmed width. A
        // 112px button allows 108px, and the text sits 3px below the top edge.
        guiGraphics.drawString(font, trimmed(font, label, width - 4),
                (left + right) / 2 - trimmedWidth(font, label, width - 4) / 2, top + 3, textColor, false);
    }

    private void renderTriple(GuiGraphics guiGraphics, Font font, int rowY, int index, boolean active,
                              int mouseX, int mouseY, Component label) {
        // Uses the same x formula as isOverTriple, so the drawn button and its clickable area line
        // up.
        renderButton(guiGraphics, font, INSET + index * (TRIPLE_WIDTH + 6), rowY, TRIPLE_WIDTH,
                active, mouseX, mouseY, label);
    }

    private static String trimmed(Font font, Component label, int maxWidth) {
        String text = label.getString();
        // Text that fits is returned whole; otherwise the font cuts it to the longest prefix
        // within maxWidth.
        return font.width(text) <= maxWidth ? text : font.plainSubstrByWidth(text, maxWidth);
    }

    private static int trimmedWidth(Font font, Component label, int maxWidth) {
        // Measures the trimmed string, not the full label, so centring uses the width that is
        // actually drawn.
        return font.width(trimmed(font, label, maxWidth));
    }

}
