/*
 * Computes once, from the screen size, where every part of the creative panel goes, and stores the
 * positions as immutable pixels. compute first picks a column count from the horizontal room left
 * after any reserved side strips. It then sizes the panel around the wider of the item grid and
 * the fixed player band, and fits as many rows as the height allows above a 100-pixel player area.
 * Every position except x() and y() is measured from the panel's own top-left corner.
 */
package com.lorletia.creativewell.client;

import net.minecraft.util.Mth;

public final class CreativeGridLayout {
    public static final int CELL = 18;
    public static final int TAB_BAR_WIDTH = 38;
    public static final int SCROLLBAR_WIDTH = 12;
    public static final int SEARCH_BAR_HEIGHT = 14;
    public static final int PLAYER_AREA_HEIGHT = 100;
    public static final int PADDING = 4;
    public static final int MARGIN = 4;
    public static final int MIN_COLUMNS = 9;
    public static final int CRAFT_GRID_SIZE = 3;
    public static final int CRAFT_RESULT_GAP = 16;
    public static final int CRAFT_PLAYER_GAP = 8;
    public static final int PLAYER_ARMOR_GAP = 6;
    public static final int GEAR_SIZE = 14;
    public static final int GEAR_GAP = 2;
    public static final int AVATAR_WIDTH = 46;
    public static final int AVATAR_HEIGHT = 62;
    public static final int AVATAR_GAP = 4;

    /**
     * The band is avatar 46 + gap 4 + craft grid 54 + gap 16 + result 18 + gap 8 + inventory 162 +
     * gap 6 + two-wide armor 36 = 350, so the armor's right edge meets the band's edge.
     */
    public static final int PLAYER_BAND_WIDTH = 350;

    private final int panelX;
    private final int panelY;
    private final int panelWidth;
    private final int panelHeight;
    private final int columns;
    private final int rows;
    private final int gridX;
    private final int gridY;
    private final int searchX;
    private final int searchY;
    private final int searchWidth;
    private final int scrollbarX;
    private final int scrollbarY;
    private final int scrollbarHeight;
    private final int inventoryX;
    private final int inventoryY;
    private final int hotbarX;
    private final int hotbarY;
    private final int armorX;
    private final int armorY;
    private final int offhandX;
    private final int offhandY;
    private final int destroyX;
    private final int destroyY;
    private final int craftingX;
    private final int craftingY;
    private final int resultX;
    private final int resultY;
    private final int gearX;
    private final int gearY;
    private final int avatarX;
    private final int avatarY;

    private CreativeGridLayout(
            int panelX, int panelY, int panelWidth, int panelHeight, int columns, int rows,
            int gridX, int gridY, int searchX, int searchY, int searchWidth,
            int scrollbarX, int scrollbarY, int scrollbarHeight, int inventoryX, int inventoryY,
            int hotbarX, int hotbarY, int armorX, int armorY, int offhandX, int offhandY,
            int destroyX, int destroyY, int craftingX, int craftingY, int resultX, int resultY,
            int gearX, int gearY, int avatarX, int avatarY) {
        this.panelX = panelX;
        this.panelY = panelY;
        this.panelWidth = panelWidth;
        this.panelHeight = panelHeight;
        this.columns = columns;
        this.rows = rows;
        this.gridX = gridX;
        this.gridY = gridY;
        this.searchX = searchX;
        this.searchY = searchY;
        this.searchWidth = searchWidth;
        this.scrollbarX = scrollbarX;
        this.scrollbarY = scrollbarY;
        this.scrollbarHeight = scrollbarHeight;
        this.inventoryX = inventoryX;
        this.inventoryY = inventoryY;
        this.hotbarX = hotbarX;
        this.hotbarY = hotbarY;
        this.armorX = armorX;
        this.armorY = armorY;
        this.offhandX = offhandX;
        this.offhandY = offhandY;
        this.destroyX = destroyX;
        this.destroyY = destroyY;
        this.craftingX = craftingX;
        this.craftingY = craftingY;
        this.resultX = resultX;
        this.resultY = resultY;
        this.gearX = gearX;
        this.gearY = gearY;
        this.avatarX = avatarX;
        this.avatarY = avatarY;
    }

