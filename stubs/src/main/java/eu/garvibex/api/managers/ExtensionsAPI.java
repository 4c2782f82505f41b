// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.managers;

import eu.garvibex.api.extensions.FeatureInfo;
import eu.garvibex.stub.World;

public class ExtensionsAPI {
    private final World world;

    public ExtensionsAPI(World world) {
        this.world = world;
    }

    @SuppressWarnings("unchecked")
    public <T> FeatureInfo<T> getFeatureInfo(Class<T> type) {
        return (FeatureInfo<T>) world.features.get(type);
    }
}
