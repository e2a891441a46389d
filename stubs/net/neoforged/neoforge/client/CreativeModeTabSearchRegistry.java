// Stand-in for NeoForge's CreativeModeTabSearchRegistry: name and tag search trees of the search
// tab, built off-thread from its items each time the tab contents are rebuilt.
package net.neoforged.neoforge.client;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;
import java.util.function.Function;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.SessionSearchTrees;
import net.minecraft.client.searchtree.SearchTree;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public final class CreativeModeTabSearchRegistry {
    private static final SessionSearchTrees.Key NAME_KEY = new SessionSearchTrees.Key();
    private static final SessionSearchTrees.Key TAG_KEY = new SessionSearchTrees.Key();
    /** Where the trees are built; the host may hand in another executor (a test holds builds back with it). */
    public static Executor executor = ForkJoinPool.commonPool();
    private static CompletableFuture<SearchTree<ItemStack>> nameTree = new CompletableFuture<>();
    private static CompletableFuture<SearchTree<ItemStack>> tagTree = new CompletableFuture<>();

    private CreativeModeTabSearchRegistry() {
    }

    @Nullable
    public static SessionSearchTrees.Key getNameSearchKey(CreativeModeTab tab) {
        return tab.getType() == CreativeModeTab.Type.SEARCH ? NAME_KEY : null;
    }

    @Nullable
    public static SessionSearchTrees.Key getTagSearchKey(CreativeModeTab tab) {
        return tab.getType() == CreativeModeTab.Type.SEARCH ? TAG_KEY : null;
    }

    public static CompletableFuture<SearchTree<ItemStack>> getNameSearchTree(SessionSearchTrees.Key key) {
        return nameTree;
    }

    public static CompletableFuture<SearchTree<ItemStack>> getTagSearchTree(SessionSearchTrees.Key key) {
        return tagTree;
    }

    public static void rebuildTrees(List<ItemStack> items) {
        nameTree.cancel(false);
        tagTree.cancel(false);
        nameTree = CompletableFuture.supplyAsync(() -> tree(items, stack -> Stream.of(
                stack.getHoverName().getString(), String.valueOf(stack.getItem()))), executor);
        tagTree = CompletableFuture.supplyAsync(() -> tree(items, stack -> stack.getTags().map(tag -> tag.location().toString())), executor);
    }

    /** A tree whose search keeps the stacks where every word of the term is part of one of their texts. */
    private static SearchTree<ItemStack> tree(List<ItemStack> items, Function<ItemStack, Stream<String>> texts) {
        List<List<String>> indexed = items.stream().map(stack -> texts.apply(stack).map(t -> t.toLowerCase(Locale.ROOT)).toList()).toList();
        return term -> {
            String[] words = term.toLowerCase(Locale.ROOT).trim().split("\\s+");
            return java.util.stream.IntStream.range(0, items.size())
                    .filter(i -> Stream.of(words).allMatch(word -> indexed.get(i).stream().anyMatch(text -> text.contains(word))))
                    .mapToObj(items::get).toList();
        };
    }
}
