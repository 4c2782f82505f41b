/*
 * Stores the NPC counter settings: a delay, a notification switch and a table of per-NPC counters
 * keyed by string.
 */
package eu.garvibex.marek.penguin.configs;

import eu.garvibex.api.config.annotations.Configuration;
import eu.garvibex.api.config.annotations.Number;
import eu.garvibex.api.config.annotations.Table;
import eu.garvibex.marek.penguin.configs.tables.NpcCounterDecorator;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("CanBeFinal")
@Configuration("npc_counter_config")
public class NpcCounterConfig {

    public NpcCounterConfig() {}

    /**
     * The range 5000 to 15000 in steps of 100 gives 101 values, and the default sits at the
     * minimum.
     */
    @Number (min = 5000, step = 100, max = 15000)
    public int DELAY = 5000;

    public boolean NOTIFICATION;

    /**
     * LinkedHashMap keeps keys in insertion order, so rows stay in the order they were added; the
     * table offers search, add and remove.
     */
    @Table(decorator = NpcCounterDecorator.class,
            controls = {Table.Control.SEARCH, Table.Control.ADD, Table.Control.REMOVE})
    public Map<String, NpcCounterDecorator.PenguinNpcInfo> NPC_MAP = new LinkedHashMap<>();

}
