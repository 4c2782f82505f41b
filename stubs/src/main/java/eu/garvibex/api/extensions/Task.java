// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.extensions;

/** Ticked in the background, whether the bot runs or not. */
public interface Task {
    void onTickTask();

    default void onBackgroundTick() {
    }
}
