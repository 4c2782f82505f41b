package eu.garvibex.marek.penguin.configs.tables;

import com.github.manolo8.garvibex.config.types.Option;
import com.github.manolo8.garvibex.gui.tree.components.InfoTable;
import com.github.manolo8.garvibex.gui.utils.GenericTableModel;

import eu.garvibex.marek.penguin.configs.CustomEventConfig;

/**
 * One row per NPC, with a checkbox column for each of event1 to event15.
 */
public class PenguinNpcCustomEventTable extends InfoTable<GenericTableModel, PenguinNpcCustomEventTable.PenguinNpcInfo> {

    public PenguinNpcCustomEventTable(CustomEventConfig config) {
        super(PenguinNpcInfo.class, config.npcMap, config.notifier, PenguinNpcInfo::new);
        // Column 0 is the NPC name and columns 1 to 15 are the fifteen flags. Each flag column is
        // capped at 20 pixels so all of them fit beside the name. A new flag field needs its own
        // line here, and each listed index must exist as a column or getColumn fails.
        columnModel.getColumn(1).setMaxWidth(20);
        columnModel.getColumn(2).setMaxWidth(20);
        columnModel.getColumn(3).setMaxWidth(20);
        columnModel.getColumn(4).setMaxWidth(20);
        columnModel.getColumn(5).setMaxWidth(20);
        columnModel.getColumn(6).setMaxWidth(20);
        columnModel.getColumn(7).setMaxWidth(20);
        columnModel.getColumn(8).setMaxWidth(20);
        columnModel.getColumn(9).setMaxWidth(20);
        columnModel.getColumn(10).setMaxWidth(20);
        columnModel.getColumn(11).setMaxWidth(20);
        columnModel.getColumn(12).setMaxWidth(20);
        columnModel.getColumn(13).setMaxWidth(20);
        columnModel.getColumn(14).setMaxWidth(20);
        columnModel.getColumn(15).setMaxWidth(20);
    }

    @Option("Npc")
    public static class PenguinNpcInfo {
        @Option("1")
        public boolean event1 = false;
        @Option("2")
        public boolean event2 = false;
        @Option("3")
        public boolean event3 = false;
        @Option("4")
        public boolean event4 = false;
        @Option("5")
        public boolean event5 = false;
        @Option("6")
        public boolean event6 = false;
        @Option("7")
        public boolean event7 = false;
        @Option("8")
        public boolean event8 = false;
        @Option("9")
        public boolean event9 = false;
        @Option("10")
        public boolean event10 = false;
        @Option("11")
        public boolean event11 = false;
        @Option("12")
        public boolean event12 = false;
        @Option("13")
        public boolean event13 = false;
        @Option("14")
        public boolean event14 = false;
        @Option("15")
        public boolean event15 = false;
    }
}
