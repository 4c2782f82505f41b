package eu.garvibex.marek.penguin.behaviors;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.config.types.NpcExtraFlag;
import eu.garvibex.api.config.types.ShipMode;
import eu.garvibex.api.extensions.Configurable;
import eu.garvibex.api.extensions.Feature;
import eu.garvibex.api.extensions.selectors.PrioritizedSupplier;
import eu.garvibex.api.extensions.selectors.ShipModeSelector;
import eu.garvibex.marek.penguin.configs.ConfigurationChangerConfig;
import eu.garvibex.marek.penguin.utils.enums.Extra;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.PenguinBehaviour;
import eu.garvibex.marek.penguin.utils.prioritizedSuppliers.ShipModeSupplier;

import org.jetbrains.annotations.NotNull;

@Feature(name = "Configuration Changer", description = "")
public class ConfigurationChanger extends PenguinBehaviour<ConfigurationChangerConfig> implements ShipModeSelector, NpcExtraFlag.Provider, Configurable<ConfigurationChangerConfig> {

    private final ShipModeSupplier shipModeSupplier = new ShipModeSupplier(PrioritizedSupplier.Priority.MODERATE);

    public ConfigurationChanger(PluginAPI api) {
        super(api);
    }

    @Override
    public NpcExtraFlag[] values() {
        return Extra.values();
    }

    @Override
    public @NotNull PrioritizedSupplier<ShipMode> getShipModeSupplier() {
        return shipModeSupplier;
    }

    @Override
    public void onTickBehavior() {
        // Asks for CONFIG_TO_SWITCH only while the hero has a target; otherwise null hands the
        // mode back to the host's own choice.
        // With ALL_NPCS off, the low-HP npc and the high-shield npc may be different npcs.
        shipModeSupplier.setShipMode(attackAPI.hasTarget() && npcHpIsBelowXPercent() && npcShieldIsAboveXPercent() ? config.CONFIG_TO_SWITCH : null);
    }

    /**
     * True if any visible npc carries CCH_FLAG, not necessarily the hero's target.
     */
    private boolean npcIsPresent() {
        return this.npcs.stream().anyMatch(n -> n.getInfo().hasExtraFlag(Extra.CCH_FLAG));
    }

    /**
     * With ALL_NPCS, only the hero's target counts. Otherwise any visible npc below the threshold
     * counts, provided some CCH_FLAG npc is present.
     */
    private boolean npcHpIsBelowXPercent() {
        if (config.ALL_NPCS) {
            return attackAPI.hasTarget() && attackAPI.getTarget().getHealth().hpPercent() < this.config.PERCENTAGE_HP;
        } else {
            return npcIsPresent() && this.npcs.stream().anyMatch(n -> n.getHealth().hpPercent() < this.config.PERCENTAGE_HP);
        }
    }

    private boolean npcShieldIsAboveXPercent() {
        if (config.ALL_NPCS) {
            return attackAPI.hasTarget() && attackAPI.getTarget().getHealth().shieldPercent() > this.config.PERCENTAGE_SHIELD;
        } else {
            return npcIsPresent() && this.npcs.stream().anyMatch(n -> n.getHealth().shieldPercent() > this.config.PERCENTAGE_SHIELD);
        }
    }
}
