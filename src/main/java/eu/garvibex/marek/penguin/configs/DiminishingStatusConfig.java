/*
 * Holds one string option, edited through a JLabelField, with no default, so it starts null.
 */
package eu.garvibex.marek.penguin.configs;

import com.github.manolo8.garvibex.config.types.Editor;
import com.github.manolo8.garvibex.config.types.Option;
import com.github.manolo8.garvibex.gui.tree.components.JLabelField;

public class DiminishingStatusConfig {
	public DiminishingStatusConfig() {
	}

	@Option("Diminishing Status")
	@Editor(JLabelField.class)
	public String status;
}
