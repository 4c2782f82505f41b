package eu.garvibex.marek.penguin.behaviors;

import com.github.manolo8.garvibex.core.entities.Npc;
import com.github.manolo8.garvibex.core.entities.Ship;
import com.github.manolo8.garvibex.core.itf.Configurable;
import com.github.manolo8.garvibex.core.objects.group.GroupMember;
import com.github.manolo8.garvibex.extensions.features.Feature;

import eu.garvibex.marek.penguin.configs.GroupMemberAttackerConfig;
import eu.garvibex.marek.penguin.utils.PenguinUtils;
import eu.garvibex.marek.penguin.utils.enums.Extra;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.PenguinBehaviour;

import java.util.Comparator;
import java.util.Optional;

@Feature(name = "Group Member Attacker", description = "Attacking Npcs if group member attacks them")
public class GroupMemberAttacker extends PenguinBehaviour<GroupMemberAttackerConfig> implements Configurable<GroupMemberAttackerConfig> {

    @Override
    public void tickBehaviour() {
        super.tickBehaviour();

        // Picks the nearest group member whose target has a username; members without a target are
        // ignored.
        final Optional<GroupMember> chosenGroupMember = groupMembers
                .stream()
                .filter(gm -> gm.targetInfo.username != null)
                .min(Comparator.comparingDouble(groupMember -> groupMember.location.distance(main.hero)));

        Optional<Npc> chosenTarget = Optional.empty();

        if (chosenGroupMember.isPresent()) {

            // A member not visible as a ship yields no target.
            final Optional<Ship> member = PenguinUtils.groupMemberToShip(this.main, chosenGroupMember.get());

            if (member.isPresent()) {
                // First visible npc that member is attacking; the order is the npc list order.
                chosenTarget = npcs.stream().filter(n -> member.get().isAttacking(n)).findFirst();
            }

        }

        chosenTarget.ifPresent(target -> {
            // Never replaces an existing target. Only GR_FLAG npcs qualify unless config.all is
            // set.
            if (!main.hero.hasTarget() && (target.npcInfo.extra.has(Extra.GR_FLAG) || config.all)) {
                main.hero.setTarget(target);
                main.hero.attackMode();
            }
        });
    }
}
