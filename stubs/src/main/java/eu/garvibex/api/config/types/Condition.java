// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.config.types;

import eu.garvibex.api.PluginAPI;

/** A user's condition label, evaluated against the game each time it is asked. */
public interface Condition {
    Result get(PluginAPI api);

    enum Result {
        ALLOW, DENY, ABSTAIN;

        public boolean allows() {
            return this == ALLOW;
        }
    }
}
