/*
 * Describes the custom-event table, whose rows hold twenty boolean event flags, and narrows its
 * checkbox columns when the table is set up. handle walks columns 1 to 20 of the JTable column
 * model and caps each at 20 pixels wide.
 */
package eu.garvibex.marek.penguin.configs.tables;

import eu.garvibex.api.config.ConfigSetting;
import eu.garvibex.api.config.annotations.Configuration;
import eu.garvibex.api.config.annotations.Table;

import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

public class NpcCustomEventDecorator implements Table.Decorator<NpcCustomEventDecorator.PenguinNpcInfo> {
    /**
     * Each EVENT_n field is one checkbox column, false until ticked.
     */
    @Configuration("penguin_npc_custom_event_table_penguin_npc_info")
    public static class PenguinNpcInfo {
        public boolean EVENT_1;
        public boolean EVENT_2;
        public boolean EVENT_3;
        public boolean EVENT_4;
        public boolean EVENT_5;
        public boolean EVENT_6;
        public boolean EVENT_7;
        public boolean EVENT_8;
        public boolean EVENT_9;
        public boolean EVENT_10;
        public boolean EVENT_11;
        public boolean EVENT_12;
        public boolean EVENT_13;
        public boolean EVENT_14;
        public boolean EVENT_15;
        public boolean EVENT_16;
        public boolean EVENT_17;
        public boolean EVENT_18;
        public boolean EVENT_19;
        public boolean EVENT_20;
    }

    @Override
    public void handle(JTable table, JScrollPane scroll, JPanel panel, ConfigSetting<Map<String, PenguinNpcInfo>> npcCustomEventInfo) {
        // Get JTable's column model
        TableColumnModel columnModel = table.getColumnModel();

        // Set maximum width for all JCheckBox columns
        for (int j = 1; j <= 20; j++) {
            // Column 0 is skipped and keeps its width, while columns 1 to 20 line up with EVENT_1
            // to EVENT_20; getColumn throws if the table has fewer than 21 columns.
            columnModel.getColumn(j).setMaxWidth(20);
        }
    }
}
