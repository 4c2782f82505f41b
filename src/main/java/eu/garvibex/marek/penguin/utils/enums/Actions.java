package eu.garvibex.marek.penguin.utils.enums;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.managers.KeyboardAPI;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.ISubConfig;

import java.util.function.BiConsumer;

/**
 * What a custom event does while its condition holds (enable) and once it stops holding
 * (disable). A switch only sets or clears its sub-config flag; CustomEvent reads the flags each
 * tick and hands the sub-config's gear, laser or ship mode to the host.
 */
public enum Actions {
    /**
     * Presses the sub-config's key; an unbound key (null) presses nothing, and disable has nothing
     * to undo.
     */
    PRESS_KEY(null),
    SWITCH_GEAR(ISubConfig::setSwitchGear),
    SWITCH_LASER(ISubConfig::setSwitchLaser),
    SWITCH_CONFIG(ISubConfig::setSwitchConfig);

    private final BiConsumer<ISubConfig, Boolean> setSwitch;

    Actions(BiConsumer<ISubConfig, Boolean> setSwitch) {
        this.setSwitch = setSwitch;
    }

    public void enable(PluginAPI api, ISubConfig subConfig) {
        if (setSwitch != null) setSwitch.accept(subConfig, true);
        else if (subConfig.getKey() != null) api.requireAPI(KeyboardAPI.class).keyboardClick(subConfig.getKey());
    }

    public void disable(PluginAPI api, ISubConfig subConfig) {
        if (setSwitch != null) setSwitch.accept(subConfig, false);
    }
}
