// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.config.types;

import java.util.HashSet;
import java.util.Set;

/** The host's per-NPC-name settings: whether the loot module kills it, and its extra flags. */
public class NpcInfo {
    public boolean kill = true;
    public Set<String> extra = new HashSet<>();
    transient String name;
    transient eu.garvibex.stub.World world;

    public boolean getShouldKill() {
        return kill;
    }

    public void setShouldKill(boolean kill) {
        if (world != null && this.kill != kill) world.log("npc " + name + " kill=" + kill);
        this.kill = kill;
    }

    public boolean hasExtraFlag(NpcExtraFlag flag) {
        return extra.contains(flag.name());
    }

    public void bind(String name, eu.garvibex.stub.World world) {
        this.name = name;
        this.world = world;
    }
}
