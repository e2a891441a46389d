/*
 * Drives the creative grid screen through the launcher's text commands, then checks the menu, the
 * player inventory and the [server] lines printed to standard output. Each test first calls boot,
 * which writes a client TOML file fixing the shift-click action and starts the game in a fresh
 * folder. run then sends commands and captures what they print, and carried and slot read the open
 * screen's menu afterwards. The helpers cast the current screen, so a test must send "open" before
 * reading them. The double-click cases show that two clicks with no tick between them gather a
 * stack, so the other tests put a tick between repeated clicks on one slot.
 */
package com.lorletia.creativewell.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorletia.creativewell.config.CreativeGridConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The item grid, inventory, crafting grid, destroy slot and hotbar page, driven as the launcher does. */
class ItemGridJobsTest {

    /**
     * JUnit gives each test a new empty folder, so each boot reads only the config file that boot
     * writes there.
     */
    @TempDir
    Path dir;
    /**
     * Set by boot; every helper below reads it, so boot must run first in each test.
     */
    private Main game;

    /**
     * The mode name is written between quotes as given, so it must be a plain value such as
     * GRAB_FULL_STACK or STOCK_INVENTORY.
     */
    private void boot(String shiftClickAction) throws Exception {
        // Files.writeString does not create parent folders, so the config folder has to exist
        // first.
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/creativewell-client.toml"), "[grid]\nshiftClickAction = \"" + shiftClickAction + "\"\n");
        game = Main.boot("--dir", dir.toString());
    }

    /** Runs the commands and returns what they printed. */
    private String run(String... commands) throws Exception {
        // System.out is swapped for a buffer while the commands run and restored in finally, so a
        // failing command still leaves the real stream in place.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            for (String command : commands) {
                game.execute(command);
            }
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /**
     * The cast fails if the open screen is not the grid screen.
     */
    private CreativeItemPickerMenu menu() {
        return ((CreativeGridScreen) game.minecraft.screen).getMenu();
    }

    /**
     * Assertions compare ItemStack's text form, count then item id, so an empty cursor reads "0
     * minecraft:air".
     */
    private String carried() {
        return menu().getCarried().toString();
    }

    private String slot(int index) {
        return menu().getSlot(index).getItem().toString();
    }

    @Test
    void theGridGivesStacksToTheCursorAndTheHotbarAndDropsThem() throws Exception {
        boot("GRAB_FULL_STACK");
        // Left clicks on a grid cell add one to a carried stack of the same item: 1, then 2.
        run("open", "click 41 92", "click 96 37");
        assertEquals("1 minecraft:stone", carried());
        run("click 96 37");
        assertEquals("2 minecraft:stone", carried());
        // A right click on the same item takes one back off, 2 to 1.
        run("click 96 37 right");
        assertEquals("1 minecraft:stone", carried());
        // Clicking a different cell while carrying stone empties the cursor instead of picking up
        // the new item.
        run("click 114 37");
        assertEquals("0 minecraft:air", carried());
        // Under GRAB_FULL_STACK a shift-click fills the cursor to 64.
        run("click 96 37 shift");
        assertEquals("64 minecraft:stone", carried());
        // A middle click gives a full stack of the clicked cell's item, here 64 oak planks.
        run("click 114 37", "click 150 37 middle");
        assertEquals("64 minecraft:oak_planks", carried());
        run("click 96 37");
        // Number key 3 over a grid cell puts a full stack into inventory index 2, which the server
        // line names slot 38.
        assertTrue(run("move 96 37", "key 3").contains("[server] slot 38 = 64 minecraft:stone"));
        assertEquals("64 minecraft:stone", game.minecraft.player.getInventory().getItem(2).toString());
        // q over the cell drops one of its item and ctrl+q drops 64, and neither touches the
        // cursor.
        assertTrue(run("key q").contains("[server] drop 1 minecraft:stone"));
        assertTrue(run("key ctrl+q").contains("[server] drop 64 minecraft:stone"));
        assertEquals("0 minecraft:air", carried());
    }

    @Test
    void stockInventoryTopsUpAPartialStackBeforeUsingAnEmptySlot() throws Exception {
        boot("STOCK_INVENTORY");
        // Puts a single stone in menu slot 11 by carrying one from the grid and clicking the slot.
        run("open", "click 41 92", "click 96 37", "click 255 173", "tick 5");
        assertEquals("1 minecraft:stone", slot(11));
        // The shift-click offers 64: 63 top up slot 11 from 1 to 64, and the one left over goes to
        // slot 9, the first empty slot.
        String printed = run("click 96 37 shift");
        assertEquals("64 minecraft:stone", slot(11));
        assertEquals("1 minecraft:stone", slot(9));
        // The top-up's server line must come before the new slot's line, in the order the slots
        // were filled.
        assertTrue(printed.indexOf("[server] slot 11 = 64") < printed.indexOf("[server] slot 9 = 1"), printed);
        // The next offer tops up slot 9, passes the full slot 11 and leaves the last item in slot 10.
        run("click 96 37 shift");
        assertEquals("64 minecraft:stone", slot(9));
        assertEquals("1 minecraft:stone", slot(10));
    }

    @Test
    void inventorySlotsTakePlaceSwapAndSendEachChange() throws Exception {
        boot("GRAB_FULL_STACK");
        // A shift-click carries 64 stone and the click on the slot places them in slot 9, which is
        // sent at once.
        assertTrue(run("open", "click 41 92", "click 96 37 shift", "click 219 173").contains("[server] slot 9 = 64 minecraft:stone"));
        // Picking the stack back up empties slot 9 and sends that too.
        assertTrue(run("tick 5", "click 219 173").contains("[server] slot 9 = 0 minecraft:air"));
        assertEquals("64 minecraft:stone", carried());
        // All 64 go back in, and a right click on the slot takes half: 32 stay and 32 are carried.
        assertTrue(run("tick 5", "click 219 173", "tick 5", "click 219 173 right").contains("[server] slot 9 = 32 minecraft:stone"));
        assertEquals("32 minecraft:stone", carried());
        // The 32 stone go into slot 10, then a grid shift-click carries 64 cobblestone.
        run("click 237 173", "click 114 37 shift");
        // Clicking slot 10 with a different item swaps them: cobblestone goes in and the 32 stone
        // come back to the cursor.
        assertTrue(run("tick 5", "click 237 173").contains("[server] slot 10 = 64 minecraft:cobblestone"));
        assertEquals("32 minecraft:stone", carried());
        // Key 3 over slot 9 swaps it with hotbar slot 3 and sends both.
        String swapped = run("click 114 37", "move 219 173", "key 3");
        assertTrue(swapped.contains("[server] slot 38 = 32 minecraft:stone") && swapped.contains("[server] slot 9 = 0 minecraft:air"), swapped);
        assertTrue(menu().getSlot(9).getItem().isEmpty());
        // The helmet slot refuses stone and takes an iron helmet.
        run("click 96 37", "click 387 173");
        // The refused click leaves the one stone on the cursor.
        assertEquals("1 minecraft:stone", carried());
        // A grid click empties the cursor, then a tab click and the cell at 132 37 give one iron
        // helmet, which the same slot takes as menu slot 5.
        run("click 114 37", "click 41 220", "click 132 37", "click 387 173");
        assertEquals("1 minecraft:iron_helmet", slot(5));
        // The 32 stone put in slot 38 by the key 3 swap leave it, and the emptied slot is sent.
        assertTrue(run("click 255 235 shift").contains("[server] slot 38 = 0 minecraft:air"));
        // A drag of 64 over four slots leaves 16 in each and sends them.
        run("click 41 92", "click 96 37 shift", "press 219 191", "drag 237 191", "drag 255 191", "drag 273 191");
        String printed = run("release 273 191");
        // Menu slots 18 to 21 are the four slots the drag passed over.
        for (int index = 18; index < 22; index++) {
            assertEquals("16 minecraft:stone", slot(index));
        }
        for (int index = 18; index < 22; index++) {
            assertTrue(printed.contains("[server] slot " + index + " = 16 minecraft:stone"), printed);
        }
        // A double-click gathers the 56 stone of the inventory, none from the grid.
        run("tick 5", "click 237 191 right", "click 114 37", "tick 5", "click 219 191", "click 219 191");
        assertEquals("56 minecraft:stone", carried());
        // The grid's first cell still holds its single stone, so the gather did not draw from it.
        assertEquals("1 minecraft:stone", menu().container().getItem(0).toString());
    }

    @Test
    void anOakLogInTheCraftingGridGivesPlanksAndStays() throws Exception {
        boot("GRAB_FULL_STACK");
        // One oak log is carried from the grid and placed in the crafting input.
        run("open", "click 41 92", "click 132 37", "click 123 173");
        assertEquals("4 minecraft:oak_planks", menu().craftingArea().result().toString());
        // Each click on the result adds 4 planks to the cursor, 4 then 8, and the log is never
        // used up.
        run("tick 5", "click 193 173");
        assertEquals("4 minecraft:oak_planks", carried());
        run("click 193 173");
        assertEquals("8 minecraft:oak_planks", carried());
        assertEquals("1 minecraft:oak_log", menu().craftingArea().input().getItem(0).toString());
        // A double-click collect gathers from the inventory only and leaves the result alone.
        run("click 219 191", "tick 6", "click 219 191", "click 219 191");
        assertEquals("8 minecraft:oak_planks", carried());
        assertEquals("4 minecraft:oak_planks", menu().craftingArea().result().toString());
    }

    @Test
    void theCraftingResultJoinsTheCarriedStackOnlyWhenItAllFits() throws Exception {
        boot("GRAB_FULL_STACK");
        // A shift-click gives 64 planks and three right clicks bring them to 61; 61 + 4 = 65 would
        // pass 64, so the result click changes nothing.
        run("open", "click 41 92", "click 132 37", "click 123 173", "click 150 37 shift",
                "click 150 37 right", "click 150 37 right", "click 150 37 right", "click 193 173");
        assertEquals("61 minecraft:oak_planks", carried());
        // At 60, 60 + 4 = 64 fits exactly, so the result is taken.
        run("click 150 37 right", "click 193 173");
        assertEquals("64 minecraft:oak_planks", carried());
        // A carried stack of a different item never takes the result.
        run("click 96 37", "click 96 37 shift", "click 193 173");
        assertEquals("64 minecraft:stone", carried());
    }

    @Test
    void theDestroySlotDeletesAndShiftClickEmptiesEverything() throws Exception {
        boot("GRAB_FULL_STACK");
        // A left click on the destroy slot deletes the whole carried stack.
        run("open", "click 41 92", "click 96 37 shift", "click 387 235");
        assertEquals("0 minecraft:air", carried());
        // A right click deletes only one, 64 to 63.
        run("click 96 37 shift", "click 387 235 right");
        assertEquals("63 minecraft:stone", carried());
        // Fills slot 9, the crafting input and another inventory slot, so the shift-click below
        // has inventory and crafting contents to clear.
        run("click 219 173", "click 132 37", "click 123 173", "click 96 37", "click 96 37 shift", "click 237 235", "tick 5");
        String printed = run("click 387 235 shift");
        // Each emptied slot is sent to the server.
        assertTrue(printed.contains("[server] slot 9 = 0 minecraft:air") && printed.contains("[server] slot 37 = 0 minecraft:air"), printed);
        assertTrue(game.minecraft.player.getInventory().isEmpty());
        assertTrue(menu().craftingArea().input().isEmpty());
        assertTrue(menu().craftingArea().result().isEmpty());
    }

    @Test
    void clicksOutsideThePanelDropTheCarriedStack() throws Exception {
        boot("GRAB_FULL_STACK");
        run("open", "click 41 92", "click 96 37 shift");
        // Outside the panel a right click drops one and a left click drops the rest.
        assertTrue(run("click 5 5 right").contains("[server] drop 1 minecraft:stone"));
        assertEquals("63 minecraft:stone", carried());
        assertTrue(run("click 5 5").contains("[server] drop 63 minecraft:stone"));
        assertEquals("0 minecraft:air", carried());
        // With nothing carried, an outside click sends nothing.
        assertFalse(run("click 5 5").contains("[server]"));
    }

    @Test
    void theHotbarTabShowsSavedHotbarsAndAHintForEachEmptyOne() throws Exception {
        boot("GRAB_FULL_STACK");
        // Puts 64 stone in a slot, closes the screen, saves hotbar 1 and reopens on the tab at 41
        // 28.
        run("open", "click 41 92", "click 96 37 shift", "click 219 235", "key escape", "savehotbar 1", "open", "click 41 28");
        List<ItemStack> items = menu().items;
        assertEquals("64 minecraft:stone", items.get(0).toString());
        // Items are laid out nine per saved hotbar, so hotbar n fills indices (n-1)*9 to
        // (n-1)*9+8. In an empty hotbar only position n-1 holds a hint; for example hotbar 3 has
        // "Save hotbar with C+3" at index 2*9+2 = 20 and the other eight positions are empty.
        for (int hotbar = 2; hotbar <= 9; hotbar++) {
            for (int position = 0; position < 9; position++) {
                ItemStack stack = items.get((hotbar - 1) * 9 + position);
                assertEquals(position == hotbar - 1 ? "Save hotbar with C+" + hotbar : "", stack.isEmpty() ? "" : stack.getHoverName().getString());
            }
        }
        // Clicking this cell leaves the cursor empty.
        run("click 276 37");
        assertEquals("0 minecraft:air", carried());
    }

    @Test
    void theWheelScrollsTheGridByOneRowAndMovesTheThumb() throws Exception {
        boot("GRAB_FULL_STACK");
        run("open", "click 41 124");
        // A frame pixel read before scrolling: the thumb moving away changes it, and scrolling
        // back restores it.
        int thumbTop = game.frame().getRGB(770, 60);
        // A wheel step of -1 moves down one row, so the first cell shows the next row's first
        // item.
        run("scroll 96 37 -1");
        assertEquals("1 minecraft:white_carpet", menu().container().getItem(0).toString());
        assertNotEquals(thumbTop, game.frame().getRGB(770, 60));
        run("scroll 96 37 1");
        assertEquals("1 minecraft:white_wool", menu().container().getItem(0).toString());
        assertEquals(thumbTop, game.frame().getRGB(770, 60));
    }

    @Test
    void aChangedQueryKeepsTheTopRow() throws Exception {
        boot("GRAB_FULL_STACK");
        // With nine columns, row r starts at item r*9, so three rows down begins at index 27.
        CreativeGridConfig.setMaxColumns(9);
        run("open", "click 41 124", "scroll 96 37 -3");
        assertEquals("1 minecraft:blue_carpet", menu().container().getItem(0).toString());
        try {
            // Typing narrows the list below 128 items, but the view keeps row 3, so the first cell
            // holds the very stack at 3*9 = 27 of the filtered list.
            run("click 100 20", "type l");
            assertTrue(menu().items.size() < 128);
            assertSame(menu().items.get(3 * 9), menu().container().getItem(0));
        } finally {
            // The typed letter is removed in finally so the tab's remembered query is left empty.
            run("key backspace");
        }
    }
}
