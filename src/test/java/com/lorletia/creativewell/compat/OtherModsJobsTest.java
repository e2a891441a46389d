/*
 * Boots the launcher with the mods named after --mods and checks how the grid works with them: the
 * JEI plugin's runtime and exclusion areas, the room left for JEI's item list, the search link
 * with JEI, the Curios button, the InventoryProfilesNext hint file and the removal of another
 * mod's button. printed swaps System.out for a UTF-8 buffer around one Step, and the log and
 * [server] lines are checked from that text. Tests that change CreativeGridConfig put the default
 * back in finally, and several quit the game they booted.
 */
package com.lorletia.creativewell.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorletia.creativewell.client.CreativeGridScreen;
import com.lorletia.creativewell.client.JeiIntegration;
import com.lorletia.creativewell.config.CreativeGridConfig;
import com.lorletia.creativewell.config.CreativeGridConfig.JeiLinkMode;
import com.lorletia.creativewell.config.CreativeGridConfig.MaxColumnsMode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.main.Main;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs shared with JEI, Curios, InventoryProfilesNext and other mods, run through the launcher. */
class OtherModsJobsTest {

    @TempDir
    Path dir;

    /**
     * Lets printed take a block that throws checked exceptions, which Runnable cannot.
     */
    interface Step {
        void run() throws Exception;
    }

