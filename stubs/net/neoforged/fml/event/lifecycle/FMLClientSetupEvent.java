package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's client setup event, posted on the mod bus. */
public class FMLClientSetupEvent extends Event {
}
