/*
 * Reacts to a ship attacking the hero: searchEnemy picks the first attacker that is not an NPC,
 * and then one of two branches acts on it. In attack mode the hero targets it and fires RSB, SAB
 * or a configured ammo key. Otherwise, when the destination is at least SAFEDIST away and HP or
 * shield is low, the hero targets it and uses the SLOW item, falling back to the NORMAL item when
 * no attacker is found. checkControl, rsbWait and normalWait hold millisecond timestamps that
 * throttle the tick and the item uses.
 */
package eu.garvibex.marek.penguin.behaviors;

import com.github.manolo8.garvibex.config.Config;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.config.ConfigSetting;
import eu.garvibex.api.extensions.Configurable;
import eu.garvibex.api.extensions.Feature;
import eu.garvibex.api.game.entities.Npc;
import eu.garvibex.api.game.entities.Pet;
import eu.garvibex.api.game.entities.Ship;
import eu.garvibex.api.game.items.SelectableItem;
import eu.garvibex.api.game.other.Locatable;
import eu.garvibex.api.managers.MovementAPI;
import eu.garvibex.marek.penguin.configs.DefenseConfig;
import eu.garvibex.marek.penguin.utils.PenguinUtils;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.BotConfig;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.PenguinBehaviour;

@Feature(name = "Defense", description = "Help to survive when escaping from an enemy")
public class Defense extends PenguinBehaviour<DefenseConfig> implements Configurable<DefenseConfig> {
    /**
     * Time of the last completed non-attack tick; ticks less than 400 ms after it return early.
     */
    private long checkControl = 0;
    private long rsbWait = 0;
    private long normalWait = 0;
    private final ConfigSetting<Config.Loot.Sab> sabSetting;
    private final MovementAPI movementAPI;
    private final ConfigSetting<Character> ammoKeySetting;


    public Defense(PluginAPI api) {
        super(api);
        this.movementAPI = api.requireAPI(MovementAPI.class);
        this.sabSetting = configAPI.requireConfig(PenguinUtils.getConfigPath(BotConfig.Config.Loot.SAB));
        this.ammoKeySetting = configAPI.requireConfig(PenguinUtils.getConfigPath(BotConfig.Config.Loot.AMMO_KEY));
    }

    @Override
    public void onTickBehavior() {

        // Example: checkControl 10000 and now 10300 gives 10000 - 9900 = 100 > 0, so the tick is
        // skipped.
        if (checkControl - (System.currentTimeMillis() - 400) > 0)
                return;

        Ship enemy = this.searchEnemy();

        // This branch returns before checkControl is stamped, so it does not restart the 400 ms
        // wait.
        if (config.ATTACK) {
            if (attackAPI.hasTarget()) attackAPI.tryLockAndAttack();

            this.tryShootBack(enemy);
            return;
        }

        // Both must hold: a destination far enough away, and low HP or shield.
        if (portcond() && hpspcond()) this.normalconfigs(enemy);

        this.checkControl = System.currentTimeMillis();
    }

    // True when HP is at or below the limit, or the shield is below its limit
    public boolean hpspcond() {
        // A max shield of 0 skips the shield test, so a hero without shield is judged on HP alone.
        return heroAPI.getHealth().hpPercent() <= config.HP || (0 != heroAPI.getHealth().getMaxShield() && heroAPI.getHealth().shieldPercent() < config.SP);
    }

    // True when the destination is at least the safe distance away
    public boolean portcond() {
        // Measures from the current position to the movement destination, rebuilt as a Locatable
        // from its coordinates.
        return (movementAPI.getDistanceBetween(heroAPI.getLocationInfo().getCurrent(), Locatable.of(movementAPI.getDestination().getX(), movementAPI.getDestination().getY())) >= config.SAFEDIST);
    }


    public void normalconfigs(Ship enemy) {
        // With no attacker, only the NORMAL item is tried.
        if (null == enemy) {
            this.normalRocket();
            return;
        }

        if (null != config.SLOW) {
            this.enemyTarget(enemy);
            heroItemsAPI.useItem(config.SLOW);
        }
    }


    public void normalRocket() {
        // Also needs SLOW to be set; e.g. normalWait 20000 and now 23000 gives 20000 - 19000 =
        // 1000 > 0, so it waits.
        if (null == config.SLOW || normalWait - (System.currentTimeMillis() - 4000) > 0) return;
        if (null != config.NORMAL) {
            normalWait = System.currentTimeMillis();
            heroItemsAPI.useItem(config.NORMAL);
        }
    }

    public boolean isPet(Ship ship) {
        return ship instanceof Pet;
    }

    public void tryShootBack(Ship enemy) {
        if (null == enemy) return;

        this.enemyTarget(enemy);

        // RSB fires at most once per 6100 ms; config.RSB only gates it, and the item used is
        // always RSB_75.
        if (null != config.RSB && rsbWait - (System.currentTimeMillis() - 6100) <= 0) {
                rsbWait = System.currentTimeMillis();
                heroItemsAPI.useItem(SelectableItem.Laser.RSB_75);
        }

        // SAB_SP_OVER is a plain shield amount. Enabling SAB returns early, so
        // the ammo key is not switched to UCB100 on that tick.
        if (0 != enemy.getHealth().getMaxShield() && enemy.getHealth().getShield() >= config.SAB_SP_OVER && null != config.SAB) {
            // Sets ENABLED on the SAB config object in place rather than calling setValue.
            this.sabSetting.getValue().ENABLED = true;
            return;
        }

        if (null != config.UCB100) {
            // Writes the configured character as the ammo key setting.
            this.ammoKeySetting.setValue(config.UCB100);
        }
    }

    public void enemyTarget(Ship enemy) {
        if (null == enemy) return;

        // The target is set first so that the lock applies to this enemy.
        attackAPI.setTarget(enemy);
        attackAPI.tryLockTarget();
    }

    public Ship searchEnemy() {
        // First attacking ship that is not an NPC
        return entitiesAPI.getShips().stream()
                .filter(ship -> ship.isAttacking(heroAPI))
                .filter(ship -> !(ship instanceof Npc))
                .findFirst()
                .orElse(null);
    }

}
