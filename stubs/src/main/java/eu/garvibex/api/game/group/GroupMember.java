// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.game.group;

import eu.garvibex.api.game.other.Location;

public class GroupMember {
    public int id;
    public String name;
    public int map;
    public double x;
    public double y;
    public boolean leader;
    /** Name of what the member attacks, null for nothing. */
    public String target;

    public int getId() {
        return id;
    }

    public boolean isLeader() {
        return leader;
    }

    public int getMapId() {
        return map;
    }

    public Location getLocation() {
        return Location.of(x, y);
    }

    public TargetInfo getTargetInfo() {
        return target == null ? null : new TargetInfo();
    }

    public class TargetInfo {
    }
}
