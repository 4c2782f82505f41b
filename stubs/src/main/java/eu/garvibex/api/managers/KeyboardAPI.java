// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.managers;

import eu.garvibex.stub.World;

public class KeyboardAPI {
    private final World world;

    public KeyboardAPI(World world) {
        this.world = world;
    }

    public void keyboardClick(Character key) {
        world.log("press key " + key);
    }
}
