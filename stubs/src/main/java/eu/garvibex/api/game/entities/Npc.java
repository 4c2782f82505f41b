// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.game.entities;

import eu.garvibex.api.config.types.NpcInfo;

public class Npc extends Ship {
    /** The host's settings for this NPC's name. */
    public NpcInfo getInfo() {
        return world.npcInfo(name);
    }
}
