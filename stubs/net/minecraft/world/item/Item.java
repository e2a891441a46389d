// Stand-in for Minecraft's Item: a max stack size, its tags and, for armor, the slot it is worn in.
package net.minecraft.world.item;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;

public class Item {
    /** Armor slot: 0 head, 1 chest, 2 legs, 3 feet; -1 for every other item. */
    private final int armorSlot;
    private final int maxStackSize;
    private final List<TagKey<Item>> tags;

    public Item(int maxStackSize, int armorSlot, String... tags) {
        this.maxStackSize = maxStackSize;
        this.armorSlot = armorSlot;
        this.tags = Arrays.stream(tags).map(TagKey::<Item>of).toList();
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public int armorSlot() {
        return armorSlot;
    }

    public List<TagKey<Item>> tags() {
        return tags;
    }

    /** The name shown for the item, made from its id: red_wool gives Red Wool. */
    public String name() {
        StringBuilder name = new StringBuilder();
        for (String word : BuiltInRegistries.ITEM.getKey(this).getPath().split("_")) {
            name.append(name.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }
}
