// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.extensions;

import eu.garvibex.stub.World;

import java.util.ArrayList;
import java.util.List;

/** What the host knows of one loaded feature. */
public class FeatureInfo<T> {
    public final String name;
    public final Class<T> featureClass;
    public T instance;
    public boolean enabled = true;
    public final List<String> failures = new ArrayList<>();
    private final World world;

    public FeatureInfo(String name, Class<T> featureClass, World world) {
        this.name = name;
        this.featureClass = featureClass;
        this.world = world;
    }

    public void addFailure(String message, String description) {
        failures.add(message + ": " + description);
        world.log("failure: " + message + ": " + description);
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) world.log("enabled=" + enabled);
        this.enabled = enabled;
    }
}