    /**
     * jeiLeft and jeiRight are pixel strips reserved at each screen edge, and both are dropped
     * when ignoreJei is true. Worked case: a 480x270 screen, maxColumns 20, jeiLeft 0, jeiRight
     * 152.
     */
    public static CreativeGridLayout compute(
            int screenWidth, int screenHeight, int maxColumns, int jeiLeft, int jeiRight, boolean ignoreJei) {
        int availableHeight = Math.max(0, screenHeight - MARGIN * 2);
        int gridLeft = TAB_BAR_WIDTH + PADDING;
        int gridY = SEARCH_BAR_HEIGHT + MARGIN;
        // The room runs from 4 to 480-4-152 = 324, a width of 320, clamped to zero if the strips
        // overlap.
        int roomLeft = PADDING + (ignoreJei ? 0 : jeiLeft);
        int roomRight = screenWidth - PADDING - (ignoreJei ? 0 : jeiRight);
        int roomWidth = Math.max(0, roomRight - roomLeft);
        // Taking off the tab bar, padding and scrollbar leaves 320-42-4-12 = 262 pixels for cells.
        int roomForGrid = roomWidth - gridLeft - PADDING - SCROLLBAR_WIDTH;
        // wanted is never below 350, so wanted/CELL is at least 19, even in a narrower room. Here
        // 350/18 = 19, clamped to 9..20, gives 19 columns. A maxColumns below 19 caps the count
        // instead.
        int wanted = Math.max(roomForGrid, PLAYER_BAND_WIDTH);
        int columns = Mth.clamp(wanted / CELL, MIN_COLUMNS, Math.max(MIN_COLUMNS, maxColumns));
        // The grid block is 19*18+4+12 = 358 wide. That is wider than the band, so contentWidth is
        // 358.
        int gridBlockWidth = columns * CELL + PADDING + SCROLLBAR_WIDTH;
        int contentWidth = Math.max(gridBlockWidth, PLAYER_BAND_WIDTH);
        // panelWidth = 42+358+4 = 404. panelX then comes out as max(4, 164-42-179) = 4, because
        // the panel is wider than the room.
        int panelWidth = gridLeft + contentWidth + PADDING;
        // Centred in the room, but never left of the JEI-reserved edge.
        int panelX = ignoreJei ? PADDING
                : Math.max(roomLeft, (roomLeft + roomRight) / 2 - gridLeft - contentWidth / 2);
        // The grid block is centred over the content width. It shifts only when the band is wider:
        // 9 columns give 178, so gridX = 42+(350-178)/2 = 128.
        int gridX = gridLeft + (contentWidth - gridBlockWidth) / 2;

        // Height left for cells is 262-14-100-8 = 140, which gives 7 rows. At least one row is
        // kept, so on very short screens panelHeight can exceed the screen.
        int gridAreaHeight = availableHeight - SEARCH_BAR_HEIGHT - PLAYER_AREA_HEIGHT - MARGIN * 2;
        int rows = Math.max(1, gridAreaHeight / CELL);
        int panelHeight = gridY + rows * CELL + MARGIN + PLAYER_AREA_HEIGHT;
        // panelHeight is 18+126+4+100 = 248, so panelY = 4+(262-248)/2 = 11. A panel taller than
        // the space stays at the top margin.
        int panelY = MARGIN + Math.max(0, (availableHeight - panelHeight) / 2);

        // The band is centred like the grid and filled left to right. inventoryY, 6 pixels below
        // the grid's bottom margin, is the top edge for the avatar, crafting grid, result and
        // armor.
        int bandX = gridLeft + (contentWidth - PLAYER_BAND_WIDTH) / 2;
        int inventoryY = gridY + rows * CELL + MARGIN + 6;
        int craftingX = bandX + AVATAR_WIDTH + AVATAR_GAP;
        int craftingY = inventoryY;
        int resultX = craftingX + CRAFT_GRID_SIZE * CELL + CRAFT_RESULT_GAP;
        int resultY = craftingY;
        int inventoryX = resultX + CELL + CRAFT_PLAYER_GAP;
        int hotbarX = inventoryX;
        // The main inventory has three rows, so the hotbar starts after 3 cells and an 8-pixel
        // gap.
        int hotbarY = inventoryY + CRAFT_GRID_SIZE * CELL + CRAFT_PLAYER_GAP;
        int armorX = inventoryX + MIN_COLUMNS * CELL + PLAYER_ARMOR_GAP;
        int armorY = inventoryY;
        int offhandX = armorX;
        // Armor is two slots by two slots, so the offhand sits two cells plus padding lower. The
        // destroy slot sits one cell plus padding below the offhand.
        int offhandY = armorY + 2 * CELL + PADDING;
        int destroyX = armorX;
        int destroyY = offhandY + CELL + PADDING;
        int avatarX = bandX;
        int avatarY = inventoryY;
        // The search field spans the content width minus the 14-pixel gear and 2-pixel gap. The
        // gear is right-aligned to the content edge.
        int searchWidth = contentWidth - GEAR_SIZE - GEAR_GAP;
        int gearX = gridLeft + contentWidth - GEAR_SIZE;
        int gearY = 3;

        return new CreativeGridLayout(
                panelX, panelY, panelWidth, panelHeight, columns, rows,
                gridX, gridY, gridLeft, 3,
                searchWidth,
                gridX + columns * CELL + PADDING, gridY, rows * CELL,
                inventoryX, inventoryY, hotbarX, hotbarY, armorX, armorY,
                offhandX, offhandY, destroyX, destroyY, craftingX, craftingY,
                resultX, resultY, gearX, gearY, avatarX, avatarY);
    }

