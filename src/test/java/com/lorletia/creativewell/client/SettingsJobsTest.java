/*
 * Opens the grid at a fixed window size, works the settings popover with clicks, presses and
 * drags, then checks the values written to the client TOML file, the menu's columns and rows, and
 * the drawn text or pixels. open boots into a fresh folder and sends "open". saved parses the TOML
 * file again on each call and throws if it is missing, so it shows only what has reached disk.
 * pixel reads the frame at twice the given screen coordinates and forces full alpha, so the result
 * can be compared with UiPalette colours.
 */
package com.lorletia.creativewell.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorletia.creativewell.config.CreativeGridConfig;
import com.lorletia.creativewell.config.CreativeGridConfig.Style;

import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.main.Main;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings popover's jobs at 480x270 with 16 columns: the gear at (401-415, 14-28), the popover at 175,30. */
class SettingsJobsTest {

    /**
     * JUnit gives each test a new folder, so the TOML file starts absent and is created by the
     * settings.
     */
    @TempDir
    Path dir;

    private Main open(String size) throws Exception {
        Main game = Main.boot("--dir", dir.toString(), "--size", size);
        game.execute("open");
        return game;
    }

    /**
     * The popover's values are kept in the [grid] table, hence the "grid." prefix.
     */
    private Object saved(String key) {
        CommentedConfig file = TomlFormat.instance().createParser()
                .parse(dir.resolve("config/creativewell-client.toml"), FileNotFoundAction.THROW_ERROR);
        return file.get("grid." + key);
    }

    private static int pixel(Main game, int x, int y) {
        // A screen point x,y is read as frame pixel 2x,2y, and OR-ing in full alpha lets the value
        // equal an opaque palette colour.
        return game.frame().getRGB(2 * x, 2 * y) | 0xFF000000;
    }

    private static List<String> texts(Main game) {
        return game.graphics().texts;
    }

    private static CreativeGridScreen screen(Main game) {
        return (CreativeGridScreen) game.minecraft.screen;
    }

    @Test
    void gearTogglesOnLeftClickOnlyAndAnOutsideClickClosesAndGoesThrough() throws Exception {
        Main game = open("480x270");
        game.execute("click 408 20");
        JsonObject lang = new Gson().fromJson(new InputStreamReader(
                getClass().getResourceAsStream("/assets/creativewell/lang/en_us.json")), JsonObject.class);
        // Every settings label in the English language file must be drawn; the columns.* keys are
        // left out because that label is checked with its value filled in as "Columns: 16".
        for (String key : lang.keySet()) {
            if (key.startsWith("creativewell.settings.") && !key.startsWith("creativewell.settings.columns.")) {
                assertTrue(texts(game).contains(lang.get(key).getAsString()), key);
            }
        }
        assertTrue(texts(game).contains("Columns: 16"));
        // No drawn text may still contain a raw translation key.
        assertFalse(texts(game).stream().anyMatch(text -> text.contains("creativewell.")), texts(game).toString());

        // A right click on the gear leaves the popover open; only a left click closes it.
        game.execute("click 408 20 right");
        assertTrue(texts(game).contains("Grid settings"));
        game.execute("click 408 20");
        assertFalse(texts(game).contains("Grid settings"));

        game.execute("click 408 20");
        // This click outside the popover both closes it and reaches the search field beneath,
        // which takes focus.
        game.execute("click 200 20");
        assertFalse(texts(game).contains("Grid settings"));
        EditBox search = (EditBox) screen(game).children().stream().filter(EditBox.class::isInstance).findFirst().orElseThrow();
        assertTrue(search.isFocused());
    }

    @Test
    void sliderSavesOnReleaseAndTheScreenIsRebuiltOnTheNextTick() throws Exception {
        Main game = open("480x270");
        game.execute("click 408 20");
        game.execute("press 224 66");
        game.execute("drag 300 66");
        assertTrue(texts(game).contains("Columns: 18"));
        // The thumb for stop 9 (18 columns) starts at 181 + 115 and is drawn in the accent colour while dragged.
        assertEquals(UiPalette.accent(), pixel(game, 300, 66));
        // Dragging changes only the label; the file keeps 16 until the mouse is released.
        assertEquals(16, ((Number) saved("maxColumns")).intValue());

        game.execute("drag 224 66");
        game.execute("release 224 66");
        assertEquals("BOUNDED", saved("maxColumnsMode"));
        // The release saves both the mode and the count, and at 12 columns the menu has 7 rows at
        // this size.
        assertEquals(12, ((Number) saved("maxColumns")).intValue());
        assertEquals(12, screen(game).getMenu().columns());
        assertEquals(7, screen(game).getMenu().rows());

        // The stop at 391 is Unlimited: at this size that gives 23 columns, and the JEI exclusion
        // area grows to 476 wide.
        game.execute("click 391 66");
        assertEquals("UNLIMITED", saved("maxColumnsMode"));
        assertEquals(23, screen(game).getMenu().columns());
        assertEquals("[4,11 476x248]", screen(game).jeiExclusionAreas().toString());

        // The wider panel moves the gear to 462 and the popover to 236,30: Ignore JEI is at 465.
        game.execute("click 465 66");
        assertEquals("IGNORE_JEI", saved("maxColumnsMode"));
    }

