/*
 * Builds a JTable like the config screen's NPC table and hands it to NpcCustomEventDecorator. It
 * checks that only the event columns are narrowed, to a maximum width of 20, and that the name
 * column keeps its width.
 */
package eu.garvibex.marek.penguin.configs.tables;

import static org.junit.jupiter.api.Assertions.assertEquals;

import eu.garvibex.api.config.ConfigSetting;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class TableDecoratorsTest {
    /** The table as the host's config screen builds it: the NPC name, then a column per field of the row. */
    private static JTable table(Class<?> row) {
        DefaultTableModel model = new DefaultTableModel();
        model.addColumn("Name");
        // getFields lists public fields, and transient ones get no column. One empty row is added
        // so the table has a row.
        for (Field field : row.getFields()) if (!Modifier.isTransient(field.getModifiers())) model.addColumn(field.getName());
        model.addRow(new Object[model.getColumnCount()]);
        return new JTable(model);
    }

    @Test
    void customEventNarrowsItsTwentyEventColumnsOnly() {
        JTable table = table(NpcCustomEventDecorator.PenguinNpcInfo.class);
        // The name column's width is taken before handle runs, so the test can show that handle
        // leaves it alone.
        int nameWidth = table.getColumnModel().getColumn(0).getMaxWidth();
        new NpcCustomEventDecorator().handle(table, new JScrollPane(table), new JPanel(), new ConfigSetting<>("npcs", new HashMap<>()));
        // 21 is the name column plus twenty event columns. This holds only while the row class has
        // exactly those twenty non-transient public fields.
        assertEquals(21, table.getColumnCount());
        assertEquals(nameWidth, table.getColumnModel().getColumn(0).getMaxWidth());
        for (int i = 1; i <= 20; i++) {
            assertEquals("EVENT_" + i, table.getColumnName(i));
            assertEquals(20, table.getColumnModel().getColumn(i).getMaxWidth());
        }
    }
}
