package eu.garvibex.marek.penguin.evil;

import com.github.manolo8.garvibex.core.entities.Ship;

/**
 * A ship once targeted. id and username are taken from the ship when this is built.
 */
public class PreviouslyTargetedShip {
    public int id;
    public Long lastTargetedTime;
    public String username;

    public PreviouslyTargetedShip(Ship ship) {
        this.id = ship.id;
        this.username = ship.playerInfo.username;
        // Epoch milliseconds; updateTime moves it to now.
        lastTargetedTime = System.currentTimeMillis();
    }

    public void updateTime() {
        this.lastTargetedTime = System.currentTimeMillis();
    }
}
