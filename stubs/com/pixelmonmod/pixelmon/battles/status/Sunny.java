package com.pixelmonmod.pixelmon.battles.status;

/** Stand-in for Pixelmon's harsh sunlight. */
public class Sunny extends Weather {
}