    /** What the step prints (the mod's log and the server's lines). */
    private static String printed(Step step) throws Exception {
        // The old stream is restored in finally so a failing step does not leave later output
        // captured.
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            step.run();
        } finally {
            System.setOut(old);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /**
     * Extra launcher arguments such as --jei-columns are appended after the fixed ones.
     */
    private Main boot(String mods, String... more) throws Exception {
        List<String> args = new java.util.ArrayList<>(List.of("--dir", dir.toString(), "--size", "480x270", "--mods", mods));
        args.addAll(List.of(more));
        return Main.boot(args.toArray(String[]::new));
    }

    private static CreativeGridScreen grid(Main game) {
        return (CreativeGridScreen) game.minecraft.screen;
    }

    /**
     * Where the hint file sits under a game folder's config.
     */
    private static Path hintFile(Path dir) {
        return dir.resolve("config/inventoryprofilesnext/integrationHints/creativewell.json");
    }

    @Test
    void jeiBuildsThePluginWhichKeepsThePanelClearUntilQuit() throws Exception {
        // A one-element array lets the lambda below store the booted game.
        Main[] game = new Main[1];
        assertTrue(printed(() -> game[0] = boot("jei")).contains("JEI runtime is available"));
        try {
            assertNotNull(CreativeWellJeiPlugin.runtime());
            game[0].execute("open");
            // With JEI loaded, the panel area is reported as an exclusion area; under IGNORE_JEI,
            // after one tick there are none.
            assertTrue(game[0].state().contains("jei areas: [4,11 396x248]"));
            CreativeGridConfig.setMaxColumnsMode(MaxColumnsMode.IGNORE_JEI);
            game[0].execute("tick");
            assertTrue(game[0].state().contains("jei areas: []"));
        } finally {
            CreativeGridConfig.setMaxColumnsMode(MaxColumnsMode.BOUNDED);
            // Quitting must unload the plugin and clear its runtime.
            assertTrue(printed(() -> game[0].execute("quit")).contains("JEI runtime went away"));
        }
        assertNull(CreativeWellJeiPlugin.runtime());
    }

    @Test
    void theGridLeavesJeisListRoomUnlessToldToIgnoreIt() throws Exception {
        Main game = boot("jei");
        try {
            String log = printed(() -> game.execute("open"));
            // The second number of reserves matches JEI's list width, 170.
            assertTrue(log.contains("reserves=0/170") && log.contains("jei=loaded runtime=ready listDisplayed=true listWidth=170"), log);
            // Centred in the room left of JEI's list, so the panel ends before it at 640-4-170.
            assertTrue(printed(() -> game.execute("resize 640 360")).contains("panel 396x338 at 18,11"));
            CreativeGridConfig.setMaxColumnsMode(MaxColumnsMode.UNLIMITED);
            game.execute("resize 480 270");
            // UNLIMITED still stops short of JEI's list: 19 columns here against 23 with no JEI
            // below.
            assertEquals(19, grid(game).getMenu().columns());
            CreativeGridConfig.setMaxColumnsMode(MaxColumnsMode.IGNORE_JEI);
            // IGNORE_JEI drops the reserve to 0.
            assertTrue(printed(() -> game.execute("resize 480 270")).contains("reserves=0/0"));
        } finally {
            CreativeGridConfig.setMaxColumnsMode(MaxColumnsMode.BOUNDED);
            game.quit();
        }

        // With no mods, the log reports JEI as absent and UNLIMITED gives 23 columns at 480x270.
        Main plain = boot("");
        try {
            CreativeGridConfig.setMaxColumnsMode(MaxColumnsMode.UNLIMITED);
            assertTrue(printed(() -> plain.execute("open")).contains("jei=absent"));
            assertEquals(23, grid(plain).getMenu().columns());
        } finally {
            CreativeGridConfig.setMaxColumnsMode(MaxColumnsMode.BOUNDED);
        }
    }

    @Test
    void jeisListWidthComesFromItsMaxColumnsOrTheFallback() throws Exception {
        // --jei-columns none gives JEI no column setting, so the list width falls back to 116.
        Main game = boot("jei", "--jei-columns", "none");
        try {
            assertEquals(116, JeiIntegration.reserve().right());
            assertTrue(JeiIntegration.describe().endsWith("listWidth=116"));
        } finally {
            game.quit();
        }
    }

    @Test
    void theJeiSearchLinkFollowsItsMode() throws Exception {
        Main game = boot("jei");
        try {
            CreativeGridConfig.setJeiLinkMode(JeiLinkMode.ONE_WAY);
            game.execute("open");
            game.execute("scroll 40 100 20");
            game.execute("click 40 92");
            // The search field is the screen's first EditBox child.
            EditBox field = (EditBox) grid(game).children().stream().filter(EditBox.class::isInstance).findFirst().orElseThrow();

            // Under ONE_WAY, text typed into JEI is copied into the field and filters the grid to
            // stone and cobblestone.
            game.execute("jei type stone");
            assertEquals("stone", field.getValue());
            assertEquals(List.of("minecraft:stone", "minecraft:cobblestone"),
                    grid(game).getMenu().items.stream().map(ItemStack::getItem).map(Object::toString).toList());
            // Once the field has focus, JEI typing leaves it unchanged.
            game.execute("click 100 20");
            game.execute("jei type x");
            assertEquals("stone", field.getValue());

            // TWO_WAY also copies the field to JEI: one backspace makes JEI's filter "ston".
            CreativeGridConfig.setJeiLinkMode(JeiLinkMode.TWO_WAY);
            game.execute("key backspace");
            assertEquals("ston", game.jei.getFilterText());

            // Under OFF neither side follows the other: the field goes to "sto" and JEI's filter
            // only gains the y.
            CreativeGridConfig.setJeiLinkMode(JeiLinkMode.OFF);
            game.execute("key backspace");
            game.execute("click 10 10");
            game.execute("jei type y");
            assertEquals("sto", field.getValue());
            assertEquals("stony", game.jei.getFilterText());
        } finally {
            // The tab's remembered query goes back to empty for the other tests.
            CreativeGridConfig.setJeiLinkMode(JeiLinkMode.OFF);
            game.execute("click 100 20");
            // Six backspaces are more than the five letters of "stone", the longest query left in
            // the field.
            for (int i = 0; i < 6; i++) {
                game.execute("key backspace");
            }
            game.quit();
        }
    }

    @Test
    void theRelicButtonOpensCuriosOnlyWithCurios() throws Exception {
        Main game = boot("curios");
        game.execute("open");
        assertTrue(game.graphics().texts.contains("Curios"));
        // A click inside the Curios button sends CPacketOpenCurios to the server.
        assertTrue(printed(() -> game.execute("click 148 231")).contains("[server] received CPacketOpenCurios"));
        // The button covers 115-181 x 223-239, right and bottom edges left out.
        assertTrue(printed(() -> game.execute("click 115 223")).contains("[server] received"));
        // Clicks on the right edge at x 181 and the bottom edge at y 239 send nothing.
        assertFalse(printed(() -> {
            game.execute("click 181 231");
            game.execute("click 148 239");
        }).contains("[server] received"));

        Main plain = boot("");
        plain.execute("open");
        // Without Curios there is no button, and the same click sends nothing to the server.
        assertFalse(plain.graphics().texts.contains("Curios"));
        assertFalse(printed(() -> plain.execute("click 148 231")).contains("[server]"));
    }

    @Test
    void ipnIsAskedToIgnoreTheScreenOnlyWhenLoaded() throws Exception {
        // Without InventoryProfilesNext, no hint file is written.
        boot("");
        assertFalse(Files.exists(hintFile(dir)));

        assertTrue(printed(() -> boot("inventoryprofilesnext")).contains("asked InventoryProfilesNext to leave " + CreativeGridScreen.class.getName()));
        // Whitespace is stripped so only the JSON content is compared: one entry for the screen's
        // class with ignore set to true.
        String hint = Files.readString(hintFile(dir)).replaceAll("\\s", "");
        assertEquals("{\"" + CreativeGridScreen.class.getName() + "\":{\"ignore\":true}}", hint);
    }

    @Test
    void anExistingHintIsKeptAndAFailedWriteOnlyWarns(@TempDir Path other) throws Exception {
        Files.createDirectories(hintFile(dir).getParent());
        Files.writeString(hintFile(dir), "{}");
        boot("inventoryprofilesnext");
        // An existing hint file is left as it was.
        assertEquals("{}", Files.readString(hintFile(dir)));

        // A file where the folder should be makes the write fail.
        Files.createDirectories(other.resolve("config"));
        Files.writeString(other.resolve("config/inventoryprofilesnext"), "");
        String log = printed(() -> Main.boot("--dir", other.toString(), "--mods", "inventoryprofilesnext"));
        // The failed write is logged as a WARN, and the boot still returns.
        assertTrue(log.contains("WARN") && log.contains("could not write the InventoryProfilesNext hint file"), log);
    }

    @Test
    void anotherModsButtonIsDroppedBeforeTheFirstFrame() throws Exception {
        Main game = boot("othermod");
        String log = printed(() -> {
            game.execute("open");
            // The first frame shows the game's background where the button was (2,2 20x20).
            assertEquals(0xFF3A5A2A, game.graphics().image().getRGB(10 * 2, 10 * 2));
            // The button's label O is not drawn either.
            assertFalse(game.graphics().texts.contains("O"));
            game.execute("resize 480 270");
            game.execute("click 10 10");
        });
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts each
        // occurrence; one message gives 2 - 1 = 1, so the resize and the click where the button
        // was add no second drop, and the mod's press handler never runs.
        assertEquals(1, log.split("dropping foreign widget " + Button.class.getName(), -1).length - 1, log);
        assertFalse(log.contains("[othermod] button pressed"));
        assertTrue(grid(game).children().stream().noneMatch(Button.class::isInstance));
    }
}
