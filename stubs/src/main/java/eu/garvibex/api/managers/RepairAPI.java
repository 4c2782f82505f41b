// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.managers;

import eu.garvibex.stub.World;

public class RepairAPI {
    private final World world;

    public RepairAPI(World world) {
        this.world = world;
    }
}
