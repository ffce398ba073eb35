package com.pixelmonmod.pixelmon.battles.controller.ai;

import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import java.util.List;

/** Stand-in for Pixelmon's AI move choice: its targets and the weight the AI gives it. */
public class MoveChoice {
    public final List<PixelmonWrapper> targets;
    public float weight;

    public MoveChoice(List<PixelmonWrapper> targets) {
        this.targets = targets;
    }

    public void raiseWeight(float amount) {
        weight += amount;
    }
}
