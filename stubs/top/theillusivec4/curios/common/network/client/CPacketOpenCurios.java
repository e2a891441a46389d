// Stand-in for Curios's CPacketOpenCurios: asks the server to open the Curios screen.
package top.theillusivec4.curios.common.network.client;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.ItemStack;

public record CPacketOpenCurios(ItemStack carried) implements CustomPacketPayload {
}
