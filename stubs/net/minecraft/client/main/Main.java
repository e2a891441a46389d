// Stand-in for Minecraft's launcher (net.minecraft.client.main.Main) with FML's loading: reads the
// mod's META-INF/neoforge.mods.toml, finds its @Mod, @EventBusSubscriber and @JeiPlugin classes by
// scanning the classes beside that file, builds the mod, posts client setup, starts the stand-in JEI
// when loaded, joins a creative world and plays the commands read from standard input, one a line,
// running one tick and drawing one frame after each (see ../shared/HOST.md).
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.blaze3d.platform.InputConstants;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import javax.annotation.Nullable;
import javax.imageio.ImageIO;

import mezz.jei.api.JeiPlugin;
import mezz.jei.standin.StandInJei;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class Main {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    public final Minecraft minecraft;
    @Nullable
    public final StandInJei jei;
    private BufferedImage frame;
    private GuiGraphics graphics;
    private int mouseX;
    private int mouseY;
    private int pressedButton;
    private boolean running = true;

    private Main(Minecraft minecraft, @Nullable StandInJei jei) {
        this.minecraft = minecraft;
        this.jei = jei;
    }

    public static void main(String[] args) throws Exception {
        Main game = boot(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Reads one command per line from standard input in place of Minecraft's render loop,
        // stopping at end of input or once quit has run.
        for (String line = in.readLine(); line != null && game.running; line = in.readLine()) {
            if (!line.isBlank() && !line.startsWith("#")) {
                System.out.println("> " + line.strip());
                game.execute(line.strip());
            }
        }
        game.quit();
    }

    /** Starts the game with the options: --size WxH, --mods a,b --dir DIR, --jei-columns N. */
    public static Main boot(String... args) throws Exception {
        // Size comes from --size; Minecraft's launcher takes separate --width and --height
        // options, defaulting to 854 by 480.
        int width = 480;
        int height = 270;
        List<String> mods = new ArrayList<>();
        Path dir = Path.of("run");
        Integer jeiColumns = 9;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--size" -> {
                    String[] size = args[i + 1].toLowerCase(Locale.ROOT).split("x");
                    width = Integer.parseInt(size[0]);
                    height = Integer.parseInt(size[1]);
                }
                case "--mods" -> Arrays.stream(args[i + 1].split(",")).map(String::strip).filter(s -> !s.isEmpty()).forEach(mods::add);
                case "--dir" -> dir = Path.of(args[i + 1]);
                case "--jei-columns" -> jeiColumns = args[i + 1].equals("none") ? null : Integer.valueOf(args[i + 1]);
                // Unknown options throw, while Minecraft's launcher ignores options it does not
                // recognise.
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        Files.createDirectories(dir);
        FMLPaths.setGameDir(dir);
        // Builds a new game bus on each boot; NeoForge's EVENT_BUS is a final field created once.
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        IEventBus modBus = BusBuilder.builder().build();

        URL toml = Main.class.getClassLoader().getResource(MODS_TOML);
        if (toml == null) {
            throw new IllegalStateException("no " + MODS_TOML + " on the class path");
        }
        String modId;
        try (Reader reader = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
            List<Config> entries = TomlFormat.instance().createParser().parse(reader).get("mods");
            // Takes only the first [[mods]] entry as the mod, where FML loads every entry in the
            // file.
            modId = entries.getFirst().get("modId");
        }
        mods.addFirst(modId);
        ModList.get().setLoaded(mods);
        Language.reload();

        Minecraft minecraft = new Minecraft(width, height);
        List<Class<?>> jeiPlugins = new ArrayList<>();
        Main game = new Main(minecraft, ModList.get().isLoaded("jei") ? new StandInJei(jeiColumns) : null);
        for (Class<?> type : scanClasses(toml)) {
            Mod mod = type.getAnnotation(Mod.class);
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (mod != null && mod.value().equals(modId)) {
                // Needs an (IEventBus, ModContainer) constructor exactly; FML also accepts other
                // mixes of those and Dist, or none.
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer(modId));
            }
            // Registers for any modid, where FML also checks the annotation's modid against the
            // mod being loaded.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
            if (type.isAnnotationPresent(JeiPlugin.class)) {
                jeiPlugins.add(type);
            }
        }
        if (ModList.get().isLoaded("othermod")) {
            // The other mod adds a button to every screen once it is initialised.
            NeoForge.EVENT_BUS.addListener(ScreenEvent.Init.Post.class, event -> event.addListener(
                    new Button(2, 2, 20, 20, Component.literal("O"), () -> System.out.println("[othermod] button pressed"))));
        }
        // Posts only client setup; FML also posts construction, common setup and other lifecycle
        // events to the mod bus.
        modBus.post(new FMLClientSetupEvent());
        if (game.jei != null) {
            game.jei.start(jeiPlugins);
        }

        FeatureFlagSet features = FeatureFlagSet.of("minecraft:vanilla");
        // No server or world loading: the level, player and game mode are built in place, unlike
        // Minecraft, which starts at the title screen.
        minecraft.level = new ClientLevel(features);
        minecraft.player = new LocalPlayer(minecraft.level, new ClientPacketListener(features));
        minecraft.gameMode = new MultiPlayerGameMode(minecraft);
        game.frame();
        return game;
    }

    /** The classes in the folder or jar that holds the mod's toml. */
    private static List<Class<?>> scanClasses(URL toml) throws IOException, URISyntaxException, ClassNotFoundException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (var jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                jar.stream().map(entry -> entry.getName()).filter(name -> name.endsWith(".class")).forEach(names::add);
            }
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(file -> file.toString().endsWith(".class"))
                        .forEach(file -> names.add(root.relativize(file).toString().replace('\\', '/')));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (!name.endsWith("module-info.class") && !name.endsWith("package-info.class")) {
                String className = name.substring(0, name.length() - ".class".length()).replace('/', '.');
                // Loads each class uninitialised, where FML reads annotations from class bytes
                // without loading the classes.
                classes.add(Class.forName(className, false, Main.class.getClassLoader()));
            }
        }
        return classes;
    }

    /** Runs one command, then one tick and one frame. */
    public void execute(String line) throws IOException {
        String[] words = line.split("\\s+");
        Screen screen = minecraft.screen;
        switch (words[0]) {
            case "open" -> openInventory();
            case "click" -> {
                moveTo(words);
                int button = words.length > 3 && words[3].equals("right") ? 1 : words.length > 3 && words[3].equals("middle") ? 2 : 0;
                Screen.setModifiers(line.endsWith(" shift"), false);
                if (screen != null) {
                    screen.mouseClicked(mouseX, mouseY, button);
                    if (minecraft.screen != null) {
                        minecraft.screen.mouseReleased(mouseX, mouseY, button);
                    }
                }
                Screen.setModifiers(false, false);
            }
            case "press" -> {
                moveTo(words);
                pressedButton = words.length > 3 ? Integer.parseInt(words[3]) : 0;
                if (screen != null) {
                    screen.mouseClicked(mouseX, mouseY, pressedButton);
                }
            }
            case "drag" -> {
                int fromX = mouseX;
                int fromY = mouseY;
                moveTo(words);
                if (screen != null) {
                    screen.mouseDragged(mouseX, mouseY, pressedButton, mouseX - fromX, mouseY - fromY);
                }
            }
            case "release" -> {
                moveTo(words);
                if (screen != null) {
                    screen.mouseReleased(mouseX, mouseY, pressedButton);
                }
            }
            case "move" -> moveTo(words);
            case "scroll" -> {
                moveTo(words);
                if (screen != null) {
                    screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(words[3]));
                }
            }
            case "key" -> pressKey(words[1]);
            case "type" -> {
                for (char c : line.substring(Math.min(line.length(), 5)).toCharArray()) {
                    if (minecraft.screen != null) {
                        minecraft.screen.keyPressed(keyCode(String.valueOf(c)), 0, 0);
                    }
                    if (minecraft.screen != null) {
                        minecraft.screen.charTyped(c, 0);
                    }
                }
            }
            case "tick" -> {
                for (int i = 1; i < (words.length > 1 ? Integer.parseInt(words[1]) : 1); i++) {
                    minecraft.tick();
                }
            }
            case "resize" -> minecraft.resize(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            case "gamemode" -> minecraft.player.creative = words[1].equals("creative");
            case "op" -> minecraft.player.operator = words[1].equals("on");
            case "option" -> {
                if (!words[1].equals("operatorItemsTab")) {
                    throw new IllegalArgumentException("unknown option " + words[1]);
                }
                minecraft.options.operatorItemsTab().set(Boolean.parseBoolean(words[2]));
            }
            case "savehotbar" -> minecraft.getHotbarManager().get(Integer.parseInt(words[1]) - 1)
                    .storeFrom(minecraft.player.getInventory(), minecraft.level.registryAccess());
            case "jei" -> {
                if (jei != null && words.length > 1 && words[1].equals("type")) {
                    jei.type(line.substring(line.indexOf("type") + 5));
                }
            }
            case "screenshot" -> {
                Path file = Path.of(words[1]);
                if (file.toAbsolutePath().getParent() != null) {
                    Files.createDirectories(file.toAbsolutePath().getParent());
                }
                ImageIO.write(frame, "png", file.toFile());
            }
            case "state" -> System.out.print(state());
            case "quit" -> {
                quit();
                return;
            }
            default -> throw new IllegalArgumentException("unknown command " + words[0]);
        }
        minecraft.tick();
        frame();
    }

    /** E in game: the creative inventory is asked for; the game bus decides which screen opens. */
    private void openInventory() {
        LocalPlayer player = minecraft.player;
        minecraft.setScreen(new CreativeModeInventoryScreen(player, player.connection.enabledFeatures(),
                minecraft.options.operatorItemsTab().get() && player.canUseGameMasterBlocks()));
    }

    private void moveTo(String[] words) {
        mouseX = Integer.parseInt(words[1]);
        mouseY = Integer.parseInt(words[2]);
    }

    private void pressKey(String name) {
        boolean control = name.toLowerCase(Locale.ROOT).startsWith("ctrl+");
        String key = control ? name.substring(5) : name;
        int code = keyCode(key);
        if (minecraft.screen == null) {
            // Fixed E key, where Minecraft uses the inventory key binding; Minecraft also opens
            // InventoryScreen, which switches to the creative screen itself in creative mode,
            // while here the creative screen is always asked for.
            if (code == InputConstants.KEY_E) {
                openInventory();
            }
            return;
        }
        Screen.setModifiers(false, control);
        minecraft.screen.keyPressed(code, 0, control ? 2 : 0);
        Screen.setModifiers(false, false);
    }

    private static int keyCode(String name) {
        return switch (name.toLowerCase(Locale.ROOT)) {
            case "escape" -> InputConstants.KEY_ESCAPE;
            case "backspace" -> InputConstants.KEY_BACKSPACE;
            case "enter" -> InputConstants.KEY_ENTER;
            case "tab" -> InputConstants.KEY_TAB;
            case "space", " " -> InputConstants.KEY_SPACE;
            default -> {
                char c = Character.toUpperCase(name.charAt(0));
                yield name.length() == 1 && (Character.isLetterOrDigit(c)) ? c : -1;
            }
        };
    }

    /** Draws one frame with the last mouse position. */
    public BufferedImage frame() {
        // Draws into an image in memory at GuiGraphics.SCALE rather than into a window as
        // Minecraft does with OpenGL.
        frame = new BufferedImage(minecraft.guiWidth() * GuiGraphics.SCALE, minecraft.guiHeight() * GuiGraphics.SCALE, BufferedImage.TYPE_INT_RGB);
        graphics = new GuiGraphics(frame);
        graphics.fill(0, 0, minecraft.guiWidth(), minecraft.guiHeight(), 0xFF3A5A2A);
        if (minecraft.screen != null) {
            minecraft.screen.render(graphics, mouseX, mouseY, 0f);
        }
        return frame;
    }

    /** The graphics of the last frame, with the texts and tooltips drawn in it. */
    public GuiGraphics graphics() {
        return graphics;
    }

    /** What the state command prints. */
    public String state() {
        StringBuilder out = new StringBuilder();
        Screen screen = minecraft.screen;
        out.append("screen: ").append(screen == null ? "none" : screen.getClass().getName()).append('\n');
        AbstractContainerMenu menu = screen instanceof AbstractContainerScreen<?> container ? container.getMenu() : minecraft.player.containerMenu;
        out.append("carried: ").append(menu.getCarried()).append('\n');
        for (Slot slot : menu.slots) {
            if (slot.hasItem()) {
                out.append("slot ").append(slot.index).append(": ").append(slot.getItem()).append('\n');
            }
        }
        for (int i = 0; i < minecraft.player.getInventory().getContainerSize(); i++) {
            ItemStack stack = minecraft.player.getInventory().getItem(i);
            if (!stack.isEmpty()) {
                out.append("inventory ").append(i).append(": ").append(stack).append('\n');
            }
        }
        if (jei != null) {
            out.append("jei filter: ").append(jei.getFilterText()).append('\n');
            out.append("jei areas: ").append(jei.extraAreas(screen)).append('\n');
        }
        graphics.tooltips.forEach(tooltip -> out.append("tooltip: ").append(tooltip).append('\n'));
        return out.toString();
    }

    public void quit() {
        if (running && jei != null) {
            jei.stop();
        }
        running = false;
    }
}
