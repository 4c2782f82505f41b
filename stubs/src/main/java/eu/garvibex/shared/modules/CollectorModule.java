// Stand-in for the host bot's own modules (not the real host): plain logic on the stand-in World.
package eu.garvibex.shared.modules;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.extensions.Module;
import eu.garvibex.api.game.entities.Box;
import eu.garvibex.api.managers.EntitiesAPI;
import eu.garvibex.api.managers.HeroAPI;
import eu.garvibex.api.managers.MovementAPI;
import eu.garvibex.shared.utils.SafetyFinder;

import java.util.Comparator;

/** Collects the closest box; the world collects a box when the hero is on it. */
public class CollectorModule implements Module {
    protected final HeroAPI hero;
    protected final MovementAPI movement;
    protected final EntitiesAPI entities;
    protected SafetyFinder safety;
    protected Box current;

    public CollectorModule(PluginAPI api) {
        hero = api.requireAPI(HeroAPI.class);
        movement = api.requireAPI(MovementAPI.class);
        entities = api.requireAPI(EntitiesAPI.class);
        safety = api.requireInstance(SafetyFinder.class);
    }

    @Override
    public void onTickModule() {
        if (!safety.tick()) return;
        hero.setRoamMode();
        findBox();
        if (!tryCollectNearestBox() && !movement.isMoving()) movement.moveRandom();
    }

    @Override
    public String getStatus() {
        return current == null ? "Collector: roaming" : "Collector: collecting " + current.describe();
    }

    protected void findBox() {
        current = entities.getBoxes().stream().filter(Box::isValid)
                .min(Comparator.comparingDouble(b -> b.distanceTo(hero))).orElse(null);
    }

    protected boolean tryCollectNearestBox() {
        if (current == null || !current.isValid()) return false;
        movement.moveTo(current);
        return true;
    }
}
