// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.config.types;

public class PlayerTag {
    public String name;

    public boolean hasTag(PlayerInfo info) {
        return info != null && info.tags.contains(name);
    }
}
