// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.managers;

import eu.garvibex.stub.World;

/** The host's sign-in service: the user it names is never a donor here. */
public class AuthAPI {
    private final World world;

    public AuthAPI(World world) {
        this.world = world;
    }

    public String getAuthId() {
        return world.authId;
    }

    public void requireDonor() {
        throw new SecurityException("not a donor");
    }
}
