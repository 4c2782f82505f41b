// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.managers;

import eu.garvibex.api.extensions.Module;
import eu.garvibex.shared.modules.TemporalModule;
import eu.garvibex.stub.World;

public class BotAPI {
    private final World world;

    public BotAPI(World world) {
        this.world = world;
    }

    public Module getModule() {
        return world.module;
    }

    public <T extends Module> T setModule(T module) {
        if (module instanceof TemporalModule && ((TemporalModule) module).back == null && module != world.module)
            ((TemporalModule) module).back = world.module;
        if (module != world.module) world.log("module -> " + World.describe(module));
        world.module = module;
        return module;
    }

    public void setRunning(boolean running) {
        if (world.running != running) world.log("running=" + running);
        world.running = running;
    }
}
