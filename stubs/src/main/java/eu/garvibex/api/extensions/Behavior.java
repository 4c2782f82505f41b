// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.extensions;

/** Ticked beside the module while the bot runs, and with onStoppedBehavior while it is stopped. */
public interface Behavior {
    void onTickBehavior();

    default void onStoppedBehavior() {
    }
}
