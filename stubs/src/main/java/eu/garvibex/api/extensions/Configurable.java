// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.extensions;

import eu.garvibex.api.config.ConfigSetting;

public interface Configurable<T> {
    void setConfig(ConfigSetting<T> config);
}
