package com.pixelmonmod.pixelmon.battles.controller;

import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.Weather;

/** Stand-in for Pixelmon's field-wide statuses: the weather. */
public class GlobalStatusController {
    private Weather weather;

    public Weather getWeatherIgnoreAbility() {
        return weather;
    }

    /** No ability in the stand-in hides the weather, so every Pokemon sees the field's weather. */
    public Weather getWeather(PixelmonWrapper pokemon) {
        return weather;
    }

    public boolean canWeatherChange(Weather next) {
        return weather == null || !weather.permanent;
    }

    public void addGlobalStatus(Weather next) {
        weather = next;
    }

    void endTurn() {
        if (weather != null && --weather.turns == 0) {
            weather = null;
        }
    }
}
