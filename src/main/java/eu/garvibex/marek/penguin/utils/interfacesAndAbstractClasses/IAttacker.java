package eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses;

import eu.garvibex.api.game.entities.Ship;

/**
 * Reports whether a target exists and which Ship it is.
 */
public interface IAttacker {
    boolean hasTarget();
    Ship getTarget();
}
