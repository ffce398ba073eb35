package com.pixelmonmod.pixelmon.battles.controller.log;

/** Stand-in for Pixelmon's move effect outcome. */
public enum AttackResult {
    proceed
}
