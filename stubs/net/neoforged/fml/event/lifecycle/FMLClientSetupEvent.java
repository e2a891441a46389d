// Stand-in for FML's FMLClientSetupEvent: posted once on the mod bus after the mods are built.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
}
