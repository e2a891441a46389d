// Stand-in for Minecraft's CreativeModeTabs: the vanilla-like tabs and the rebuild of their contents.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.neoforged.neoforge.client.CreativeModeTabSearchRegistry;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = key("building_blocks");
    public static final ResourceKey<CreativeModeTab> HOTBAR = key("hotbar");
    public static final ResourceKey<CreativeModeTab> SEARCH = key("search");
    private static final List<CreativeModeTab> SORTED = new ArrayList<>();
    private static List<Object> lastParameters;

    static {
        category("building_blocks", "buildingBlocks", false, Items.STONE, Items.COBBLESTONE, Items.OAK_LOG, Items.OAK_PLANKS);
        List<Item> colored = new ArrayList<>();
        for (String kind : Items.COLORED_KINDS) {
            if (!kind.equals("dye")) {
                for (String color : Items.COLORS) {
                    colored.add(Items.byName(color + "_" + kind));
                }
            }
        }
        category("colored_blocks", "coloredBlocks", false, colored.toArray(Item[]::new));
        category("functional_blocks", "functional", false, Items.CRAFTING_TABLE);
        category("tools_and_utilities", "tools", false, Items.DIAMOND_PICKAXE, Items.BUCKET, Items.ENDER_PEARL);
        category("combat", "combat", false, Items.DIAMOND_SWORD, Items.SHIELD, Items.IRON_HELMET, Items.IRON_CHESTPLATE,
                Items.IRON_LEGGINGS, Items.IRON_BOOTS);
        category("food_and_drinks", "foodAndDrink", false, Items.APPLE, Items.BREAD);
        List<Item> ingredients = new ArrayList<>(List.of(Items.STICK, Items.PAPER, Items.BOOK, Items.DIAMOND, Items.IRON_INGOT));
        for (String color : Items.COLORS) {
            ingredients.add(Items.byName(color + "_dye"));
        }
        category("ingredients", "ingredients", false, ingredients.toArray(Item[]::new));
        category("op_blocks", "op", true, Items.COMMAND_BLOCK);
        register("hotbar", new CreativeModeTab(CreativeModeTab.Type.HOTBAR, Component.translatable("itemGroup.hotbar"), Items.BOOK, List.of(), false));
        register("search", new CreativeModeTab(CreativeModeTab.Type.SEARCH, Component.translatable("itemGroup.search"), Items.ENDER_PEARL, List.of(), false));
        register("inventory", new CreativeModeTab(CreativeModeTab.Type.INVENTORY, Component.translatable("itemGroup.inventory"), Items.CRAFTING_TABLE, List.of(), false));
    }

    private CreativeModeTabs() {
    }

    private static ResourceKey<CreativeModeTab> key(String path) {
        return ResourceKey.create(BuiltInRegistries.CREATIVE_MODE_TAB.name(), ResourceLocation.withDefaultNamespace(path));
    }

    private static void category(String path, String langKey, boolean operatorOnly, Item... items) {
        register(path, new CreativeModeTab(CreativeModeTab.Type.CATEGORY, Component.translatable("itemGroup." + langKey),
                items[0], List.of(items), operatorOnly));
    }

    private static void register(String path, CreativeModeTab tab) {
        SORTED.add(BuiltInRegistries.CREATIVE_MODE_TAB.register(ResourceLocation.withDefaultNamespace(path), tab));
    }

    public static List<CreativeModeTab> allTabs() {
        return List.copyOf(SORTED);
    }

    public static CreativeModeTab getDefaultTab() {
        return BuiltInRegistries.CREATIVE_MODE_TAB.get(BUILDING_BLOCKS);
    }

    /**
     * Rebuilds every tab's items, and the search trees from the search tab, when the arguments
     * differ from the last call's; returns whether it did.
     */
    public static boolean tryRebuildTabContents(FeatureFlagSet features, boolean hasPermissions, RegistryAccess registries) {
        List<Object> parameters = List.of(features, hasPermissions, registries);
        if (parameters.equals(lastParameters)) {
            return false;
        }
        lastParameters = parameters;
        List<Item> searchItems = new ArrayList<>();
        for (CreativeModeTab tab : SORTED) {
            if (tab.getType() != CreativeModeTab.Type.SEARCH) {
                // The feature set is only compared with the last call's and never used to filter
                // items, unlike the game, which leaves out items of disabled features.
                tab.buildContents(hasPermissions, List.of());
            }
            if (tab.getType() == CreativeModeTab.Type.CATEGORY) {
                tab.getDisplayItems().stream().map(ItemStack::getItem).filter(item -> !searchItems.contains(item)).forEach(searchItems::add);
            }
        }
        CreativeModeTab search = BuiltInRegistries.CREATIVE_MODE_TAB.get(SEARCH);
        search.buildContents(hasPermissions, searchItems);
        CreativeModeTabSearchRegistry.rebuildTrees(List.copyOf(search.getDisplayItems()));
        return true;
    }
}
