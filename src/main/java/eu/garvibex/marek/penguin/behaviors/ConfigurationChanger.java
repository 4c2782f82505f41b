package eu.garvibex.marek.penguin.behaviors;

import com.github.manolo8.garvibex.config.NpcExtraFlag;
import com.github.manolo8.garvibex.core.itf.Configurable;
import com.github.manolo8.garvibex.extensions.features.Feature;

import eu.garvibex.marek.penguin.configs.ConfigurationChangerConfig;
import eu.garvibex.marek.penguin.utils.enums.Extra;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.PenguinBehaviour;

@Feature(name = "Configuration Changer", description = "")
public class ConfigurationChanger extends PenguinBehaviour<ConfigurationChangerConfig> implements Configurable<ConfigurationChangerConfig> {

    @Override
    public NpcExtraFlag[] values() {
        return Extra.values();
    }

    @Override
    public void tick() {}

    @Override
    public void tickBehaviour() {
        super.tickBehaviour();
        // Acts only while the hero is in the current offensive config and has a target.
        // Reassigning OFFENSIVE below changes what this check compares against on the next tick.
        if (main.hero.isInMode(main.config.GENERAL.OFFENSIVE) && main.hero.target != null) {
            // With allNpcs off, the low-HP npc and the high-shield npc may be different npcs.
            if (npcHpIsBelowXPercent() && npcShieldIsAboveXPercent()) {
                main.config.GENERAL.OFFENSIVE = config.ATTACK_CONFIG;
                if (main.config.GENERAL.OFFENSIVE.equals(config.ATTACK_CONFIG)) {
                    main.hero.setMode(main.config.GENERAL.OFFENSIVE);
                }
            } else {
                main.config.GENERAL.OFFENSIVE = config.DEFAULT;
                if (main.config.GENERAL.OFFENSIVE.equals(config.DEFAULT)) {
                    main.hero.setMode(main.config.GENERAL.OFFENSIVE);
                }
            }
            main.hero.attackMode();
        }
    }

    /**
     * True if any visible npc carries CCH_FLAG, not necessarily the hero's target.
     */
    private boolean npcIsPresent() {
        return this.npcs.stream().anyMatch(n -> n.npcInfo.extra.has(Extra.CCH_FLAG));
    }

    /**
     * With allNpcs, only the hero's target counts. Otherwise any visible npc below the threshold
     * counts, provided some CCH_FLAG npc is present.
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
