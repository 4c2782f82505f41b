// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api;

import eu.garvibex.stub.World;

import java.util.HashMap;
import java.util.Map;

/** Hands out the host's APIs; each is made once, from the world or a (World) / (PluginAPI) constructor. */
public class PluginAPI {
    private final World world;
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public PluginAPI(World world) {
        this.world = world;
        instances.put(PluginAPI.class, this);
        instances.put(eu.garvibex.api.managers.HeroAPI.class, world.hero);
        instances.put(eu.garvibex.api.managers.PetAPI.class, world.pet);
    }

    public <T> T requireAPI(Class<T> type) {
        return requireInstance(type);
    }

    public <T> T requireInstance(Class<T> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            try {
                try {
                    instance = type.getConstructor(World.class).newInstance(world);
                } catch (NoSuchMethodException e) {
                    instance = type.getConstructor(PluginAPI.class).newInstance(this);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + type.getName(), e);
            }
            instances.put(type, instance);
        }
        return type.cast(instance);
    }
}
