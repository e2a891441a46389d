// Stand-in for Minecraft's RegistryAccess: the world's registries, passed where the game passes them.
package net.minecraft.core;

public class RegistryAccess {
}
