package com.pixelmonmod.pixelmon.battles.status;

import com.pixelmonmod.pixelmon.api.pokemon.type.Type;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

/** Stand-in for Pixelmon's burn; the battle takes 1/16 of max HP from a burned Pokemon each turn. */
public class Burn extends StatusBase {
    public Burn() {
        super(StatusType.Burn);
    }

    /** Burns the target unless it is already burned or of the fire type. */
    public static boolean burn(PixelmonWrapper user, PixelmonWrapper target, Attack attack, boolean showMessage) {
        if (target.hasStatus(StatusType.Burn) || target.getForm().hasType(Type.FIRE)) {
            return false;
        }
        target.addStatus(new Burn());
        return true;
    }
}
