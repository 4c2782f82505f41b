/*
 * Runs Breaks against a World whose module reports canRefresh and whose settings hold the refresh
 * time, then reads the world's action lines and running flag. A tick that qualifies stops the bot
 * and refreshes, and onStoppedBehavior starts it again once the pause has passed.
 */
package eu.garvibex.marek.penguin.behaviors;

import static eu.garvibex.marek.penguin.Worlds.configured;
import static eu.garvibex.marek.penguin.Worlds.did;
import static eu.garvibex.marek.penguin.Worlds.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.garvibex.api.extensions.Module;
import eu.garvibex.marek.penguin.configs.BreaksConfig;
import eu.garvibex.stub.World;

import org.junit.jupiter.api.Test;

class BreaksTest {
    /**
     * The refresh time is in minutes under miscellaneous.refresh_time, and pause goes to
     * BreaksConfig.PAUSE.
     */
    private static Breaks breaks(World w, int refreshMinutes, boolean canRefresh, int pause) {
        w.settings.addProperty("miscellaneous.refresh_time", refreshMinutes);
        w.module = new Module() {
            public void onTickModule() {
            }

            public boolean canRefresh() {
                return canRefresh;
            }
        };
        BreaksConfig config = new BreaksConfig();
        config.PAUSE = pause;
        return configured(new Breaks(w.api), config, w);
    }

    @Test
    void stopsAndRefreshesThenStartsAgainAfterThePause() {
        World w = world("{}");
        Breaks breaks = breaks(w, 1, true, 0);
        breaks.onTickBehavior();
        assertTrue(did(w, "running=false") && did(w, "refresh"));
        breaks.onStoppedBehavior();
        assertTrue(did(w, "running=true"));
    }

    @Test
    void waitsForTheRefreshTimeTheModuleAndThePause() {
        World off = world("{}");
        // Cases that must do nothing: refresh time 0, a module that cannot refresh, a 15 pause
        // that is still running, and a world that is already stopped.
        breaks(off, 0, true, 0).onTickBehavior();
        World busy = world("{}");
        breaks(busy, 1, false, 0).onTickBehavior();
        World once = world("{}");
        Breaks pausing = breaks(once, 1, true, 15);
        pausing.onTickBehavior();
        pausing.onTickBehavior();
        pausing.onStoppedBehavior();
        World stopped = world("{}");
        stopped.running = false;
        breaks(stopped, 1, true, 0).onStoppedBehavior();
        // The concatenation is "[][][]" only when all three logs are empty.
        assertEquals("[][][]", off.actions + "" + busy.actions + stopped.actions);
        // Two ticks with a 15 pause refresh once, and the bot stays stopped afterwards.
        assertEquals(1, once.actions.stream().filter(a -> a.endsWith("refresh")).count());
        assertEquals(false, once.running);
    }
}
