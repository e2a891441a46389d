// Stand-in for Minecraft's SearchTree: the entries that match a search term.
package net.minecraft.client.searchtree;

import java.util.List;

@FunctionalInterface
public interface SearchTree<T> {
    static <T> SearchTree<T> empty() {
        return term -> List.of();
    }

    List<T> search(String term);
}
