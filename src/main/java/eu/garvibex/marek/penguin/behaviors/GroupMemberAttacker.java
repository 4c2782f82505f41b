/*
 * Each tick, takes the nearest group member that has a target, finds that member's ship among the
 * visible ships by id, and picks a visible npc that ship is attacking. That npc becomes the hero's
 * target and attack mode is set, but only if the hero has no target and the npc has GR_FLAG or
 * config.ALL is on.
 */
package eu.garvibex.marek.penguin.behaviors;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.extensions.Configurable;
import eu.garvibex.api.extensions.Feature;
import eu.garvibex.api.game.entities.Npc;
import eu.garvibex.api.game.entities.Ship;
import eu.garvibex.api.game.group.GroupMember;
import eu.garvibex.marek.penguin.configs.GroupMemberAttackerConfig;
import eu.garvibex.marek.penguin.utils.enums.Extra;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.PenguinBehaviour;

import java.util.Comparator;
import java.util.Optional;

@Feature(name = "Group Member Attacker", description = "Attacking Npcs if group member attacks them")
public class GroupMemberAttacker extends PenguinBehaviour<GroupMemberAttackerConfig> implements Configurable<GroupMemberAttackerConfig> {

    public GroupMemberAttacker(PluginAPI api) {
        super(api);
    }

    @Override
    public void onTickBehavior() {
        // Picks the nearest group member that has a target; members without a target are
        // ignored.
        final Optional<? extends GroupMember> chosenGroupMember = groupMembers
                .stream()
                .filter(gm -> gm.getTargetInfo() != null)
                .min(Comparator.comparingDouble(groupMember -> groupMember.getLocation().distanceTo(heroAPI)));

        Optional<? extends Npc> chosenTarget = Optional.empty();

        if (chosenGroupMember.isPresent()) {

            // Group members and ships are matched by id; if the member's ship isn't among the
            // visible ships, no target is chosen this tick.
            final Optional<? extends Ship> member = ships.stream().filter(ship -> ship.getId() == chosenGroupMember.get().getId()).findFirst();

            if (member.isPresent()) {
                // If several npcs match, the first one in list order is taken.
                chosenTarget = npcs.stream().filter(n -> member.get().isAttacking(n)).findFirst();
            }

        }

        chosenTarget.ifPresent(target -> {
            // Never replaces an existing target. Only GR_FLAG npcs qualify unless config.ALL is
            // set.
            if (!attackAPI.hasTarget() && (target.getInfo().hasExtraFlag(Extra.GR_FLAG) || config.ALL)) {
                attackAPI.setTarget(target);
                heroAPI.setAttackMode();
            }
        });
    }
}
