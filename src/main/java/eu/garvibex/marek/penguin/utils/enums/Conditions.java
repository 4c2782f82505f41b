package eu.garvibex.marek.penguin.utils.enums;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.IConfig;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.ISubConfig;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.TriPredicate;

/**
 * What a custom event waits for before its actions are enabled.
 */
public enum Conditions {
    /**
     * Holds while the sub-config's condition label allows; an unset label never holds.
     */
    CONDITION_LABEL((api, subConfig, config) -> subConfig.getConditionLabel() != null && subConfig.getConditionLabel().get(api).allows());

    private final TriPredicate<PluginAPI, ISubConfig, IConfig> condition;

    Conditions(TriPredicate<PluginAPI, ISubConfig, IConfig> condition) {
        this.condition = condition;
    }

    public boolean check(PluginAPI api, ISubConfig subConfig, IConfig config) {
        return condition.test(api, subConfig, config);
    }
}
