// Stand-in for Minecraft's Items: a small vanilla-like set of items, registered in this order.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers a fixed item set into the item registry as the class loads: the named fields first,
 * then every colour of each coloured kind, 16 colours by 9 kinds.
 */
public final class Items {
    public static final String[] COLORS = {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"};
    /** The coloured kinds, in the order the colored_blocks tab lists them; dye comes last. */
    public static final String[] COLORED_KINDS = {"wool", "carpet", "terracotta", "concrete", "stained_glass", "candle", "bed", "banner", "dye"};

    public static final Item STONE = register("stone", new Item(64, -1, "minecraft:stone_crafting_materials"));
    public static final Item COBBLESTONE = register("cobblestone", new Item(64, -1, "minecraft:stone_crafting_materials"));
    public static final Item OAK_LOG = register("oak_log", new Item(64, -1, "minecraft:logs", "minecraft:oak_logs", "minecraft:logs_that_burn"));
    public static final Item OAK_PLANKS = register("oak_planks", new Item(64, -1, "minecraft:planks"));
    public static final Item CRAFTING_TABLE = register("crafting_table", new Item(64, -1));
    public static final Item STICK = register("stick", new Item(64, -1));
    public static final Item PAPER = register("paper", new Item(64, -1));
    public static final Item BOOK = register("book", new Item(64, -1, "minecraft:bookshelf_books"));
    public static final Item DIAMOND = register("diamond", new Item(64, -1, "minecraft:beacon_payment_items"));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(64, -1, "minecraft:beacon_payment_items"));
    public static final Item APPLE = register("apple", new Item(64, -1));
    public static final Item BREAD = register("bread", new Item(64, -1));
    public static final Item ENDER_PEARL = register("ender_pearl", new Item(16, -1));
    public static final Item BUCKET = register("bucket", new Item(16, -1));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item(1, -1, "minecraft:swords"));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new Item(1, -1, "minecraft:pickaxes"));
    public static final Item SHIELD = register("shield", new Item(1, -1));
    public static final Item IRON_HELMET = register("iron_helmet", new Item(1, 0, "minecraft:head_armor"));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new Item(1, 1, "minecraft:chest_armor"));
    public static final Item IRON_LEGGINGS = register("iron_leggings", new Item(1, 2, "minecraft:leg_armor"));
    public static final Item IRON_BOOTS = register("iron_boots", new Item(1, 3, "minecraft:foot_armor"));
    public static final Item COMMAND_BLOCK = register("command_block", new Item(64, -1));

    static {
        // The coloured items get no fields here, unlike the game's Items, which declares one per
        // item; callers reach them through byName, as with red_wool.
        for (String kind : COLORED_KINDS) {
            for (String color : COLORS) {
                int maxStack = switch (kind) {
                    case "bed" -> 1;
                    case "banner" -> 16;
                    default -> 64;
                };
                String tag = switch (kind) {
                    // Each coloured item gets one tag built from its kind: carpet gives
                    // minecraft:wool_carpets and bed gives minecraft:beds. Tags are fixed on the
                    // item here, where the game reads them from data.
                    case "wool", "carpet", "candle", "bed", "banner" -> "minecraft:" + (kind.equals("carpet") ? "wool_carpets" : kind + "s");
                    case "terracotta" -> "minecraft:terracotta";
                    case "dye" -> "neoforge:dyes";
                    default -> "minecraft:" + kind;
                };
                register(color + "_" + kind, new Item(maxStack, -1, tag));
            }
        }
    }

    private Items() {
    }

    private static Item register(String path, Item item) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(path), item);
    }

    /** The item registered under minecraft:path. */
    public static Item byName(String path) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(path));
    }
}
