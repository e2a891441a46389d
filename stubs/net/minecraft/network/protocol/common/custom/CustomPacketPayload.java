// Stand-in for Minecraft's CustomPacketPayload: a payload that a mod sends to the server.
package net.minecraft.network.protocol.common.custom;

public interface CustomPacketPayload {
}
