package com.pixelmonmod.pixelmon.battles.status;

import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

/** Stand-in for Pixelmon's weather: turns left, or a permanent weather that no other replaces. */
public class Weather {
    public int turns = -1;
    public boolean permanent;

    public void setStartTurns(PixelmonWrapper user) {
        turns = 5;
    }
}
