package com.lorletia.creativewell.client;

import com.lorletia.creativewell.config.CreativeGridConfig;

/**
 * Theme palette for the inventory surface. Every colour switches on the configured
 * {@link #style()}, so changing the style re-skins the grid, tab bar, and search field together.
 */
final class UiPalette {
    private UiPalette() {
    }

    /**
     * Read on every call rather than cached, so a style change shows on the next call.
     */
    private static CreativeGridConfig.Style style() {
        return CreativeGridConfig.style();
    }

    /** Whether this style draws bevelled edges. Only {@code VANILLA} does. */
    static boolean bevel() {
        return style() == CreativeGridConfig.Style.VANILLA;
    }

    // ----- Layered styles — Create -----
    // A lighter top/left edge and a darker bottom/right edge drawn translucently over the fill.

    /** Whether to paint the two-tone frame over the flat fill. */
    static boolean layered() {
        // Never true together with bevel(), since each tests a different single style. Buttons
        // therefore get at most one edge treatment.
        return style() == CreativeGridConfig.Style.CREATE;
    }

    /** Highlight of the layered frame's inset border (top-left edge). */
    static int layerLight() {
        // Colours are ARGB ints, as GuiGraphics.fill takes them. The 0x44 alpha makes these about
        // 27% opaque so the fill shows through.
        return 0x44EDD8BB;
    }

    /** Shadow of the layered frame's inset border (bottom-right). */
    static int layerDark() {
        return 0x44000000;
    }

    // ----- Slot-grid edge shading -----
    // Only the Create style shades slot edges; every other style returns a fully transparent 0.

    /** Translucent dark edge of a slot. */
    static int slotEdgeDark() {
        // A 0x33 alpha is about 20% opacity, and the 0x55 below is about 33%.
        return style() == CreativeGridConfig.Style.CREATE ? 0x33000000 : 0;
    }

    /** Translucent light edge of a slot. */
    static int slotEdgeLight() {
        return style() == CreativeGridConfig.Style.CREATE ? 0x55E8D6BE : 0;
    }

    /** Inventory panel background. */
    static int panel() {
        // These switches have no default, so each Style constant needs a case. Adding a constant
        // stops this file compiling until every such switch covers it.
        return switch (style()) {
            // The 0xF0 alpha leaves the modern panel slightly translucent.
            case MODERN -> 0xF0101010;
            case VANILLA -> 0xFFC6C6C6;
            case AE2 -> 0xFFCBCCD4;
            case CREATE -> 0xFF8C5D4B;
        };
    }

    /** Thin outline drawn around the panel. */
    static int panelBorder() {
        return switch (style()) {
            case MODERN -> 0xFF909090;
            case VANILLA -> 0xFF373737;
            case AE2 -> 0xFF878FA5;
            case CREATE -> 0xFFEDD8BB;
        };
    }

    /** Top/left bevel edge. */
    static int panelHighlight() {
        return switch (style()) {
            case AE2 -> 0xFFF2F2F2;
            case CREATE -> 0xFFA27C60;
            // -1 is 0xFFFFFFFF, opaque white, shared by MODERN and VANILLA. Any new style also
            // lands here rather than failing to compile.
            default -> -1;
        };
    }

    /** Bottom/right bevel edge. */
    static int panelShadow() {
        return switch (style()) {
            case MODERN -> 0xFF000000;
            case VANILLA -> 0xFF555555;
            case AE2 -> 0xFF9A9FB4;
            case CREATE -> 0xFF3E2812;
        };
    }

    /** The creative tab bar background. */
    static int tabBar() {
        return switch (style()) {
            case MODERN -> 0xFF2C2C2C;
            case VANILLA -> 0xFFB8B8B8;
            case AE2 -> 0xFFBFC1CC;
            case CREATE -> 0xFF6B4530;
        };
    }

    /** Divider line. */
    static int separator() {
        return switch (style()) {
            // Translucent white, so the modern divider tints whatever lies beneath it.
            case MODERN -> 0x60FFFFFF;
            case VANILLA -> 0xFF8B8B8B;
            case AE2 -> 0xFF878FA5;
            case CREATE -> 0xFF3E2812;
        };
    }

    /** Empty inventory-slot background. */
    static int slotFill() {
        return switch (style()) {
            case MODERN -> 0xFF202020;
            case VANILLA -> 0xFF8B8B8B;
            case AE2 -> 0xFFADB0C4;
            case CREATE -> 0xFFB59370;
        };
    }

    /** Inventory-slot border. */
    static int slotBorder() {
        return switch (style()) {
            case MODERN -> 0xFF383838;
            case VANILLA -> 0xFF373737;
            case AE2 -> 0xFF878FA5;
            case CREATE -> 0xFF704630;
        };
    }

    /** Top/left bevel edge of an inventory slot. */
    static int slotHighlight() {
        return switch (style()) {
            case AE2 -> 0xFFF2F2F2;
            case CREATE -> 0xFFCDBCA8;
            default -> -1;
        };
    }

    /** Search-field box fill. */
    static int searchField() {
        // The search-field colours ignore the style and are the same in every theme.
        return 0xFF151515;
    }

    /** Search-field box border while it has focus. */
    static int searchFocus() {
        return 0xFF606060;
    }

