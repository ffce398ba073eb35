package com.pixelmonmod.pixelmon.entities.pixelmon;

/** Stand-in for Pixelmon's Pokemon entity in the world; the stand-in battle has no world. */
public class PixelmonEntity {
}
