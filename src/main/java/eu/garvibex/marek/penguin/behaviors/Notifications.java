/*
 * Registers a feature configured by NotificationsConfig whose per-tick step adds nothing of its
 * own beyond the inherited PenguinBehaviour tick.
 */
package eu.garvibex.marek.penguin.behaviors;

import com.github.manolo8.garvibex.core.itf.Configurable;
import com.github.manolo8.garvibex.extensions.features.Feature;

import eu.garvibex.marek.penguin.configs.NotificationsConfig;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.PenguinBehaviour;

@Feature(name = "Notifications", description = "Custom Notifications")
public class Notifications extends PenguinBehaviour<NotificationsConfig> implements Configurable<NotificationsConfig> {

	@Override
	public void tickBehaviour() {
		// Only delegates to the superclass, so this override behaves as if it were absent.
		super.tickBehaviour();
	}

}
