// Stand-in for Minecraft's SessionSearchTrees: only its Key type, which names a search tree.
package net.minecraft.client.multiplayer;

public class SessionSearchTrees {
    public static class Key {
    }
}