    @Test
    void optionButtonsSaveAtOnceTheScreenFollowsAndANewStartReadsThemBack() throws Exception {
        Main game = open("480x270");
        game.execute("click 408 20");
        game.execute("click 353 93");
        assertEquals("STOCK_INVENTORY", saved("shiftClickAction"));
        game.execute("click 353 122");
        assertEquals("GLOBAL", saved("searchShareMode"));
        game.execute("click 295 151");
        assertEquals("ONE_WAY", saved("jeiLinkMode"));
        game.execute("click 237 198");
        assertEquals("AE2", saved("style"));

        // Building blocks (tab list scrolled to the top), then a shift-click on its first item stocks a full stack.
        game.execute("click 408 20");
        game.execute("scroll 40 100 20");
        game.execute("click 40 90");
        ItemStack first = screen(game).getMenu().items.getFirst();
        game.execute("click 96 37 shift");
        assertTrue(screen(game).getMenu().getCarried().isEmpty());
        // getMaxStackSize keeps the check true whatever the first item's stack limit is.
        assertEquals(first.getMaxStackSize() + " " + first.getItem(), game.minecraft.player.getInventory().getItem(9).toString());

        // A second boot on the same folder reads the saved file back into CreativeGridConfig's
        // static getters.
        Main.boot("--dir", dir.toString());
        assertEquals(CreativeGridConfig.ShiftClickAction.STOCK_INVENTORY, CreativeGridConfig.shiftClickAction());
        assertEquals(CreativeGridConfig.SearchShareMode.GLOBAL, CreativeGridConfig.searchShareMode());
        assertEquals(CreativeGridConfig.JeiLinkMode.ONE_WAY, CreativeGridConfig.jeiLinkMode());
        assertEquals(Style.AE2, CreativeGridConfig.style());
    }

    @Test
    void eachStyleRedrawsPanelTabBarSlotsAndPopoverInItsOwnColours() throws Exception {
        Main game = open("480x270");
        game.execute("click 408 20");
        // The four style buttons, in the order of Style.values(), so button i must select style i.
        String[] buttons = {"237 180", "353 180", "237 198", "353 198"};
        Set<Integer> panels = new HashSet<>();
        Set<Integer> tabBars = new HashSet<>();
        Set<Integer> slots = new HashSet<>();
        for (int i = 0; i < buttons.length; i++) {
            game.execute("click " + buttons[i]);
            Style style = Style.values()[i];
            assertEquals(style.name(), saved("style"));
            // Inside the popover's body, right of the shift-click label: its panel colour where that is opaque.
            if (style != Style.MODERN) {
                assertEquals(UiPalette.panel(), pixel(game, 400, 73), style.name());
            }
            // Only VANILLA and AE2 are checked against the panel colour at 100,240; all four are
            // collected below.
            if (style == Style.VANILLA || style == Style.AE2) {
                assertEquals(UiPalette.panel(), pixel(game, 100, 240), style.name());
            }
            panels.add(pixel(game, 100, 240));
            tabBars.add(pixel(game, 25, 200));
            slots.add(pixel(game, 218, 234));
        }
        // Each style must give its own panel, tab bar and slot colour, so each set ends with four
        // entries.
        assertEquals(4, panels.size());
        assertEquals(4, tabBars.size());
        assertEquals(4, slots.size());
    }

    @Test
    void sliderStopsClampAtBothEndsFromTheFirstCountToUnlimitedIgnoringJei() throws Exception {
        Main game = open("480x270");
        game.execute("click 408 20");
        // Pressing at the left end of the track selects the first stop, 9 columns.
        game.execute("press 181 66");
        assertTrue(texts(game).contains("Columns: 9"));
        // Dragging past the right end stops at the last stop, which ignores JEI.
        game.execute("drag 479 66");
        assertTrue(texts(game).contains("Columns: Unlimited, ignore JEI"));
        // Dragging past the left end comes back to 9, and that is the value saved.
        game.execute("drag 0 66");
        game.execute("release 0 66");
        assertEquals("BOUNDED", saved("maxColumnsMode"));
        assertEquals(9, ((Number) saved("maxColumns")).intValue());
    }

    @Test
    void popoverIsKeptInsideANarrowShortScreen() throws Exception {
        // 400x200: the panel sits at 4,12 with the gear at 386,15; the popover would start at 160,31.
        Main game = open("400x200");
        game.execute("click 390 20");
        // The left border lands at 156 rather than 160, with nothing at 155: the popover is pushed
        // left so its right border at 395 stays inside the 400-wide screen.
        assertNotEquals(UiPalette.panelBorder(), pixel(game, 155, 100));
        assertEquals(UiPalette.panelBorder(), pixel(game, 156, 100));
        assertEquals(UiPalette.panelBorder(), pixel(game, 395, 100));
        // Top and bottom borders at y 15 and 195 keep it within the 200-high screen.
        assertEquals(UiPalette.panelBorder(), pixel(game, 300, 15));
        assertEquals(UiPalette.panelBorder(), pixel(game, 300, 195));
    }
}
