// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.extensions.selectors;

/** A wish the host reads each tick; the highest-priority non-null wish wins. */
public interface PrioritizedSupplier<T> {
    T get();

    default Priority getPriority() {
        return Priority.LOW;
    }

    enum Priority { LOW, MODERATE, HIGH }
}
