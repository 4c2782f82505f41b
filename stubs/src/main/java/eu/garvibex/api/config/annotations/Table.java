// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.config.annotations;

import eu.garvibex.api.config.ConfigSetting;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    Class<? extends Decorator> decorator() default Decorator.class;
    Control[] controls() default {};

    enum Control { SEARCH, ADD, REMOVE }

    /** Called by the config screen when it shows the table. */
    interface Decorator<T> {
        void handle(JTable table, JScrollPane scroll, JPanel panel, ConfigSetting<Map<String, T>> setting);
    }
}
