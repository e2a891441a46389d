/*
 * Checks the mod's client config file, config/creativewell-client.toml, in a temporary game
 * directory that Main.boot starts the game in. One test boots with no file and reads back the
 * defaults written under the grid section. The other seeds a file before booting and checks which
 * values survive.
 */
package com.lorletia.creativewell.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CreativeGridConfigTest {

    private static CommentedConfig read(Path file) {
        // THROW_ERROR makes the test fail if the boot never wrote the file, instead of parsing it
        // as an empty config.
        return TomlFormat.instance().createParser().parse(file, FileNotFoundAction.THROW_ERROR);
    }

    @Test
    void firstStartWritesTheDefaultsInSectionGrid(@TempDir Path dir) throws Exception {
        Main.boot("--dir", dir.toString());

        CommentedConfig file = read(dir.resolve("config/creativewell-client.toml"));
        assertEquals("BOUNDED", file.get("grid.maxColumnsMode"));
        assertEquals(16, file.<Number>get("grid.maxColumns").intValue());
        assertEquals("GRAB_FULL_STACK", file.get("grid.shiftClickAction"));
        assertEquals("PER_TAB", file.get("grid.searchShareMode"));
        assertEquals("OFF", file.get("grid.jeiLinkMode"));
        assertEquals("MODERN", file.get("grid.style"));
    }

    @Test
    void outOfRangeCountAndUnknownStyleAreReadBackAsDefaults(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("config/creativewell-client.toml");
        Files.createDirectories(file.getParent());
        // The test expects maxColumns 99 and the style PINK, which is not a Style constant, to be
        // replaced by their defaults, and the valid STOCK_INVENTORY to be kept.
        Files.writeString(file, "[grid]\nmaxColumns = 99\nstyle = \"PINK\"\nshiftClickAction = \"STOCK_INVENTORY\"\n");

        Main.boot("--dir", dir.toString());

        assertEquals(16, CreativeGridConfig.maxColumns());
        assertEquals(CreativeGridConfig.Style.MODERN, CreativeGridConfig.style());
        assertEquals(CreativeGridConfig.ShiftClickAction.STOCK_INVENTORY, CreativeGridConfig.shiftClickAction());
        // The file on disk must show the defaults as well as the getters, so the boot has to write
        // the corrected values back.
        assertEquals(16, read(file).<Number>get("grid.maxColumns").intValue());
        assertEquals("MODERN", read(file).get("grid.style"));
    }
}
