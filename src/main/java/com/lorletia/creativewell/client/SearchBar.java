/*
 * Wraps a borderless EditBox as the creative search field and filters creative tab items against
 * its text through static methods. resolve() uses the session's asynchronous name or tag search
 * tree from NeoForge's CreativeModeTabSearchRegistry. With no session or no registered key it
 * matches words against the stacks directly. While a tree exists but is not usable yet, it matches
 * directly and sets awaitingTree, and treeReady() reports when the tree can be used. Static
 * per-item caches of name and tag strings are shared by every instance and emptied by
 * invalidateCaches().
 */
package com.lorletia.creativewell.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.multiplayer.SessionSearchTrees;
import net.minecraft.client.searchtree.SearchTree;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.CreativeModeTabSearchRegistry;

public final class SearchBar {
    /**
     * Keyed by Item identity; each entry holds the strings that local matching searches.
     */
    private static final Map<Item, List<String>> NAME_CACHE = new IdentityHashMap<>();
    private static final Map<Item, List<String>> TAG_CACHE = new IdentityHashMap<>();

    private final EditBox box;

    public SearchBar(Font font, Component hint) {
        // Width starts at 0 and height at 9; position() sets the real coordinates and width.
        this.box = new EditBox(font, 0, 0, 0, 9, hint);
        this.box.setMaxLength(50);
        this.box.setBordered(false);
        this.box.setTextColor(UiPalette.searchText());
        this.box.setCanLoseFocus(true);
        this.box.setHint(hint);
    }

    /**
     * awaitingTree is true only when a search tree exists but is not usable; items then holds the
     * local matches.
     */
    public record Result(List<ItemStack> items, boolean awaitingTree) {
    }

    public EditBox widget() {
        return box;
    }

    public void position(CreativeGridLayout layout, int leftPos, int topPos) {
        box.setX(leftPos + layout.searchX() + 3);
        box.setY(topPos + layout.searchY() + 3);
        // The field is inset 3px on each side and never narrower than 20px; a searchWidth of 20
        // gives 14, which is raised to 20.
        box.setWidth(Math.max(20, layout.searchWidth() - 6));
    }

    public String query() {
        return box.getValue();
    }

    public void setQuery(String query) {
        box.setValue(query);
    }

    public void setResponder(Consumer<String> responder) {
        box.setResponder(responder);
    }

    public boolean isFocused() {
        return box.isFocused();
    }

    public void unfocus() {
        box.setFocused(false);
    }

    public boolean handleKeyPressed(int keyCode, int scanCode, int modifiers) {
        return box.keyPressed(keyCode, scanCode, modifiers);
    }

    public boolean handleCharTyped(char codePoint, int modifiers) {
        return box.charTyped(codePoint, modifiers);
    }

    // Resolves the current filter query against the given items; a leading '#' searches by tag.
    public static Result resolve(@Nullable Minecraft minecraft, CreativeModeTab tab,
            Collection<ItemStack> source, String query) {
        String trimmed = query.trim();
        if (trimmed.isEmpty()) {
            // The unfiltered path copies the source as is, so empty stacks are kept here, unlike
            // in filterLocally.
            return new Result(List.copyOf(source), false);
        }
        boolean byTag = trimmed.charAt(0) == '#';
        // For example, "  #Logs " trims to "#Logs", so the tag search runs with the term "logs"; a
        // bare "#" leaves an empty term and returns the whole source.
        String term = (byTag ? trimmed.substring(1) : trimmed).trim().toLowerCase(Locale.ROOT);
        if (term.isEmpty()) {
            return new Result(List.copyOf(source), false);
        }
        CompletableFuture<SearchTree<ItemStack>> future = searchTree(minecraft, tab, trimmed, byTag);
        if (future == null) {
            // No session or no registered tab key: match the visible stacks directly.
            return new Result(filterLocally(source, term, byTag), false);
        }
        // A tree that is still building, was cancelled or failed also gets local matches and sets
        // awaitingTree on every call.
        if (!isUsable(future)) {
            return new Result(filterLocally(source, term, byTag), true);
        }
        // isUsable has already confirmed completion, so getNow returns the built tree and the
        // empty default is not used.
        return new Result(List.copyOf(future.getNow(SearchTree.empty()).search(term)), false);
    }

