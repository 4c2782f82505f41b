// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.managers;

import eu.garvibex.api.game.other.Locatable;
import eu.garvibex.api.game.other.Location;
import eu.garvibex.stub.World;

/** Sets the hero's destination; the world moves the hero toward it each tick. */
public class MovementAPI {
    private final World world;

    public MovementAPI(World world) {
        this.world = world;
    }

    public void moveTo(Locatable location) {
        moveTo(location.getX(), location.getY());
    }

    public void moveTo(double x, double y) {
        Location destination = Location.of(x, y);
        Location old = world.hero.destination;
        if (old != null && old.distanceTo(destination) < 1) return;
        if (world.hero.distanceTo(destination) < 1) return;
        world.log("move to " + destination);
        world.hero.destination = destination;
    }

    public Location getDestination() {
        Location destination = world.hero.destination;
        return destination != null ? destination : world.hero.getLocationInfo().getCurrent();
    }

    public boolean isMoving() {
        return world.hero.destination != null;
    }

    public void moveRandom() {
        moveTo(world.random.nextInt(world.width), world.random.nextInt(world.height));
    }

    /** The world's preferred zone, a circle; a world without one prefers the whole map. */
    public boolean isInPreferredZone(Locatable location) {
        World.Zone zone = world.preferredZone;
        return zone == null || Location.of(zone.x, zone.y).distanceTo(location) <= zone.radius;
    }

    public double getDistanceBetween(Locatable a, Locatable b) {
        return a.distanceTo(b);
    }
}
