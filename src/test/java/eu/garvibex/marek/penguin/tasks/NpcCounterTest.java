package eu.garvibex.marek.penguin.tasks;

import static eu.garvibex.marek.penguin.Worlds.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.garvibex.api.config.ConfigSetting;
import eu.garvibex.marek.penguin.configs.NpcCounterConfig;
import eu.garvibex.marek.penguin.configs.tables.NpcCounterDecorator.PenguinNpcInfo;
import eu.garvibex.stub.World;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Npc Counter behind its hidden strings: setConfig sets the config and then fails on the hidden
 * NPC table path; the page read fails too, so the counts are set here as a page read would.
 */
class NpcCounterTest {
    private final World w = world("{'npcInfos':{'N':{},'M':{}}}");
    private final NpcCounterConfig config = new NpcCounterConfig();
    private final NpcCounter counter = new NpcCounter(w.api);

    private PenguinNpcInfo row(String npc, int initial, int current, int toKill) {
        PenguinNpcInfo info = new PenguinNpcInfo();
        info.initial = initial;
        info.current = current;
        info.AMOUNT_TO_KILL = toKill;
        config.NPC_MAP.put(npc, info);
        return info;
    }

    private void configure() {
        try {
            counter.setConfig(new ConfigSetting<>("Npc Counter", config));
        } catch (RuntimeException hiddenPath) {
            // the config is set before the hidden path is needed
        }
    }

    @Test
    void countsFromTheBaselineAndKeepsCountsWhenThePageFails() {
        PenguinNpcInfo n = row("N", 1200, 1250, 100);
        configure();
        counter.onTickTask();
        assertEquals(List.of(50, 50, 1200, 1250), List.of(n.KILLED_AMOUNT, n.AMOUNT_REMAINING, n.initial, n.current));
        assertTrue(w.npcInfo("N").getShouldKill());
    }

    @Test
    void resetCountsAgainFromTheCurrentCount() {
        PenguinNpcInfo n = row("N", 1200, 1250, 100);
        configure();
        counter.onTickTask();
        n.RESET = true;
        counter.onTickTask();
        assertEquals(List.of(0, 100, false), List.of(n.KILLED_AMOUNT, n.AMOUNT_REMAINING, n.RESET));
        n.current = 1260;
        counter.onTickTask();
        assertEquals(10, n.KILLED_AMOUNT);
    }

    @Test
    void stopsKillingAtTheAmountWithOneNotice() {
        row("N", 0, 100, 100);
        row("M", 0, 100, 0);
        config.NOTIFICATION = true;
        configure();
        for (int i = 0; i < 3; i++) counter.onTickTask();
        assertEquals(List.of(false, true), List.of(w.npcInfo("N").getShouldKill(), w.npcInfo("M").getShouldKill()));
        assertEquals(1, w.actions.stream().filter(a -> a.contains("popup")).count());
    }
}
