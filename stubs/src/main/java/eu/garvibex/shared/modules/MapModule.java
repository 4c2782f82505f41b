// Stand-in for the host bot's own modules (not the real host): plain logic on the stand-in World.
package eu.garvibex.shared.modules;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.game.entities.Portal;
import eu.garvibex.api.game.other.GameMap;
import eu.garvibex.api.managers.BotAPI;
import eu.garvibex.api.managers.EntitiesAPI;
import eu.garvibex.api.managers.HeroAPI;
import eu.garvibex.api.managers.MovementAPI;

import java.util.Comparator;

/** Travels to a map through portals, then hands back the previous module. */
public class MapModule extends TemporalModule {
    private final HeroAPI hero;
    private final MovementAPI movement;
    private final EntitiesAPI entities;
    private GameMap target;

    public MapModule(PluginAPI api) {
        this(api, false);
    }

    public MapModule(PluginAPI api, boolean alwaysBack) {
        super(api.requireAPI(BotAPI.class));
        this.hero = api.requireAPI(HeroAPI.class);
        this.movement = api.requireAPI(MovementAPI.class);
        this.entities = api.requireAPI(EntitiesAPI.class);
    }

    public void setTarget(GameMap target) {
        this.target = target;
    }

    public GameMap getTarget() {
        return target;
    }

    @Override
    public void onTickModule() {
        if (target == null || hero.getMap().getId() == target.getId()) {
            goBack();
            return;
        }
        // A portal straight to the target, else the closest one.
        Portal portal = entities.getPortals().stream()
                .min(Comparator.comparing((Portal p) -> p.target != target.getId()).thenComparingDouble(p -> p.distanceTo(hero)))
                .orElse(null);
        if (portal == null) return;
        if (hero.distanceTo(portal) > 100) movement.moveTo(portal);
        else hero.world.jump(portal);
    }

    @Override
    public String getStatus() {
        return "Travelling to map " + target;
    }
}
