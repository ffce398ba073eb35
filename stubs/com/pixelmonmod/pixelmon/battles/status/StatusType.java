package com.pixelmonmod.pixelmon.battles.status;

/** Stand-in for Pixelmon's status names. */
public enum StatusType {
    Burn,
    Substitute
}
