package com.pixelmonmod.pixelmon.api.pokemon.type;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Pixelmon's types: the keys the moves and species name, by lower-case name. */
public final class Type {
    public static final ResourceKey<Type> NORMAL = new ResourceKey<>("normal");
    public static final ResourceKey<Type> FIRE = new ResourceKey<>("fire");
    public static final ResourceKey<Type> FLYING = new ResourceKey<>("flying");
    public static final ResourceKey<Type> DRAGON = new ResourceKey<>("dragon");
    public static final ResourceKey<Type> STEEL = new ResourceKey<>("steel");
    public static final ResourceKey<Type> GHOST = new ResourceKey<>("ghost");

    private Type() {
    }
}
