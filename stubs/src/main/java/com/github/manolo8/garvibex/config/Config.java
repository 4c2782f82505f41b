// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package com.github.manolo8.garvibex.config;

/** The host's legacy settings: only the loot SAB setting, which the plug-in switches on. */
public class Config {
    public static class Loot {
        public static class Sab {
            public boolean ENABLED;

            @Override
            public String toString() {
                return "{ENABLED=" + ENABLED + "}";
            }
        }
    }
}
