package eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses;

/**
 * Empty base type with no declared members.
 */
public abstract class AConfig {
}
