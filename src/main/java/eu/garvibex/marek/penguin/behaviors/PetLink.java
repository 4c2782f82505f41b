package eu.garvibex.marek.penguin.behaviors;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.config.types.Condition;
import eu.garvibex.api.extensions.Configurable;
import eu.garvibex.api.extensions.Feature;
import eu.garvibex.api.extensions.selectors.GearSelector;
import eu.garvibex.api.extensions.selectors.PetGearSupplier;
import eu.garvibex.api.extensions.selectors.PrioritizedSupplier;
import eu.garvibex.api.game.enums.PetGear;
import eu.garvibex.marek.penguin.configs.PetLinkConfig;
import eu.garvibex.marek.penguin.utils.enums.Extra;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.PenguinBehaviour;
import eu.garvibex.marek.penguin.utils.prioritizedSuppliers.GearSupplier;

import org.jetbrains.annotations.NotNull;

@Feature(name = "Pet Link", description = "Pet Link Module Switcher")
public class PetLink extends PenguinBehaviour<PetLinkConfig> implements GearSelector, Configurable<PetLinkConfig> {

	/**
	 * The checks made before linking; one that CHECKS leaves out is skipped.
	 */
	public enum Checks {
		// the pet is repaired first while its hp is not full
		PET_FULL_HP,
		// HP link is asked for only when it is off cooldown
		HP_LINK_READY
	}

	private final GearSupplier gearSupplier = new GearSupplier(PrioritizedSupplier.Priority.MODERATE);
	private PetGear currentGear;

	public PetLink(PluginAPI api) {
		super(api);
	}

	@Override
	public @NotNull PetGearSupplier getGearSupplier() {
		return gearSupplier;
	}

	@Override
	public void onTickBehavior() {
		// Refreshed every tick before the helpers read it; a null gear makes petLinkIsAbsent and
		// petLinkIsPresent both false.
		currentGear = this.petAPI.getGear();

		// Read as (EVERY_TARGET && hasTarget) || npcIsPresent() || (ENEMY_ATTACK && an enemy attacks),
		// so a targeted flagged NPC switches gear even with EVERY_TARGET off.
		if (config.EVERY_TARGET && attackAPI.hasTarget() || npcIsPresent() || config.ENEMY_ATTACK && enemyIsAttacking())
			if (config.CONDITION_LABEL == null || config.CONDITION_LABEL.get(pluginAPI) != Condition.Result.ALLOW) {
				setDefaultGear();
			} else {
				setPetLinkGear();
			}
		else {
			setDefaultGear();
		}
	}

	private void setPetLinkGear() {
		if (petLinkIsPresent()) {
			this.gearSupplier.setPetGear(PetGear.HP_LINK);
		} else if (petLinkIsReady()) {
			if (petHasFullHP() || !config.CHECKS.contains(Checks.PET_FULL_HP)) {
				this.gearSupplier.setPetGear(PetGear.HP_LINK);
			} else {
				setRepairingGear();
			}
		} else if (petLinkIsAbsent() && !petLinkIsReady()){
			setDefaultGear();
		}
	}

	private boolean npcIsPresent() {
		return this.npcs.stream().anyMatch(
				npc -> npc != null && attackAPI.hasTarget() && npc.getInfo().hasExtraFlag(Extra.PL_FLAG) && attackAPI.getTarget().equals(npc)
		);
	}

	private boolean enemyIsAttacking() {
		return this.players.stream().anyMatch(player -> player.getEntityInfo().isEnemy() && player.isAttacking(heroAPI));
	}

	/**
	 * Leaves an active HP link untouched; the switch back happens once the gear is no longer
	 * HP_LINK. null hands the gear back to the host, so the pet returns to the gear it had.
	 */
	private void setDefaultGear() {
		if (petLinkIsAbsent()) {
			if (!petHasFullHP() && config.CHECKS.contains(Checks.PET_FULL_HP)) {
				setRepairingGear();
			} else {
				this.gearSupplier.setPetGear(null);
			}
		}
	}

	private void setRepairingGear() {
		if (petLinkIsAbsent() && !petHasFullHP() && config.CHECKS.contains(Checks.PET_FULL_HP)) {
			this.gearSupplier.setPetGear(PetGear.REPAIR);
		}
	}

	private boolean petLinkIsAbsent() {
		return (currentGear != null && currentGear != PetGear.HP_LINK);
	}

	private boolean petLinkIsReady() {
		return !config.CHECKS.contains(Checks.HP_LINK_READY) || !this.petAPI.hasCooldown(PetGear.HP_LINK);
	}

	private boolean petLinkIsPresent() {
		return (currentGear != null && currentGear == PetGear.HP_LINK);
	}

	private boolean petHasFullHP() {
		// hpPercent is a fraction, so full means exactly 1.0; 0.999 still counts as damaged.
		return this.petAPI.getHealth().hpPercent() == 1;
	}
}
