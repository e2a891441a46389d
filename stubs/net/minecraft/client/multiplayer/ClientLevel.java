// Stand-in for Minecraft's ClientLevel: the world the player joined.
package net.minecraft.client.multiplayer;

import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(FeatureFlagSet features) {
        super(features);
    }
}
