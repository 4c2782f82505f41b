package eu.garvibex.marek.penguin.modules;

import eu.garvibex.api.extensions.Module;
import eu.garvibex.stub.World;

import java.util.ArrayList;
import java.util.List;

/** Test helper: ticks the world's module as the host does (the host's map module while it is set), then the world. */
public final class HostLoop {
    private HostLoop() {
    }

    /** Runs the given module (unless another is set) for some ticks; returns the status after each tick's module call. */
    public static List<String> run(World world, Module module, int ticks) {
        if (world.module == null) world.module = module;
        List<String> statuses = new ArrayList<>();
        for (int i = 0; i < ticks && world.module != null; i++) {
            world.tick++;
            Module running = world.module;
            running.onTickModule();
            statuses.add(running.getStatus());
            world.step();
        }
        return statuses;
    }
}
