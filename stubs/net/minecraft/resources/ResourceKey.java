package net.minecraft.resources;

/** Stand-in for Minecraft's resource key: a registry entry's name. */
public record ResourceKey<T>(String location) {
}
