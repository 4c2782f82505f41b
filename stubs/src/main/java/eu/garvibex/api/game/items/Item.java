// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.game.items;

/** An item in the hero's slot bars, read from the world file. */
public class Item {
    public String id;
    public ItemCategory category;
    public boolean ready = true;
    /** Ticks until it is ready again after a use. */
    public int cooldown;
    public transient int readyAt;
    /** When it was last used, in milliseconds. */
    public transient long usedAt;

    public String getId() {
        return id;
    }

    public boolean isReady() {
        return ready;
    }
}
