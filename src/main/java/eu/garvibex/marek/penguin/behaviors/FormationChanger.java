/*
 * Each tick, swaps the bot's ammo and formation keys while npcs have low health and high shield,
 * and restores the default keys otherwise. Nothing happens unless the hero is in the offensive
 * mode and not in the roam mode. The two once-flags make each key press happen once per swap: a
 * switch press clears its flag, and the matching restore press sets it again. While swapped, SAB
 * looting is turned off, and it is turned back on after the swap, but only when config.usingSab is
 * set.
 */
package eu.garvibex.marek.penguin.behaviors;

import com.github.manolo8.garvibex.Main;
import com.github.manolo8.garvibex.core.itf.Configurable;
import com.github.manolo8.garvibex.extensions.features.Feature;

import eu.garvibex.marek.penguin.configs.FormationChangerConfig;
import eu.garvibex.marek.penguin.utils.enums.Extra;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.PenguinBehaviour;

@Feature(name = "Formation Changer", description = "")
public class FormationChanger extends PenguinBehaviour<FormationChangerConfig> implements Configurable<FormationChangerConfig> {

    /**
     * True until the switch formation key has been pressed; the restore branch presses the default
     * formation key only while this is false.
     */
    private boolean formationOnlyOnce;
    private boolean ammoOnlyOnce = true;

    public FormationChanger() {
        this.formationOnlyOnce = true;
    }

    @Override
    public void tickBehaviour() {
        super.tickBehaviour();

        // In any other mode, or while roaming, neither the switch nor the restore branch runs, so
        // the keys stay as they are.
        if (main.hero.isInMode(main.config.GENERAL.OFFENSIVE) && !main.hero.isInMode(main.config.GENERAL.ROAM)) {
            if (npcHpIsBelowXPercent() && npcShieldIsAboveXPercent()) {
                // Runs only while both the current ammo and the current formation differ from the
                // switch keys, so once both are applied, later ticks skip this block.
                if (!configuration.LOOT.AMMO_KEY.equals(config.ammoKey) && !configuration.GENERAL.OFFENSIVE.FORMATION.equals(config.formationKey)) {

                    if (config.ammoKey != null) {

                        configuration.LOOT.AMMO_KEY = config.ammoKey;
                        if (ammoOnlyOnce && configuration.LOOT.AMMO_KEY.equals(config.ammoKey)) {
                            Main.API.keyboardClick(config.ammoKey);
                            this.ammoOnlyOnce = false;
                        }
                    }

                    if (config.formationKey != null) {
                        configuration.GENERAL.OFFENSIVE.FORMATION = config.formationKey;
                        if (formationOnlyOnce && configuration.GENERAL.OFFENSIVE.FORMATION.equals(config.formationKey)) {
                            Main.API.keyboardClick(config.formationKey);
                            this.formationOnlyOnce = false;
                        }
                    }
                    disableSab();
                }
            } else {
                // The default key is written on every tick that fails the condition, but it is
                // clicked only once after a switch, because ammoOnlyOnce is false only then.
                if (config.defaultAmmoKey != null) {
                    configuration.LOOT.AMMO_KEY = config.defaultAmmoKey;
                    if (!ammoOnlyOnce && configuration.LOOT.AMMO_KEY.equals(config.defaultAmmoKey)) {
                        Main.API.keyboardClick(config.defaultAmmoKey);
                        this.ammoOnlyOnce = true;
                    }
                }

                if (config.defaultFormationKey != null) {
                    configuration.GENERAL.OFFENSIVE.FORMATION = config.defaultFormationKey;
                    if (!formationOnlyOnce && configuration.GENERAL.OFFENSIVE.FORMATION.equals(config.defaultFormationKey)) {
                        Main.API.keyboardClick(config.defaultFormationKey);
                        this.formationOnlyOnce = true;
                    }
                }

                enableSab();
            }
        }
    }

    /**
     * Touches the SAB setting only when usingSab is on, and only when the setting would actually
     * change.
     */
    private void enableSab() {
        if (!main.config.LOOT.SAB.ENABLED && config.usingSab) {
            main.config.LOOT.SAB.ENABLED = true;
        }
    }

    private void disableSab() {
        if (main.config.LOOT.SAB.ENABLED && config.usingSab) {
            main.config.LOOT.SAB.ENABLED = false;
        }
    }

    private boolean npcIsPresent() {
        return this.npcs.stream().anyMatch(n -> n.npcInfo.extra.has(Extra.FCH_FLAG));
    }

    /**
     * With allNpcs, only the hero's target counts; otherwise any visible npc counts, as long as
     * some FCH_FLAG npc is present, so the low-HP npc and the high-shield npc may be different
     * npcs.
     */
    private boolean npcHpIsBelowXPercent() {
        if (config.allNpcs) {
            return main.hero.hasTarget() && main.hero.target.health.hpPercent() < this.config.percentageHP;
        } else {
            return npcIsPresent() && this.npcs.stream().anyMatch(n -> n.health.hpPercent() < this.config.percentageHP);
        }
    }

    private boolean npcShieldIsAboveXPercent() {
        if (config.allNpcs) {
            return main.hero.hasTarget() && main.hero.target.health.shieldPercent() > this.config.percentageShield;
        } else {
            return npcIsPresent() && this.npcs.stream().anyMatch(n -> n.health.shieldPercent() > this.config.percentageShield);
        }
    }
}
