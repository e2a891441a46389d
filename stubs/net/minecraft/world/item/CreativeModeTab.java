// Stand-in for Minecraft's CreativeModeTab: a type, a name, an icon and the items it displays.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    public enum Type {
        CATEGORY, INVENTORY, HOTBAR, SEARCH
    }

    private final Type type;
    private final Component displayName;
    private final Item icon;
    private final List<Item> contents;
    private final boolean operatorOnly;
    private final List<ItemStack> displayItems = new ArrayList<>();

    public CreativeModeTab(Type type, Component displayName, Item icon, List<Item> contents, boolean operatorOnly) {
        this.type = type;
        this.displayName = displayName;
        this.icon = icon;
        this.contents = contents;
        this.operatorOnly = operatorOnly;
    }

    public Type getType() {
        return type;
    }

    public Component getDisplayName() {
        return displayName;
    }

    public ItemStack getIconItem() {
        return new ItemStack(icon);
    }

    public Collection<ItemStack> getDisplayItems() {
        return displayItems;
    }

    /** A category is shown only while it has items; the other kinds always are. */
    public boolean shouldDisplay() {
        return type != Type.CATEGORY || !displayItems.isEmpty();
    }

    /** Fills the display items again; an operator tab stays empty without permissions. */
    void buildContents(boolean hasPermissions, List<Item> searchItems) {
        displayItems.clear();
        List<Item> items = type == Type.SEARCH ? searchItems : operatorOnly && !hasPermissions ? List.of() : contents;
        items.forEach(item -> displayItems.add(new ItemStack(item)));
    }
}
