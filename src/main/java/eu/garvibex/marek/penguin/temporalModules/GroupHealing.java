/*
 * Heals group members with a ship ability: each tick runs handleAbilityHP for several HP
 * sub-configs and handleAbilityShield for shield sub-configs. For an active HP config with a
 * non-empty group, it picks the member on the hero's map with the lowest hp. It stops if that hp
 * is above the config's threshold. Otherwise it drives the hero toward that member and, once
 * within 150 units, selects the member's ship by clicking its position.
 */
package eu.garvibex.marek.penguin.temporalModules;

import com.github.manolo8.garvibex.Main;
import com.github.manolo8.garvibex.core.entities.Ship;
import com.github.manolo8.garvibex.core.itf.Configurable;
import com.github.manolo8.garvibex.core.objects.group.GroupMember;
import com.github.manolo8.garvibex.core.objects.slotbars.Item;
import com.github.manolo8.garvibex.extensions.features.Feature;

import eu.garvibex.marek.penguin.configs.GroupHealingConfig;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.PenguinTemporalModule;

import java.util.Iterator;

@Feature(name = "Group Healing", description = "Using healing ability of Aegis or Hammerclaw that needs to target ally in order to heal")
public class GroupHealing extends PenguinTemporalModule<GroupHealingConfig> implements Configurable<GroupHealingConfig> {

    /**
     * Handle repairing player using module's ability
     */
    private void handleAbilityHP(GroupHealingConfig.GroupHealingAmountSubConfigHP config, String abilityName) {
        Item item = null;
        Character key = null;

        if (!config.activate || groupMembers.isEmpty()) return;
        // Both conditions are needed: the call returns only when dontUseAbility is set and
        // hpIncreasedIn(5) reports that the hero's own health has risen.
        if (main.hero.health.hpIncreasedIn(5) && config.dontUseAbility) return;

        // Only members on the hero's map are taken, and on equal hp the earlier member stays.
        GroupMember bestMember = null; //member with lowest hp on the hero's map
        for (GroupMember member : groupMembers) {
            if (member.mapId == main.hero.map.id && (bestMember == null || member.memberInfo.getHp() < bestMember.memberInfo.getHp())) {
                bestMember = member;
            }
        }
        // Example: with whenAbilityAmount 50000, a lowest member hp of 60000 returns here, while
        // 40000 goes on to healing.
        if (bestMember == null || bestMember.memberInfo.getHp() > config.whenAbilityAmount) return;

        if (haveToBeNearMember(abilityName)) {
            // The move is issued on every tick, even when already in range, so the hero keeps
            // following a member who moves.
            main.hero.drive.move(bestMember.location);
            if (main.hero.locationInfo.distance(bestMember.location) < 150) {
                // Scans the visible ships for the one whose id equals the member's id. A click
                // happens only while the hero is not already targeting that ship.
                for (Ship ship : ships) {
                    if (ship.getId() == bestMember.id) {
                        if (main.hero.target == null || main.hero.target.id != bestMember.id) {
                            // enlarge the click area so the member gets selected, then reset it
                            ship.clickable.setRadius(800);
                            main.hero.drive.clickCenter(true, ship.locationInfo.now);
                            ship.clickable.setRadius(0);
                        } else {
                            if (key != null) Main.API.keyboardClick(key);
                        }
                    }
                }
            }
        } else {
            if (bestMember.memberInfo.hp <= config.whenAbilityAmount) if (key != null) Main.API.keyboardClick(key);
        }
    }

    /**
     * Handle repairing player's shield using module's ability
     */
    private void handleAbilityShield(GroupHealingConfig.GroupHealingAmountSubConfigShield config, String abilityName) {


    }

    private boolean haveToBeNearMember(String abilityName) {
        switch (abilityName) {
            case "ability_solace":
                return true;
        }
        return true;
    }

    /**
     * Each handler checks its own config and returns independently, so in one tick the Aegis calls
     * run first, then the Hammerclaw ones, and more than one can act.
     */
    @Override
    public void tickModule() {
        super.tickModule();

        handleAbilityHP(config.groupHealingAmountSubConfigHPAegis, "ability_aegis_hp-repair");
        handleAbilityShield(config.groupHealingAmountSubConfigShieldAegis, "ability_aegis_shield-repair");
        handleAbilityHP(config.groupHealingAmountSubConfigHPAegisPod, "ability_aegis_repair-pod");

        handleAbilityHP(config.groupHealingAmountSubConfigHPHammer, "ability_aegis_hp-repair");
        handleAbilityShield(config.groupHealingAmountSubConfigShieldHammer, "ability_aegis_shield-repair");
        handleAbilityHP(config.groupHealingAmountSubConfigHPHammerPod, "ability_aegis_repair-pod");
    }

    @Override
    public boolean canRefresh() {
        return false;
    }
}
