package eu.garvibex.marek.penguin.utils.lists;

import com.github.manolo8.garvibex.config.types.suppliers.OptionList;

import eu.garvibex.marek.penguin.utils.enums.Conditions;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ConditionsList extends OptionList<Conditions> {

    /**
     * Built once at class load, in enum declaration order, so options follow that order.
     */
    private static final List<String> CONDITIONS_LIST = Arrays.stream(Conditions.values())
            .map(Conditions::getName)
            .collect(Collectors.toList());

    @Override
    public String getText(Conditions conditions) {
        // A null value is shown as "none".
        return conditions == null ? "none" : conditions.getName();
    }

    @Override
    public Conditions getValue(String s) {
        for (Conditions conditions : Conditions.values()) {
            if (conditions.getName().equals(s)) {
                return conditions;
            }
        }
        // Any unmatched string, including null, yields null.
        return null;
    }

    @Override
    public List<String> getOptions() {
        return CONDITIONS_LIST;
    }
}
