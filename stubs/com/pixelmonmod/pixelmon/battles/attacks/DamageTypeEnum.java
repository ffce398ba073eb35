package com.pixelmonmod.pixelmon.battles.attacks;

/** Stand-in for Pixelmon's damage sources. */
public enum DamageTypeEnum {
    ATTACK,
    ABILITY,
    STATUS
}
