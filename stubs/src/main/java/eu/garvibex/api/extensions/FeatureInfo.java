// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.extensions;

import java.util.ArrayList;
import java.util.List;

/** What the host knows of one loaded feature. */
public class FeatureInfo<T> {
    public boolean enabled = true;
    public final List<String> failures = new ArrayList<>();

    public void addFailure(String message, String description) {
        failures.add(message + ": " + description);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
