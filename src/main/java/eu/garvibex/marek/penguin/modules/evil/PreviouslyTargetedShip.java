/*
 * Records a ship's id and username together with the time, in epoch milliseconds, it was last
 * targeted; updateTime moves that time to now.
 */
package eu.garvibex.marek.penguin.modules.evil;

import eu.garvibex.api.game.entities.Ship;

public class PreviouslyTargetedShip {
    public String username;
    public int id;
    public Long lastTargetedTime;

    public PreviouslyTargetedShip(Ship ship) {
        id = ship.getId();
        username = ship.getEntityInfo().getUsername();
        lastTargetedTime = System.currentTimeMillis();
    }

    public void updateTime() {
        lastTargetedTime = System.currentTimeMillis();
    }
}
