// Stand-in for Minecraft's ItemStack: an item, a count and data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.flag.FeatureFlagSet;

/**
 * An item, a count and a flat component map; EMPTY has a null item and count zero.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || count <= 0;
    }

    /**
     * Returns the raw field, so EMPTY gives null, unlike the game, where any empty stack gives
     * air.
     */
    public Item getItem() {
        return item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) {
            this.count = count;
        }
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    /**
     * Reads only the item's default and ignores any max stack size component, unlike the game.
     */
    public int getMaxStackSize() {
        return isEmpty() ? 64 : item.getDefaultMaxStackSize();
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    /** Takes up to amount off this stack and returns it as a new stack. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    /** The custom name, else the item name component, else the item's own name. */
    public Component getHoverName() {
        if (has(DataComponents.CUSTOM_NAME)) {
            return get(DataComponents.CUSTOM_NAME);
        }
        if (has(DataComponents.ITEM_NAME)) {
            return get(DataComponents.ITEM_NAME);
        }
        // Falls back to a literal name built from the id, where the game gives the item's
        // translatable name.
        return Component.literal(isEmpty() ? "Air" : item.name());
    }

    public Stream<TagKey<Item>> getTags() {
        return isEmpty() ? Stream.empty() : item.tags().stream();
    }

    /** Every item of the stand-in content belongs to the vanilla feature set: enabled while that set is. */
    public boolean isItemEnabled(FeatureFlagSet features) {
        return features.flags().contains("minecraft:vanilla");
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (a.isEmpty() || b.isEmpty()) {
            return a.isEmpty() && b.isEmpty();
        }
        return a.item == b.item && a.components.equals(b.components);
    }

    /** Same item, components and count. */
    public static boolean matches(ItemStack a, ItemStack b) {
        return isSameItemSameComponents(a, b) && a.getCount() == b.getCount();
    }

    /** "count id", as the host prints stacks: 64 minecraft:stone, or 0 minecraft:air. */
    @Override
    public String toString() {
        return getCount() + " " + (isEmpty() ? "minecraft:air" : Objects.toString(BuiltInRegistries.ITEM.getKey(item)));
    }
}
