// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.managers;

import eu.garvibex.api.game.group.GroupMember;
import eu.garvibex.stub.World;

import java.util.Collection;

public class GroupAPI {
    private final World world;

    public GroupAPI(World world) {
        this.world = world;
    }

    public Collection<GroupMember> getMembers() {
        return world.group;
    }
}
