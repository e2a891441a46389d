// Stand-in for Minecraft's MenuType: names a kind of menu.
package net.minecraft.world.inventory;

public record MenuType<T extends AbstractContainerMenu>(String name) {
}