    /** Search-field typed text / caret. */
    static int searchText() {
        return 0xFFE0E0E0;
    }

    /** Plain body text. */
    static int text() {
        return switch (style()) {
            case MODERN -> 0xFFE0E0E0;
            case VANILLA -> 0xFF404040;
            case AE2 -> 0xFF413F54;
            case CREATE -> 0xFFF8F8EC;
        };
    }

    /** Button fill at rest. */
    static int button() {
        return switch (style()) {
            case MODERN -> 0xFF3A3A3A;
            case VANILLA -> 0xFFB0B0B0;
            case AE2 -> 0xFFADB0C4;
            case CREATE -> 0xFFD7C5AF;
        };
    }

    /** Button fill while hovered. */
    static int buttonHover() {
        return switch (style()) {
            case MODERN -> 0xFF4E4E4E;
            case VANILLA -> 0xFFC6C6C6;
            case AE2 -> 0xFFC5C7D2;
            case CREATE -> 0xFFE5D0B5;
        };
    }

    /** Button fill of the selected entry, e.g. the selected creative tab. */
    static int buttonSelected() {
        return switch (style()) {
            // MODERN and VANILLA share one selected fill.
            case MODERN, VANILLA -> 0xFF6E6E6E;
            case AE2 -> 0xFF878FA5;
            case CREATE -> 0xFFE4B763;
        };
    }

    /** Text on the {@linkplain #buttonSelected()} fill. */
    static int selectedText() {
        return switch (style()) {
            case MODERN -> 0xFFFFD24A;
            // -1 is opaque white.
            case VANILLA, AE2 -> -1;
            case CREATE -> 0xFF3A2411;
        };
    }

    /** Button outline. */
    static int buttonBorder() {
        return switch (style()) {
            case MODERN -> 0xFF232323;
            case VANILLA -> 0xFF373737;
            case AE2 -> 0xFF878FA5;
            case CREATE -> 0xFF3E2812;
        };
    }

    /** Button text. */
    static int buttonText() {
        return switch (style()) {
            case MODERN -> 0xFFD0D0D0;
            case VANILLA -> 0xFF404040;
            case AE2 -> 0xFF413F54;
            case CREATE -> 0xFF3E2812;
        };
    }

    /** Slider track. */
    static int track() {
        return switch (style()) {
            case MODERN -> 0xFF151515;
            case VANILLA -> 0xFF8B8B8B;
            case AE2 -> 0xFF9A9FB4;
            case CREATE -> 0xFF3E2812;
        };
    }

    /** Tick mark. */
    static int tick() {
        return switch (style()) {
            case MODERN -> 0xFF3C3C3C;
            case VANILLA -> 0xFF555555;
            case AE2 -> 0xFF878FA5;
            case CREATE -> 0xFF9C6846;
        };
    }

    /** Slider thumb. */
    static int thumb() {
        return switch (style()) {
            case MODERN -> 0xFF9A9A9A;
            case VANILLA -> 0xFF373737;
            case AE2 -> 0xFF696D88;
            case CREATE -> 0xFFE4B763;
        };
    }

    /** Accent colour, e.g. the selected tab's stripe. */
    static int accent() {
        return switch (style()) {
            case MODERN -> 0xFFFFD24A;
            case VANILLA -> 0xFF373737;
            case AE2 -> 0xFF696D88;
            case CREATE -> 0xFFE4B763;
        };
    }

    /** The gear glyph's resting tint. */
    static int gear() {
        return switch (style()) {
            case MODERN -> 0xFFBFBFBF;
            case VANILLA -> 0xFF404040;
            case AE2 -> 0xFF696D88;
            case CREATE -> 0xFFE4B763;
        };
    }

    /** The gear glyph on hover. */
    static int gearHover() {
        return switch (style()) {
            case MODERN -> 0xFFFFD24A;
            case VANILLA -> 0xFF000000;
            case AE2 -> 0xFF413F54;
            case CREATE -> 0xFFF4C86A;
        };
    }

    /** The scrollbar track. */
    static int scrollTrack() {
        return switch (style()) {
            case MODERN -> 0xFF151515;
            case VANILLA -> 0xFF8B8B8B;
            case AE2 -> 0xFFBFC1CC;
            case CREATE -> 0xFF5A3A22;
        };
    }

    /** The draggable scrollbar thumb. */
    static int scrollThumb() {
        return switch (style()) {
            case MODERN -> 0xFF9A9A9A;
            case VANILLA -> 0xFF555555;
            case AE2 -> 0xFF878FA5;
            case CREATE -> 0xFFB59370;
        };
    }

    /** A tab's caption text under its icon. */
    static int caption() {
        return switch (style()) {
            case MODERN -> 0xFFE0E0E0;
            case VANILLA -> 0xFF404040;
            case AE2 -> 0xFF413F54;
            case CREATE -> 0xFF3E2812;
        };
    }

    /** Arrow glyphs. */
    static int arrow() {
        return switch (style()) {
            case MODERN -> 0xFFBFBFBF;
            case VANILLA -> 0xFF404040;
            case AE2 -> 0xFF696D88;
            case CREATE -> 0xFFEDD8BB;
        };
    }
}
