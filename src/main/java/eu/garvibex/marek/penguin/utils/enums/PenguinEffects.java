package eu.garvibex.marek.penguin.utils.enums;

/**
 * The hero effects a custom event can wait for.
 */
public enum PenguinEffects {
    ENERGY_LEECH
}
