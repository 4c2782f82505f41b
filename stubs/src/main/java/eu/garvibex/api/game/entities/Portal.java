// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.game.entities;

public class Portal extends Entity {
    /** Id of the map this portal leads to. */
    public int target;
}
