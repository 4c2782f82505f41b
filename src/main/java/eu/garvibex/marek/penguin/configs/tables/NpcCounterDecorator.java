/*
 * Defines the row type for the NPC counter table: a target amount to kill, read-only killed and
 * remaining counts, a reset switch, and three fields marked for runtime use. Its handle method
 * makes no change to the table.
 */
package eu.garvibex.marek.penguin.configs.tables;

import eu.garvibex.api.config.ConfigSetting;
import eu.garvibex.api.config.annotations.Configuration;
import eu.garvibex.api.config.annotations.Number;
import eu.garvibex.api.config.annotations.Option;
import eu.garvibex.api.config.annotations.Readonly;
import eu.garvibex.api.config.annotations.Table;

import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class NpcCounterDecorator implements Table.Decorator<NpcCustomEventDecorator.PenguinNpcInfo> {

        @Configuration("penguin_npc_counter_table_penguin_npc_info")
        public static class PenguinNpcInfo {
            @Option.Ignore
            transient public Integer initial;
            @Option.Ignore
            transient public boolean popup;
            @Option.Ignore
            transient public Integer current;
            /**
             * Target from 0 to 10000 in steps of 1, boxed as Integer unlike the int counters
             * below.
             */
            @Number (min = 0, max = 10_000, step = 1)
            public Integer AMOUNT_TO_KILL = 0;
            @Readonly
            public int KILLED_AMOUNT = 0;
            @Readonly
            public int AMOUNT_REMAINING = 0;
            public boolean RESET = false;
        }

        /**
         * Empty body, so the table keeps whatever layout it already has.
         */
        public void handle(JTable table, JScrollPane scroll, JPanel panel, ConfigSetting<Map<String, NpcCustomEventDecorator.PenguinNpcInfo>> npcCounterInfo) {
        }
}
