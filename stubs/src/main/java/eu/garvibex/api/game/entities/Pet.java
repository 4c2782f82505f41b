// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.game.entities;

public class Pet extends Ship {
    public int owner;

    public int getOwnerId() {
        return owner;
    }
}
