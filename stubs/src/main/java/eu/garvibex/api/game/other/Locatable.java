// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.game.other;

public interface Locatable {
    double getX();

    double getY();

    default double distanceTo(Locatable other) {
        return Math.hypot(getX() - other.getX(), getY() - other.getY());
    }

    static Locatable of(double x, double y) {
        return Location.of(x, y);
    }
}
