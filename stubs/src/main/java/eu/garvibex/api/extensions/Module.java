// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.extensions;

/** The one feature that steers the hero; the host ticks it while the bot runs. */
public interface Module {
    void onTickModule();

    default boolean canRefresh() {
        return true;
    }

    default String getStatus() {
        return null;
    }
}
