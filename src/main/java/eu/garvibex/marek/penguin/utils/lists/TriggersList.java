package eu.garvibex.marek.penguin.utils.lists;

import com.github.manolo8.garvibex.config.types.suppliers.OptionList;

import eu.garvibex.marek.penguin.utils.enums.Triggers;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class TriggersList extends OptionList<Triggers> {
    /**
     * Built once at class load, in enum declaration order, so options follow that order.
     */
    private static final List<String> TRIGGERS_LIST = Arrays.stream(Triggers.values())
            .map(Triggers::getName)
            .collect(Collectors.toList());

    @Override
    public List<String> getOptions() {
        return TRIGGERS_LIST;
    }

    @Override
    public String getText(Triggers triggers) {
        // A null value is shown as "none".
        return triggers == null ? "none" : triggers.getName();
    }

    @Override
    public Triggers getValue(String s) {
        for (Triggers triggers : Triggers.values()) {
            if (triggers.getName().equals(s)) {
                return triggers;
            }
        }
        // Any unmatched string, including null, yields null.
        return null;
    }
}
