/*
 * Checks the tab list beside the grid and the search field above it by booting at 480x270,
 * clicking tabs, typing queries, and reading back the menu's items as registry paths and the
 * tooltips drawn under the pointer. open scrolls the tab list to the top before returning, so each
 * test starts from the same view. search clicks the field and clears it with backspaces before
 * typing, since the field can keep a query remembered for the tab. Tests that change static config
 * or the search registry's executor put them back in finally blocks.
 */
package com.lorletia.creativewell.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorletia.creativewell.config.CreativeGridConfig;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ForkJoinPool;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.main.Main;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.client.CreativeModeTabSearchRegistry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TabSearchJobsTest {

    @TempDir
    Path dir;

    private Main open() throws Exception {
        Main game = Main.boot("--dir", dir.toString(), "--size", "480x270");
        game.execute("open");
        game.execute("scroll 40 150 10");
        return game;
    }

    /**
     * Empty stacks become "" so positions in the list still line up with grid indices.
     */
    private static List<String> paths(Collection<ItemStack> stacks) {
        return stacks.stream().map(stack -> stack.isEmpty() ? "" : BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()).toList();
    }

    private static List<String> shown(Main game) {
        return paths(((CreativeGridScreen) game.minecraft.screen).getMenu().items);
    }

    /**
     * Moving the pointer redraws, and tooltips holds what that frame drew, an empty list when
     * nothing is under the pointer.
     */
    private static List<String> tooltipAt(Main game, int x, int y) throws Exception {
        game.execute("move " + x + " " + y);
        return game.graphics().tooltips;
    }

    private static EditBox field(Main game) {
        return (EditBox) game.minecraft.screen.children().stream().filter(EditBox.class::isInstance).findFirst().orElseThrow();
    }

    /** Clicks the field, empties what an earlier search left in it and types the text. */
    private static void search(Main game, String text) throws Exception {
        // Backspaces are sent until the field reads empty, clearing whatever query the current tab
        // had kept.
        game.execute("click 200 20");
        while (!field(game).getValue().isEmpty()) {
            game.execute("key backspace");
        }
        // An empty text types nothing, so search(game, "") only clears the field.
        if (!text.isEmpty()) {
            game.execute("type " + text);
        }
    }

    private static CreativeModeTab tab(String path) {
        // Looks up a vanilla creative tab by its path in the minecraft namespace.
        return BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.withDefaultNamespace(path));
    }

    @Test
    void tabBarKeepsPinnedTabsOnTopScrollsByWheelAndDragAndKeepsTheSelection() throws Exception {
        Main game = open();
        List<String> top = new ArrayList<>();
        // Samples the list every 32 pixels from y 28 and collects each tooltip in order.
        for (int y = 28; y < 220; y += 32) {
            top.addAll(tooltipAt(game, 40, y));
        }
        assertEquals(List.of("Saved Hotbars", "Search Items", "Building Blocks", "Colored Blocks",
                "Functional Blocks", "Tools & Utilities"), top);

        // Scrolled all the way down, the two pinned tabs still come first and the rest move up,
        // ending at Survival Inventory.
        game.execute("scroll 40 200 -10");
        List<String> scrolled = new ArrayList<>();
        for (int y : new int[] {28, 60, 80, 110, 140, 180, 210, 250}) {
            scrolled.addAll(tooltipAt(game, 40, y));
        }
        assertEquals(List.of("Saved Hotbars", "Search Items", "Functional Blocks", "Tools & Utilities", "Combat",
                "Food & Drinks", "Ingredients", "Survival Inventory"), scrolled);
        // Selecting Ingredients shows stick first.
        game.execute("click 40 210");
        assertEquals("stick", shown(game).getFirst());

        // Dragging the bar from y 200 to 80 scrolls the list so Building Blocks is under y 90
        // again.
        game.execute("press 59 200");
        game.execute("drag 59 80");
        game.execute("release 59 80");
        assertEquals(List.of("Building Blocks"), tooltipAt(game, 40, 90));

        // Closing and reopening keeps both the selected tab and the dragged scroll, which now
        // places Ingredients at y 240.
        game.execute("key escape");
        game.execute("open");
        assertEquals("stick", shown(game).getFirst());
        assertEquals(List.of("Ingredients"), tooltipAt(game, 40, 240));

        // Short captions, partly scrolled out at both ends of the band (y 21 to 119), stay inside it.
        TabListPanel panel = new TabListPanel();
        for (int i = 0; i < 4; i++) {
            panel.tabs().add(new CreativeModeTab(CreativeModeTab.Type.CATEGORY, Component.literal("Ores"), Items.STONE, List.of(), false));
        }
        panel.updatePosition(0, 20, 100);
        // A fractional wheel step of -0.75 leaves the captions part-way scrolled.
        panel.mouseScrolled(10, 50, -0.75);
        BufferedImage image = new BufferedImage(80, 280, BufferedImage.TYPE_INT_ARGB);
        panel.render(new GuiGraphics(image), game.minecraft.font, -1, -1, null);
        // Rows 0 to 41 and 238 to 279 must be fully transparent; after 41 the loop jumps to 238,
        // skipping the rows between.
        for (int y = 0; y < 280; y = y == 41 ? 238 : y + 1) {
            for (int x = 0; x < 80; x++) {
                assertEquals(0, image.getRGB(x, y), x + "," + y);
            }
        }
    }

    @Test
    void searchFieldFiltersByWordsAndTagsAndKeepsKeysFromTheHotbar() throws Exception {
        Main game = open();
        game.execute("click 40 120");
        // A single word keeps the items whose names contain it, in tab order.
        search(game, "red");
        assertEquals(List.of("red_wool", "red_carpet", "red_terracotta", "red_concrete", "red_stained_glass",
                "red_candle", "red_bed", "red_banner"), shown(game));
        // Every word must match, and minecraft:red also narrows by item id, leaving only red wool.
        search(game, "wool minecraft:red");
        assertEquals(List.of("red_wool"), shown(game));
        // Three backspaces leave "wool minecraft:", which matches 16 items.
        game.execute("key backspace");
        game.execute("key backspace");
        game.execute("key backspace");
        assertEquals(16, shown(game).size());
        // A # word matches by tag and combines with the other words; all 16 results are carpets.
        search(game, "#carpet wool");
        assertEquals(16, shown(game).size());
        assertTrue(shown(game).stream().allMatch(path -> path.endsWith("_carpet")));
        // #red shows nothing, while a lone # leaves all 128 items of the tab.
        search(game, "#red");
        assertEquals(List.of(), shown(game));
        search(game, "#");
        assertEquals(128, shown(game).size());
        search(game, "");

        game.execute("click 40 60");
        search(game, "#logs");
        assertEquals(List.of("oak_log"), shown(game));
        // With the field still focused, the digit is typed into the query and hotbar slot 0 stays
        // empty.
        game.execute("move 96 37");
        game.execute("type 1");
        assertTrue(game.minecraft.player.getInventory().getItem(0).isEmpty());
        assertEquals("#logs1", field(game).getValue());
        game.execute("key backspace");

        // Clicking 405 150 takes focus off the field, after which key 1 over the cell puts oak log
        // in hotbar slot 0.
        game.execute("click 405 150");
        game.execute("move 96 37");
        game.execute("key 1");
        assertSame(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("oak_log")),
                game.minecraft.player.getInventory().getItem(0).getItem());

        // Once the field is cleared, escape closes the screen.
        search(game, "");
        game.execute("key escape");
        assertNull(game.minecraft.screen);
    }

    @Test
    void rememberedQueriesArePerTabOrShared() throws Exception {
        Main game = open();
        try {
            // Under PER_TAB each tab keeps its own query: going back to the first tab brings back
            // its 8 red matches, and the second still shows its 2 oak matches.
            game.execute("click 40 120");
            search(game, "red");
            game.execute("click 40 90");
            search(game, "oak");
            game.execute("click 40 120");
            assertEquals(8, shown(game).size());
            game.execute("click 40 90");
            assertEquals(List.of("oak_log", "oak_planks"), shown(game));
            search(game, "");
            game.execute("click 40 120");
            search(game, "");

            // Under GLOBAL one query follows every tab: "red" typed in one tab appears in the
            // other, where nothing matches it.
            CreativeGridConfig.setSearchShareMode(CreativeGridConfig.SearchShareMode.GLOBAL);
            search(game, "red");
            game.execute("click 40 90");
            assertEquals("red", field(game).getValue());
            assertEquals(List.of(), shown(game));
            search(game, "");
        } finally {
            // Put back in finally because the mode is static config that later tests read.
            CreativeGridConfig.setSearchShareMode(CreativeGridConfig.SearchShareMode.PER_TAB);
        }
    }

    @Test
    void operatorTabIsListedWithPermissionAndDroppedOnTheNextTickWithout() throws Exception {
        Main game = Main.boot("--dir", dir.toString(), "--size", "480x270");
        // The operator tab is turned on and permission granted before opening, so the tab is
        // listed.
        game.execute("option operatorItemsTab true");
        game.execute("op on");
        game.execute("open");
        game.execute("scroll 40 200 -10");
        game.execute("click 40 210");
        assertEquals(List.of("command_block"), shown(game));

        // Losing permission removes the tab, and the selection moves to Ingredients, now at y 210
        // with 81 items.
        game.execute("op off");
        assertEquals(81, shown(game).size());
        assertEquals("paper", shown(game).getFirst());
        assertEquals(List.of("Ingredients"), tooltipAt(game, 40, 210));
    }

    @Test
    void tooltipsNameTabItemAndBinUnlessTheSettingsAreOpen() throws Exception {
        Main game = open();
        game.execute("click 40 90");
        assertEquals(List.of("Building Blocks"), tooltipAt(game, 40, 90));
        assertEquals(List.of("Stone"), tooltipAt(game, 96, 37));
        // The bin's tooltip is the game's inventory.binSlot translation.
        assertEquals(List.of(Component.translatable("inventory.binSlot").getString()), tooltipAt(game, 387, 235));

        // With the settings open, none of the three spots shows a tooltip.
        game.execute("click 407 21");
        assertEquals(List.of(), tooltipAt(game, 40, 90));
        assertEquals(List.of(), tooltipAt(game, 96, 37));
        assertEquals(List.of(), tooltipAt(game, 387, 235));
    }

    @Test
    void aSearchTypedBeforeTheTreeIsBuiltShowsLocalMatchesAndIsRedoneFromTheTree() throws Exception {
        // Search tree builds are stored in a list instead of running, so the tree stays unbuilt
        // until the test runs them.
        List<Runnable> held = new ArrayList<>();
        CreativeModeTabSearchRegistry.executor = held::add;
        try {
            Main game = open();
            game.execute("click 40 60");
            // With no tree, the search matches within the tab's own items: red_wool first, 9 in
            // all, and resolve reports it is still waiting for the tree.
            search(game, "red");
            assertEquals("red_wool", shown(game).getFirst());
            assertEquals(9, shown(game).size());
            assertTrue(SearchBar.resolve(game.minecraft, tab("search"), List.of(), "red").awaitingTree());

            // Renamed before the held build runs, so only a search redone from the tree shows stone.
            tab("search").getDisplayItems().iterator().next().set(DataComponents.CUSTOM_NAME, Component.literal("Red Stone"));
            // Running the held builds plus one tick redoes the search from the finished tree,
            // which now also finds the renamed stone: 10 items, stone first.
            held.forEach(Runnable::run);
            held.clear();
            game.execute("tick");
            assertEquals("stone", shown(game).getFirst());
            assertEquals(10, shown(game).size());
            assertEquals(10, SearchBar.resolve(game.minecraft, tab("search"), List.of(), "red").items().size());
            search(game, "");
        } finally {
            // Builds still held are run before the common pool is restored, so none are left
            // waiting.
            held.forEach(Runnable::run);
            CreativeModeTabSearchRegistry.executor = ForkJoinPool.commonPool();
        }
    }
}
