// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.managers;

import eu.garvibex.stub.World;
import eu.garvibex.util.http.Http;

/** Pages of the game's web site, as the world file gives them. */
public class BackpageAPI {
    private final World world;

    public BackpageAPI(World world) {
        this.world = world;
    }

    public Http getHttp(String path) {
        return new Http(world.backpage.get(path));
    }
}
