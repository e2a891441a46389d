/*
 * Builds a NeoForge config spec with one "grid" section of six settings and exposes each setting
 * through a static getter and setter. The setters change only the value held in memory, and save()
 * writes the file, so the in-game gear button can change several settings and then save once. Two
 * derived values turn the column mode into the cap and the JEI flag that the layout reads. The
 * static block has to run before SPEC is built, which the order of declarations guarantees.
 */
package com.lorletia.creativewell.config;

import net.minecraft.util.Mth;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The picker grid's settings.
 */
public final class CreativeGridConfig {

    /**
     * BOUNDED is the only mode that reads maxColumns. UNLIMITED and IGNORE_JEI both remove the
     * cap, and only IGNORE_JEI also sets ignoresJei().
     */
    public enum MaxColumnsMode {
        BOUNDED, UNLIMITED, IGNORE_JEI
    }

    public enum ShiftClickAction {
        GRAB_FULL_STACK, STOCK_INVENTORY
    }

    public enum SearchShareMode {
        PER_TAB, GLOBAL
    }

    public enum JeiLinkMode {
        OFF, ONE_WAY, TWO_WAY
    }

    public enum Style {
        MODERN, VANILLA, AE2, CREATE
    }

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    /**
     * The default of 16 lies inside the 9 to 24 range. The range serves both the spec's own check
     * and the clamp in setMaxColumns.
     */
    public static final int DEFAULT_MAX_COLUMNS = 16;
    public static final int MIN_COLUMNS = 9;
    public static final int MAX_COLUMNS = 24;

    private static final ModConfigSpec.EnumValue<MaxColumnsMode> MAX_COLUMNS_MODE;
    private static final ModConfigSpec.IntValue MAX_COLUMNS_VALUE;
    private static final ModConfigSpec.EnumValue<ShiftClickAction> SHIFT_CLICK_ACTION;
    private static final ModConfigSpec.EnumValue<SearchShareMode> SEARCH_SHARE_MODE;
    private static final ModConfigSpec.EnumValue<JeiLinkMode> JEI_LINK_MODE;
    private static final ModConfigSpec.EnumValue<Style> STYLE;

    static {
        // push("grid") nests every key defined after it under the grid section, until pop() below
        // closes that section.
        BUILDER.comment("Creative well if you can. The in-game gear button writes this same file.").push("grid");

        MAX_COLUMNS_MODE = BUILDER
                .comment("BOUNDED uses maxColumns.",
                        "UNLIMITED drops the column cap.",
                        "IGNORE_JEI drops the cap and also ignores the space JEI reserves, so JEI cannot stay visible.")
                .defineEnum("maxColumnsMode", MaxColumnsMode.BOUNDED);

        // The range is declared with the key, so the spec itself checks values that come from the
        // file.
        MAX_COLUMNS_VALUE = BUILDER
                .comment("Column cap of the picker grid; only read in BOUNDED mode.")
                .defineInRange("maxColumns", DEFAULT_MAX_COLUMNS, MIN_COLUMNS, MAX_COLUMNS);

        SHIFT_CLICK_ACTION = BUILDER
                .comment("GRAB_FULL_STACK puts a full stack on the cursor.",
                        "STOCK_INVENTORY pushes a full stack into the survival inventory instead.")
                .defineEnum("shiftClickAction", ShiftClickAction.GRAB_FULL_STACK);

        SEARCH_SHARE_MODE = BUILDER
                .comment("PER_TAB remembers the search text of every tab separately.",
                        "GLOBAL keeps one search text for every tab.")
                .defineEnum("searchShareMode", SearchShareMode.PER_TAB);

        JEI_LINK_MODE = BUILDER
                .comment("OFF keeps the two search fields apart.",
                        "ONE_WAY copies JEI's text into this screen.",
                        "TWO_WAY keeps both in sync.")
                .defineEnum("jeiLinkMode", JeiLinkMode.OFF);

        STYLE = BUILDER
                .comment("MODERN is the dark flat panel.",
                        "VANILLA is the light grey look with bevelled slots.",
                        "AE2 is the pale grey-violet terminal look with blue-grey slots.",
                        "CREATE is the dark chocolate window with cream panels and brass accents.")
                .defineEnum("style", Style.MODERN);

        BUILDER.pop();
    }

    /**
     * Static initializers run in textual order, so build() sees all six values. Moving this line
     * above the static block would leave them out of the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private CreativeGridConfig() {}

    // Settings. Changes are written to the file by save().

    public static MaxColumnsMode maxColumnsMode() {
        return MAX_COLUMNS_MODE.get();
    }

    public static void setMaxColumnsMode(MaxColumnsMode mode) {
        MAX_COLUMNS_MODE.set(mode);
    }

    public static int maxColumns() {
        return MAX_COLUMNS_VALUE.get();
    }

    public static void setMaxColumns(int columns) {
        // Clamping keeps setter input inside the declared range. For example, 30 is stored as 24
        // and 5 is stored as 9.
        MAX_COLUMNS_VALUE.set(Mth.clamp(columns, MIN_COLUMNS, MAX_COLUMNS));
    }

    public static ShiftClickAction shiftClickAction() {
        return SHIFT_CLICK_ACTION.get();
    }

    public static void setShiftClickAction(ShiftClickAction action) {
        SHIFT_CLICK_ACTION.set(action);
    }

    public static SearchShareMode searchShareMode() {
        return SEARCH_SHARE_MODE.get();
    }

    public static void setSearchShareMode(SearchShareMode mode) {
        SEARCH_SHARE_MODE.set(mode);
    }

    public static JeiLinkMode jeiLinkMode() {
        return JEI_LINK_MODE.get();
    }

    public static void setJeiLinkMode(JeiLinkMode mode) {
        JEI_LINK_MODE.set(mode);
    }

    public static Style style() {
        return STYLE.get();
    }

    public static void setStyle(Style style) {
        STYLE.set(style);
    }

    public static boolean isVanillaStyle() {
        return style() == Style.VANILLA;
    }

    // ---- Derived values ------------------------------------------------------------

    /** The column cap the layout actually uses right now. */
    public static int resolvedMaxColumns() {
        // Example: BOUNDED with maxColumns 12 gives 12. UNLIMITED or IGNORE_JEI gives
        // Integer.MAX_VALUE, which means no cap in any min comparison.
        return maxColumnsMode() == MaxColumnsMode.BOUNDED ? maxColumns() : Integer.MAX_VALUE;
    }

    /** Whether this screen ignores the space JEI reserves for itself. */
    public static boolean ignoresJei() {
        // UNLIMITED drops the cap but still respects JEI's space; only IGNORE_JEI turns this on.
        return maxColumnsMode() == MaxColumnsMode.IGNORE_JEI;
    }

    public static void save() {
        SPEC.save();
    }
}
