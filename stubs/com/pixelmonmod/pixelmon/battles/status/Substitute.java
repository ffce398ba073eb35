package com.pixelmonmod.pixelmon.battles.status;

/** Stand-in for Pixelmon's substitute: a decoy with its own health. */
public class Substitute extends StatusBase {
    public float health;

    public Substitute(float health) {
        super(StatusType.Substitute);
        this.health = health;
    }
}
