// Stand-in for the host bot's own modules (not the real host): plain logic on the stand-in World.
package eu.garvibex.shared.utils;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.config.ConfigSetting;
import eu.garvibex.api.game.entities.Portal;
import eu.garvibex.api.managers.ConfigAPI;
import eu.garvibex.api.managers.EntitiesAPI;
import eu.garvibex.api.managers.HeroAPI;
import eu.garvibex.api.managers.MovementAPI;

import java.util.Comparator;

/** Flees to the closest portal while the hero's hp is below the setting "general.safety_hp". */
public class SafetyFinder {
    private final HeroAPI hero;
    private final MovementAPI movement;
    private final EntitiesAPI entities;
    private final ConfigSetting<Double> safetyHp;

    public SafetyFinder(PluginAPI api) {
        hero = api.requireAPI(HeroAPI.class);
        movement = api.requireAPI(MovementAPI.class);
        entities = api.requireAPI(EntitiesAPI.class);
        safetyHp = api.requireAPI(ConfigAPI.class).requireConfig("general.safety_hp");
    }

    /** True when the hero is safe and the module may go on. */
    public boolean tick() {
        if (hero.getHealth().hpPercent() >= safetyHp.getValue()) return true;
        entities.getPortals().stream().min(Comparator.comparingDouble(p -> p.distanceTo(hero))).ifPresent(movement::moveTo);
        return false;
    }
}
