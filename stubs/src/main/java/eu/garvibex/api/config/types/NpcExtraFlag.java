// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.config.types;

/** A flag that the user sets per NPC name in the host's NPC table; features provide them. */
public interface NpcExtraFlag {
    String name();

    /** A feature that hands the host its NPC flags, for the NPC table to offer. */
    interface Provider {
        NpcExtraFlag[] values();
    }
}
