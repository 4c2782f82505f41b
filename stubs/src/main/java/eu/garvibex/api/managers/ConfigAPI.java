// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.managers;

import eu.garvibex.api.config.ConfigSetting;
import eu.garvibex.api.config.types.NpcInfo;
import eu.garvibex.api.config.types.PlayerInfo;
import eu.garvibex.stub.World;

/** The host's settings by config path. */
public class ConfigAPI {
    private final World world;

    public ConfigAPI(World world) {
        this.world = world;
    }

    /** Throws IllegalArgumentException when the host has no setting at that path. */
    public <T> ConfigSetting<T> requireConfig(String path) {
        return world.setting(path);
    }

    public Legacy getLegacy() {
        return new Legacy();
    }

    public class Legacy {
        public NpcInfo getOrCreateNpcInfo(String name) {
            return world.npcInfo(name);
        }

        public PlayerInfo getPlayerInfo(int id) {
            return world.playerInfos.get(String.valueOf(id));
        }
    }
}
