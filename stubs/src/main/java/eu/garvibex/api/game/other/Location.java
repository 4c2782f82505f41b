// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.game.other;

public class Location implements Locatable {
    private final double x;
    private final double y;

    private Location(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static Location of(double x, double y) {
        return new Location(x, y);
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    @Override
    public double getX() {
        return x;
    }

    @Override
    public double getY() {
        return y;
    }

    @Override
    public String toString() {
        return (int) x + "," + (int) y;
    }
}
