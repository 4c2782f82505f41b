/*
 * Each tick, this asks the host for a chosen laser while the hero's target is low on hp but high
 * on shield. onTickBehavior decides and writes the wish into one LaserSupplier. The host reads
 * that supplier through getLaserSupplier, so the wish set on the latest tick is the one in force.
 */
package eu.garvibex.marek.penguin.behaviors;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.extensions.Configurable;
import eu.garvibex.api.extensions.Feature;
import eu.garvibex.api.extensions.selectors.LaserSelector;
import eu.garvibex.api.extensions.selectors.PrioritizedSupplier;
import eu.garvibex.api.game.entities.Npc;
import eu.garvibex.api.game.entities.Ship;
import eu.garvibex.api.game.items.SelectableItem;
import eu.garvibex.marek.penguin.configs.LaserChangerConfig;
import eu.garvibex.marek.penguin.utils.enums.Extra;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.PenguinBehaviour;
import eu.garvibex.marek.penguin.utils.prioritizedSuppliers.LaserSupplier;

import org.jetbrains.annotations.NotNull;

@Feature(name = "Laser Changer", description = "Switches the laser on low hp, high shield npcs")
public class LaserChanger extends PenguinBehaviour<LaserChangerConfig> implements LaserSelector, Configurable<LaserChangerConfig> {

    /**
     * The supplier keeps its laser between ticks, and MODERATE is the weight the host gives this
     * wish against other laser suppliers.
     */
    private final LaserSupplier laserSupplier = new LaserSupplier(PrioritizedSupplier.Priority.MODERATE);

    public LaserChanger(PluginAPI api) {
        super(api);
    }

    @Override
    public @NotNull PrioritizedSupplier<SelectableItem.Laser> getLaserSupplier() {
        return laserSupplier;
    }

    @Override
    public void onTickBehavior() {
        // Asks for LASER_TO_SWITCH while the hero's target is below PERCENTAGE_HP and above
        // PERCENTAGE_SHIELD; without ALL_NPCS the target must be an npc carrying LCH_FLAG. null
        // hands the laser back to the host's own choice.
        Ship target = attackAPI.getTarget();
        // && binds tighter than ||, so the instanceof guards the cast whenever ALL_NPCS is off.
        // Both comparisons are strict, so a target sitting exactly at PERCENTAGE_HP or
        // PERCENTAGE_SHIELD does not switch.
        boolean switchLaser = target != null && (config.ALL_NPCS || target instanceof Npc && ((Npc) target).getInfo().hasExtraFlag(Extra.LCH_FLAG))
                && target.getHealth().hpPercent() < config.PERCENTAGE_HP && target.getHealth().shieldPercent() > config.PERCENTAGE_SHIELD;
        // The value is rewritten every tick, so the wish clears on the first tick the target is
        // lost or stops qualifying.
        laserSupplier.setLaser(switchLaser ? config.LASER_TO_SWITCH : null);
    }
}
