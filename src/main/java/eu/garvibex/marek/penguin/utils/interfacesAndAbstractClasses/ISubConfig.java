/*
 * Optional settings for one sub-configuration entry. Every getter defaults to null and every
 * setter to a no-op, so an implementation overrides only the settings it holds. Callers must treat
 * null as "not set" for every value, including the boxed Boolean and numeric ones; unboxing a null
 * result throws NullPointerException.
 */
package eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses;

import eu.garvibex.api.config.types.Condition;
import eu.garvibex.api.config.types.ShipMode;
import eu.garvibex.api.game.entities.Npc;
import eu.garvibex.api.game.enums.PetGear;
import eu.garvibex.api.game.items.SelectableItem;
import eu.garvibex.marek.penguin.utils.enums.Actions;
import eu.garvibex.marek.penguin.utils.enums.Conditions;
import eu.garvibex.marek.penguin.utils.enums.PenguinEffects;

public interface ISubConfig {

    /**
     * The setters do nothing by default. A value passed to an implementation that does not
     * override the matching setter is lost, and the paired getter still returns null.
     */
    default void setSwitchConfig(boolean bool) {}

    default void setConfigNumber(int number) {}

    default void setSwitchGear(boolean bool) {}

    default void setSwitchLaser(boolean bool) {}

    default Boolean getAllNpcs() { return null; }

    default Boolean getSwitchConfig() { return null; }

    default Boolean getSwitchGear() { return null; }

    default Boolean getSwitchLaser() { return null; }

    default String getSpecificTime() { return null; }

    default Long getIsReadyTime() { return null; }

    default Character getKey() { return null; }

    default PenguinEffects getEffect() {return null;}

    default Integer getConfigNumber() { return null; }

    default Double getPercentageHP() { return null; }

    default Double getPercentageShield() { return null; }

    default Integer getAmountHP() { return null; }

    default Integer getSightDistance() { return null; }

    default Integer getCooldown() { return null;}

    default Integer getAmountShield() { return null; }

    default ShipMode getShipMode() { return null; }

    default Condition getConditionLabel() { return null; }

    default Conditions getConditions() { return null; }

    default SelectableItem.Special getSpecial() { return null; }

    default SelectableItem.Ability getAbility() { return null; }

    default SelectableItem.Cpu getCpu() { return null; }

    default SelectableItem.Tech getTech() { return null; }

    default SelectableItem.Mine getMine() { return null; }

    default SelectableItem.Laser getLaser() { return null; }

    default SelectableItem.Rocket getDefaultRocket() { return null; }

    default SelectableItem.Rocket getRocket() { return null; }

    default SelectableItem.Formation getFormation() { return null; }

    default SelectableItem.Pet getPetGearItem() { return null; }

    default PetGear getGear() { return null; }

    default Actions getActions() { return null; }

    /**
     * Returns a boxed Boolean, so the default null can mean the entry has no filter. Callers that
     * use the result in a condition must check for null first, because unboxing null throws.
     */
    default Boolean assignFilter(Npc npc, IConfig config) { return null; }



}
