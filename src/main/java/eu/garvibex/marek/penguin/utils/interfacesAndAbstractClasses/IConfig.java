/*
 * Interface for a configuration that may expose a map of named NPC entries and a list of
 * sub-configurations; both default to null.
 */
package eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses;

import eu.garvibex.marek.penguin.configs.tables.NpcCustomEventDecorator;

import java.util.List;
import java.util.Map;

public interface IConfig {

    default Map<String, NpcCustomEventDecorator.PenguinNpcInfo> getNpcMap() {return null;}

    default List<? extends ISubConfig> getSubConfigs() { return null;}
}
