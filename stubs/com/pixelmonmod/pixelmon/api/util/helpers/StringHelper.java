package com.pixelmonmod.pixelmon.api.util.helpers;

import java.util.Locale;

/** Stand-in for Pixelmon's string helper. */
public final class StringHelper {
    private StringHelper() {
    }

    /** Lower case, letters and digits only: "Sunsteel Strike" gives "sunsteelstrike". */
    public static String toID(String text) {
        return text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
    }
}
