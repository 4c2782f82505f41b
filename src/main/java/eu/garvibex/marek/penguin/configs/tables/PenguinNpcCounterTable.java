package eu.garvibex.marek.penguin.configs.tables;

import com.github.manolo8.garvibex.config.types.Num;
import com.github.manolo8.garvibex.config.types.Option;
import com.github.manolo8.garvibex.gui.tree.components.InfoTable;
import com.github.manolo8.garvibex.gui.utils.GenericTableModel;

import eu.garvibex.marek.penguin.configs.NpcCounterConfig;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Table over config.npcMap: each row's key is the NPC name and its value a PenguinNpcInfo.
 */
public class PenguinNpcCounterTable extends InfoTable<GenericTableModel, PenguinNpcCounterTable.PenguinNpcInfo> {

    public PenguinNpcCounterTable(NpcCounterConfig config) {
        super(PenguinNpcInfo.class, config.npcMap, config.notifier, PenguinNpcInfo::new);
        // Right-clicking a row resets that NPC's counter. The current count becomes the new
        // baseline and killedAmount goes back to zero.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(final MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    final int r = rowAtPoint(e.getPoint());
                    // Column 0 holds the map key, and only a String key there is looked up.
                    final Object value = getValueAt(r,0);
                    if (value instanceof String) {
                        final PenguinNpcInfo info = config.npcMap.get(value);
                        if (info != null) {
                            info.initial = info.current;
                            info.killedAmount = 0;
                            // Tells config.notifier which key was changed by the reset.
                            config.notifier.send((String) value);
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean isCellEditable(final int rowIndex, final int columnIndex) {
        // With column 0 as the name, columns 2 and 3 hold killedAmount and amountRemaining, which
        // stay read-only whatever the base rule allows.
        return super.isCellEditable(rowIndex, columnIndex)
                && columnIndex != 2
                && columnIndex != 3;
    }

    @Option("Npc Name")
    public static class PenguinNpcInfo {
        @Option("Amount To Kill")
        @Num(min = 1, max = 10000, step = 1)
        public int amountToKill = 0;
        @Option("Killed amount")
        public int killedAmount = 0;
        @Option("Amount remaining")
        public int amountRemaining = 0;
        /**
         * Transient, so current and initial stay out of the saved config. initial is the baseline
         * taken on a right-click reset.
         */
        public transient Integer current;
        public transient Integer initial;
    }
}
