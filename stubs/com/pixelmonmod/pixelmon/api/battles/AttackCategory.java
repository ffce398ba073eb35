package com.pixelmonmod.pixelmon.api.battles;

/** Stand-in for Pixelmon's move categories. */
public enum AttackCategory {
    PHYSICAL,
    SPECIAL,
    STATUS
}
