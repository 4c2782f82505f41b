// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.managers;

import eu.garvibex.api.game.other.GameMap;
import eu.garvibex.stub.World;

public class StarSystemAPI {
    private final World world;

    public StarSystemAPI(World world) {
        this.world = world;
    }

    public GameMap getOrCreateMap(int id) {
        return world.map(id);
    }
}
