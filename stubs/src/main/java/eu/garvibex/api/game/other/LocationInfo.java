// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.game.other;

/** Where an entity is now. */
public class LocationInfo implements Locatable {
    private final Locatable of;

    public LocationInfo(Locatable of) {
        this.of = of;
    }

    public Location getCurrent() {
        return Location.of(of.getX(), of.getY());
    }

    @Override
    public double getX() {
        return of.getX();
    }

    @Override
    public double getY() {
        return of.getY();
    }
}
