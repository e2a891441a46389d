// Stand-in for Minecraft's MenuType: only the type that a menu's constructor takes.
package net.minecraft.world.inventory;

public final class MenuType<T extends AbstractContainerMenu> {
}
