package eu.garvibex.marek.penguin.modules.evil;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.extensions.Configurable;
import eu.garvibex.api.extensions.Feature;
import eu.garvibex.api.game.entities.Pet;
import eu.garvibex.api.game.entities.Player;
import eu.garvibex.api.game.entities.Ship;
import eu.garvibex.marek.penguin.configs.ShipKillerConfig;
import eu.garvibex.marek.penguin.modules.PenguinLootModule;
import eu.garvibex.marek.penguin.utils.PenguinUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@Feature(name = "Ship Killer", description = "Kills player ships")
public class ShipKiller extends PenguinLootModule<ShipKillerConfig> implements Configurable<ShipKillerConfig> {
    /**
     * Angle the hero moves on around the target each time, when circling.
     */
    private static final double CIRCLE_STEP = 0.5;

    private final List<PreviouslyTargetedShip> previouslyTargetedShips = new ArrayList<>();

    public ShipKiller(PluginAPI api) {
        super(api);
    }

    @Override
    public void onTickModule() {
        super.onTickModule();
        if (!penguinLoot.checkDangerousAndCurrentMap()) return;
        // The current target is kept while it still qualifies; otherwise the closest ship that does,
        // a ship attacking the hero counting SHIP_PRIORITY x 100 closer (farther when negative).
        Ship target = attackAPI.hasTarget() && shouldKill(attackAPI.getTarget()) ? attackAPI.getTarget()
                : ships.stream().filter(this::shouldKill).min(Comparator.comparingDouble(ship -> ship.distanceTo(heroAPI)
                - (ship.isAttacking(heroAPI) ? config.SHIP_PRIORITY * 100 : 0))).orElse(null);
        if (target == null) {
            attackAPI.setTarget(null);
            heroAPI.setRoamMode();
            if (!movementAPI.isMoving()) movementAPI.moveRandom();
            return;
        }
        if (target != attackAPI.getTarget()) {
            previouslyTargetedShips.stream().filter(ship -> ship.id == target.getId()).findFirst()
                    .ifPresentOrElse(PreviouslyTargetedShip::updateTime, () -> previouslyTargetedShips.add(new PreviouslyTargetedShip(target)));
            attackAPI.setTarget(target);
        }
        heroAPI.setAttackMode();
        // Keeps SHIP_RADIUS from the target, moving on around it when circling.
        PenguinUtils.moveAround(pluginAPI, target.getLocationInfo().getCurrent(), config.SHIP_RADIUS, config.SHIP_CIRCLE ? CIRCLE_STEP : 0);
        if (config.SHIP_KILL) attackAPI.tryLockAndAttack();
        else attackAPI.tryLockTarget();
    }

    private boolean shouldKill(Ship ship) {
        return ship.isValid()
                && (ship instanceof Pet ? config.SHIP_ATTACK_PETS : ship instanceof Player && config.SHIP_ATTACK_PLAYERS)
                && (isEnemy(ship) ? config.SHIP_ATTACK_ENEMIES : config.SHIP_ATTACK_ALLIES)
                && (!config.SHIP_IGNORE_ATTACKED || ships.stream().noneMatch(other -> other != ship && other.isAttacking(ship)))
                && (!config.SHIP_PASSIVE || ship.isAttacking(heroAPI))
                // Troll mode never finishes a ship: it lets go of it at half hp.
                && (!config.SHIP_TROLLMODE || ship.getHealth().hpPercent() > 0.5)
                // A ship targeted before, and since dropped, is chosen again only with SHIP_ATTACK_SECOND.
                && (config.SHIP_ATTACK_SECOND || ship == attackAPI.getTarget()
                || previouslyTargetedShips.stream().noneMatch(previous -> previous.id == ship.getId()));
    }

    /**
     * Unless SHIP_IGNORE_OWNERSHIP, a pet takes the side of its owner when the owner is in sight.
     */
    private boolean isEnemy(Ship ship) {
        return (ship instanceof Pet && !config.SHIP_IGNORE_OWNERSHIP ? ships.stream()
                .filter(owner -> owner.getId() == ((Pet) ship).getOwnerId()).map(owner -> (Ship) owner).findFirst().orElse(ship) : ship)
                .getEntityInfo().isEnemy();
    }

    @Override
    public String getStatus() {
        return "Ship Killer " + (attackAPI.hasTarget() ? attackAPI.getStatus() : "roaming");
    }
}
