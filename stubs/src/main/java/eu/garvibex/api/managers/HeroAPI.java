// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.managers;

import eu.garvibex.api.config.types.ShipMode;
import eu.garvibex.api.game.entities.Ship;
import eu.garvibex.api.game.items.SelectableItem;
import eu.garvibex.api.game.other.GameMap;
import eu.garvibex.api.game.other.Location;

import java.util.Optional;

/** The hero's ship, read from the world file. */
public class HeroAPI extends Ship {
    public Configuration configuration = Configuration.FIRST;
    public SelectableItem.Formation formation = SelectableItem.Formation.STANDARD;
    public SelectableItem.Laser laser = SelectableItem.Laser.LCB_10;
    /** Distance covered per tick. */
    public int speed = 200;
    public transient Ship target;
    public transient boolean locked;
    public transient boolean firing;
    public transient Location destination;

    public enum Configuration { FIRST, SECOND }

    public GameMap getMap() {
        return world.map(map);
    }

    public Optional<Location> getDestination() {
        return Optional.ofNullable(destination);
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public boolean isInFormation(SelectableItem.Formation formation) {
        return this.formation == formation;
    }

    private boolean isInMode(ShipMode mode) {
        return mode != null && mode.getConfiguration() == configuration && mode.getFormation() == formation;
    }

    public boolean setMode(ShipMode mode) {
        if (mode == null) return false;
        if (!isInMode(mode)) {
            if (mode.getConfiguration() != null) configuration = mode.getConfiguration();
            if (mode.getFormation() != null) formation = mode.getFormation();
            world.log("mode " + configuration + "/" + formation);
        }
        return true;
    }

    public boolean setRoamMode() {
        return setMode(world.<ShipMode>setting("general.roam").getValue());
    }

    public boolean setAttackMode() {
        return setMode(world.<ShipMode>setting("general.offensive").getValue());
    }

    public void setLaser(SelectableItem.Laser laser) {
        if (laser != null && this.laser != laser) world.log("laser " + laser);
        if (laser != null) this.laser = laser;
    }

    @Override
    public String describe() {
        return "hero";
    }
}