    /**
     * Applies the same empty-query and bare-'#' checks as resolve(), then returns true only when a
     * tree exists and completed normally.
     */
    public static boolean treeReady(@Nullable Minecraft minecraft, CreativeModeTab tab, String query) {
        String trimmed = query.trim();
        if (trimmed.isEmpty()) {
            return false;
        }
        boolean byTag = trimmed.charAt(0) == '#';
        if ((byTag ? trimmed.substring(1) : trimmed).trim().isEmpty()) {
            return false;
        }
        CompletableFuture<SearchTree<ItemStack>> future = searchTree(minecraft, tab, trimmed, byTag);
        return future != null && isUsable(future);
    }

    public static void invalidateCaches() {
        NAME_CACHE.clear();
        TAG_CACHE.clear();
    }

    @Nullable
    private static CompletableFuture<SearchTree<ItemStack>> searchTree(@Nullable Minecraft minecraft,
            CreativeModeTab tab, String trimmed, boolean byTag) {
        // Returns null with no game instance or no client connection, so resolve() falls back to
        // local matching.
        if (minecraft == null || minecraft.getConnection() == null) {
            return null;
        }
        SessionSearchTrees.Key key = byTag
                ? CreativeModeTabSearchRegistry.getTagSearchKey(tab)
                : CreativeModeTabSearchRegistry.getNameSearchKey(tab);
        if (key == null) {
            return null;
        }
        return byTag
                ? CreativeModeTabSearchRegistry.getTagSearchTree(key)
                : CreativeModeTabSearchRegistry.getNameSearchTree(key);
    }

    private static boolean isUsable(CompletableFuture<?> future) {
        // isDone() is also true for cancelled and exceptionally completed futures, so those states
        // are excluded separately.
        return future.isDone() && !future.isCancelled() && !future.isCompletedExceptionally();
    }

    private static List<ItemStack> filterLocally(Collection<ItemStack> source, String term, boolean byTag) {
        // The term is already trimmed, so the whitespace split yields only non-empty words, and
        // every word must match.
        String[] words = term.split("\\s+");
        List<ItemStack> matches = new ArrayList<>();
        for (ItemStack stack : source) {
            if (!stack.isEmpty() && matches(stack, words, byTag)) {
                matches.add(stack);
            }
        }
        return matches;
    }

    private static boolean matches(ItemStack stack, String[] words, boolean byTag) {
        List<String> candidates = byTag ? tagNames(stack) : nameAndId(stack);
        for (String word : words) {
            boolean found = false;
            for (String candidate : candidates) {
                // Matching is substring containment, and each word may hit a different candidate;
                // "stone minecraft" matches stone through its name and its "minecraft:stone" id.
                if (candidate.contains(word)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    // Custom display names vary per stack, so only cache when the name is the item's default.
    private static List<String> nameAndId(ItemStack stack) {
        Item item = stack.getItem();
        if (stack.has(DataComponents.ITEM_NAME) || stack.has(DataComponents.CUSTOM_NAME)) {
            return List.of(hoverName(stack), idOf(item));
        }
        // The cached hover name comes from the first default-named stack seen for this item.
        return NAME_CACHE.computeIfAbsent(item, key -> List.of(hoverName(stack), idOf(item)));
    }

    private static String hoverName(ItemStack stack) {
        return stack.getHoverName().getString().toLowerCase(Locale.ROOT);
    }

    private static String idOf(Item item) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        // An item without a registry key gets an empty id string, which contains none of the
        // non-empty search words.
        return id == null ? "" : id.toString();
    }

    private static List<String> tagNames(ItemStack stack) {
        // Tag ids are cached per item from the first stack seen, in "namespace:path" form with no
        // '#', so "#minecraft:logs" searches for "minecraft:logs".
        return TAG_CACHE.computeIfAbsent(stack.getItem(),
                key -> stack.getTags().map(tag -> tag.location().toString()).toList());
    }
}
