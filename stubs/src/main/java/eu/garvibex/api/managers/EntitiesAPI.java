// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.managers;

import eu.garvibex.api.game.entities.Box;
import eu.garvibex.api.game.entities.Npc;
import eu.garvibex.api.game.entities.Player;
import eu.garvibex.api.game.entities.Portal;
import eu.garvibex.api.game.entities.Ship;
import eu.garvibex.stub.World;

import java.util.Collection;

/** What is on the hero's map; each collection is live. Ships are the players and pets. */
public class EntitiesAPI {
    private final World world;

    public EntitiesAPI(World world) {
        this.world = world;
    }

    public Collection<Ship> getShips() {
        return world.visibleShips;
    }

    public Collection<Npc> getNpcs() {
        return world.visibleNpcs;
    }

    public Collection<Player> getPlayers() {
        return world.visiblePlayers;
    }

    public Collection<Box> getBoxes() {
        return world.visibleBoxes;
    }

    public Collection<Portal> getPortals() {
        return world.visiblePortals;
    }
}
