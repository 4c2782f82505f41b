// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.game.other;

public class GameMap {
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return name == null ? String.valueOf(id) : name;
    }
}
