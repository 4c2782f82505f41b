package eu.garvibex.marek.penguin.behaviors;

import com.github.manolo8.garvibex.Main;
import com.github.manolo8.garvibex.config.actions.Condition;
import com.github.manolo8.garvibex.config.types.suppliers.PetGearSupplier;
import com.github.manolo8.garvibex.core.itf.Configurable;
import com.github.manolo8.garvibex.core.manager.PetManager;
import com.github.manolo8.garvibex.extensions.features.Feature;

import eu.garvibex.marek.penguin.configs.PetLinkConfig;
import eu.garvibex.marek.penguin.utils.PenguinUtils;
import eu.garvibex.marek.penguin.utils.enums.Extra;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.PenguinBehaviour;

@Feature(name = "Pet Link", description = "Pet Link Module Switcher")
public class PetLink extends PenguinBehaviour<PetLinkConfig> implements Configurable<PetLinkConfig> {

	private PetManager.Gear currentGear;
	
	@Override
	public void tickBehaviour() {
		super.tickBehaviour();

		// Refreshed every tick before the helpers read it; a null gear makes petLinkIsAbsent and
		// petLinkIsPresent both false.
		currentGear = this.petManager.getCurrentModule();

		// Read as (everyTarget && hasTarget) || npcIsPresent(), so a targeted flagged NPC switches
		// gear even with everyTarget off.
		if (config.everyTarget && main.hero.hasTarget() || npcIsPresent())
			if (main.hero.health.hpPercent() >= config.percentageHP && (config.conditionLabel == null || config.conditionLabel.get(main) != Condition.Result.ALLOW)) {
				setDefaultGear();
			} else {
				setPetLinkGear();
			}
		else {
			setDefaultGear();
		}
	}

	private void setPetLinkGear() {
		Character key = PenguinUtils.getKey(main, PenguinUtils.GEARS_IDS.get(PetGearSupplier.Gears.HP_LINK));

		if (petLinkIsPresent()) {
			this.petManager.setOverride(PetGearSupplier.Gears.HP_LINK);
		} else if (petLinkIsReady()) {
			if (petHasFullHP() || !config.repairPet) {
				// Without a bound key the gear is set through the override instead of a key press.
				if (key != null) {
					Main.API.keyboardClick(key);
				} else {
					this.petManager.setOverride(PetGearSupplier.Gears.HP_LINK);
				}
			} else {
				setRepairingGear();
			}
		} else if (petLinkIsAbsent() && !petLinkIsReady()){
			setDefaultGear();
		}
	}

	private boolean npcIsPresent() {
		return this.npcs.stream().anyMatch(
				npc -> npc != null && main.hero.hasTarget() && npc.npcInfo.extra.has(Extra.PL_FLAG) && main.hero.target.equals(npc)
		);
	}

	/**
	 * Leaves an active HP link untouched; the switch back happens once the gear is no longer
	 * HP_LINK.
	 */
	private void setDefaultGear() {
		if (petLinkIsAbsent()) {
			if (!petHasFullHP() && config.repairPet) {
				setRepairingGear();
			} else {
				this.petManager.setOverride(config.defaultGear);
			}
		}
	}

	private void setRepairingGear() {
		if (petLinkIsAbsent() && !petHasFullHP() && config.repairPet) {
			this.petManager.setOverride(PetGearSupplier.Gears.REPAIR);
		}
	}

	private boolean petLinkIsAbsent() {
		return (currentGear != null && currentGear.id != PetGearSupplier.Gears.HP_LINK.getId());
	}

	private boolean petLinkIsReady() {
		return !this.main.guiManager.pet.hasCooldown(PetManager.PetBuff.HP_LINK_CD);
	}

	private boolean petLinkIsPresent() {
		return (currentGear != null && currentGear.id == PetGearSupplier.Gears.HP_LINK.getId());
	}

	private boolean petHasFullHP() {
		// hpPercent is a fraction, so full means exactly 1.0; 0.999 still counts as damaged.
		return compareHp(this.main.hero.pet.health.hpPercent(), 1) == 0;
	}

	private static int compareHp(double hp, double maxHp) {
		return hp < maxHp ? -1 : (hp == maxHp ? 0 : 1);
	}
}
