package eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses;

import com.github.manolo8.garvibex.core.entities.Ship;

/**
 * Reports whether a target exists and which Ship it is.
 */
public interface IAttacker {
    boolean hasTarget();
    Ship getTarget();
}
