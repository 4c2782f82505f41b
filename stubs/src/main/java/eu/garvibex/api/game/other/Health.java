// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.game.other;

import eu.garvibex.api.game.entities.Ship;

/** A ship's hull and shield; the percentages are fractions from 0 to 1. */
public class Health {
    private final Ship ship;

    public Health(Ship ship) {
        this.ship = ship;
    }

    public int getHp() {
        return ship.hp;
    }

    public int getShield() {
        return ship.shield;
    }

    public int getMaxShield() {
        return ship.maxShield;
    }

    public double hpPercent() {
        return ship.maxHp == 0 ? 1 : (double) ship.hp / ship.maxHp;
    }

    public double shieldPercent() {
        return ship.maxShield == 0 ? 1 : (double) ship.shield / ship.maxShield;
    }
}
