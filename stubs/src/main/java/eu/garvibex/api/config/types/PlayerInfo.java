// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.config.types;

import java.util.ArrayList;
import java.util.List;

public class PlayerInfo {
    public String username;
    public List<String> tags = new ArrayList<>();
}
