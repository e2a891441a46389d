// Stand-in for NeoForge's PacketDistributor: what is sent to the server is printed as received.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload) {
        System.out.println("[server] received " + payload);
    }
}
