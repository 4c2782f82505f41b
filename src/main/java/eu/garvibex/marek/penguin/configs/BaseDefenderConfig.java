/*
 * Declares a config type with no options, fields or behaviour.
 */
package eu.garvibex.marek.penguin.configs;

public class BaseDefenderConfig {
}
