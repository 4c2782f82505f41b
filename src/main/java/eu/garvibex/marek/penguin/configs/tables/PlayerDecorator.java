/*
 * Defines a player table row holding a single KILL switch under its own configuration key,
 * together with a handle method that leaves the table unchanged.
 */
package eu.garvibex.marek.penguin.configs.tables;

import eu.garvibex.api.config.ConfigSetting;
import eu.garvibex.api.config.annotations.Configuration;
import eu.garvibex.api.config.annotations.Table;

import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class PlayerDecorator implements Table.Decorator<NpcCustomEventDecorator.PenguinNpcInfo> {
    /**
     * KILL is a plain boolean, so every new row starts with it false.
     */
    @Configuration("penguin_player_table_penguin_player_info")
    public static class PenguinPlayerInfo {
        public boolean KILL;
    }

    /**
     * Empty body, so the table keeps its existing column widths and layout.
     */
    @Override
        public void handle(JTable table, JScrollPane scroll, JPanel panel, ConfigSetting<Map<String, NpcCustomEventDecorator.PenguinNpcInfo>> npcCustomEventInfo) {
        }
}