    public int x() {
        return this.panelX;
    }

    public int y() {
        return this.panelY;
    }

    public int gearX() {
        return this.gearX;
    }

    public int gearY() {
        return this.gearY;
    }

    public int panelWidth() {
        return this.panelWidth;
    }

    public int panelHeight() {
        return this.panelHeight;
    }

    public int columns() {
        return this.columns;
    }

    public int rows() {
        return this.rows;
    }

    public int visibleSlotCount() {
        return this.columns * this.rows;
    }

    public int gridX() {
        return this.gridX;
    }

    public int gridY() {
        return this.gridY;
    }

    public int searchX() {
        return this.searchX;
    }

    public int searchY() {
        return this.searchY;
    }

    public int searchWidth() {
        return this.searchWidth;
    }

    public int scrollbarX() {
        return this.scrollbarX;
    }

    public int scrollbarY() {
        return this.scrollbarY;
    }

    public int scrollbarHeight() {
        return this.scrollbarHeight;
    }

    public int inventoryX() {
        return this.inventoryX;
    }

    public int inventoryY() {
        return this.inventoryY;
    }

    public int hotbarX() {
        return this.hotbarX;
    }

    public int hotbarY() {
        return this.hotbarY;
    }

    public int armorX() {
        return this.armorX;
    }

    public int armorY() {
        return this.armorY;
    }

    public int offhandX() {
        return this.offhandX;
    }

    public int offhandY() {
        return this.offhandY;
    }

    public int destroyX() {
        return this.destroyX;
    }

    public int destroyY() {
        return this.destroyY;
    }

    public int craftingX() {
        return this.craftingX;
    }

    public int craftingY() {
        return this.craftingY;
    }

    public int resultX() {
        return this.resultX;
    }

    public int resultY() {
        return this.resultY;
    }

    public int avatarX() {
        return this.avatarX;
    }

    public int avatarY() {
        return this.avatarY;
    }
}
