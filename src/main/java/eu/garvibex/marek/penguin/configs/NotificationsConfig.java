/*
 * Holds the settings for the Notifications feature: a sound file, an optional condition label, a
 * trigger condition and an effect, each shown as an editable option through its annotations.
 * Through ISubConfig, only the effect, condition label and conditions accessors return stored
 * values. Every other accessor returns null whatever the field values are.
 */
package eu.garvibex.marek.penguin.configs;

import com.github.manolo8.garvibex.config.Config;
import com.github.manolo8.garvibex.config.actions.Condition;
import com.github.manolo8.garvibex.config.types.Editor;
import com.github.manolo8.garvibex.config.types.Option;
import com.github.manolo8.garvibex.config.types.Options;
import com.github.manolo8.garvibex.core.entities.Npc;
import com.github.manolo8.garvibex.core.manager.EffectManager;
import com.github.manolo8.garvibex.core.utils.Lazy;
import com.github.manolo8.garvibex.gui.tree.components.JFileOpener;
import com.github.manolo8.garvibex.gui.tree.components.JListField;

import eu.garvibex.marek.penguin.utils.enums.Conditions;
import eu.garvibex.marek.penguin.utils.enums.Triggers;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.IConfig;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.ISubConfig;
import eu.garvibex.marek.penguin.utils.lists.ConditionsList;
import eu.garvibex.marek.penguin.utils.lists.EffectsList;

public class NotificationsConfig implements ISubConfig {
	public NotificationsConfig() {
		// Empty Constructor
	}

	/**
	 * The default is a bare file name; the JFileOpener editor lets the user pick another file.
	 */
	@Option("Notification Sound")
	@Editor(JFileOpener.class)
	public String sound = "yaaah.mp3";
	/**
	 * Stays null until a condition is chosen, so getConditionLabel can return null.
	 */
	@Option("Condition Label:")
	public Condition conditionLabel = null;
	/**
	 * The selectable values come from ConditionsList, shown in a JListField.
	 */
	@Option("Condition: ")
	@Editor(JListField.class)
	@Options(value = ConditionsList.class)
	public Conditions condition = Conditions.EVERY_X_SEC;
	@Option("Effects: ")
	@Editor(JListField.class)
	@Options(value = EffectsList.class)
	public EffectManager.Effect effect = EffectManager.Effect.ENERGY_LEECH;


	@Override
	public Lazy<String> getLazy() {
		// No lazy value backs this config.
		return null;
	}

	@Override
	public Boolean assignFilter(Npc npc, IConfig IConfig) {
		// Returns null for every npc and config passed, giving neither a match nor a rejection.
		return null;
	}

	@Override
	public Triggers getTriggers() {
		// No triggers are stored here.
		return null;
	}

	@Override
	public EffectManager.Effect getEffect() {
		return this.effect;
	}

	@Override
	public Condition getConditionLabel() {
		return this.conditionLabel;
	}

	@Override
	public Conditions getConditions() {
		return this.condition;
	}

	/**
	 * HP and shield thresholds are not options here, so these four getters return null.
	 */
	@Override
	public Double getPercentageHP() {
		return null;
	}

	@Override
	public Double getPercentageShield() {
		return null;
	}

	@Override
	public Integer getAmountHP() {
		return null;
	}

	@Override
	public Integer getAmountShield() {
		return null;
	}

	@Override
	public Boolean getAllNpcs() {
		return null;
	}

	/**
	 * Timing, key, gear, formation, laser, ship config and rocket settings have no fields here, so
	 * each getter below returns null.
	 */
	@Override
	public String getSpecificTime() {
		return null;
	}

	@Override
	public Long getIsReadyTime() {
		return null;
	}

	@Override
	public Integer getCooldown() {
		return null;
	}

	@Override
	public Character getKey() {
		return null;
	}

	@Override
	public Integer getGearToChoose() {
		return null;
	}

	@Override
	public Integer getDefaultGear() {
		return null;
	}

	@Override
	public Character getFormation() {
		return null;
	}

	@Override
	public Character getDefaultFormation() {
		return null;
	}

	@Override
	public Character getLaser() {
		return null;
	}

	@Override
	public Character getDefaultLaser() {
		return null;
	}

	@Override
	public Config.ShipConfig getConfigToChoose() {
		return null;
	}

	@Override
	public Config.ShipConfig getDefaultConfig() {
		return null;
	}

	@Override
	public Character getRocket() {
		return null;
	}

	@Override
	public Character getDefaultRocket() {
		return null;
	}

}
