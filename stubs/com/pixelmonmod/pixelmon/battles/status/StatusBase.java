package com.pixelmonmod.pixelmon.battles.status;

/** Stand-in for Pixelmon's status on a Pokemon in battle. */
public abstract class StatusBase {
    public final StatusType type;

    protected StatusBase(StatusType type) {
        this.type = type;
    }
}
