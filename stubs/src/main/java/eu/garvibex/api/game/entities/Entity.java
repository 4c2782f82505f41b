// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.game.entities;

import eu.garvibex.api.game.other.Locatable;
import eu.garvibex.api.game.other.LocationInfo;
import eu.garvibex.stub.World;

/** Anything on a map. Fields are filled from the world file. */
public class Entity implements Locatable {
    public int id;
    public int map;
    public double x;
    public double y;
    public transient boolean removed;
    public transient World world;

    public int getId() {
        return id;
    }

    @Override
    public double getX() {
        return x;
    }

    @Override
    public double getY() {
        return y;
    }

    public LocationInfo getLocationInfo() {
        return new LocationInfo(this);
    }

    public boolean isValid() {
        return !removed;
    }

    /** How the runner names it in its action lines, e.g. "npc 7". */
    public String describe() {
        return getClass().getSimpleName().toLowerCase() + " " + id;
    }
}
