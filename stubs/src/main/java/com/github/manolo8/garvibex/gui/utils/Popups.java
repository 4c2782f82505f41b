// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package com.github.manolo8.garvibex.gui.utils;

import eu.garvibex.stub.World;

import java.awt.GraphicsEnvironment;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class Popups {
    /** Shows a message in a dialog that does not block the caller; without a display it is only logged. */
    public static void showMessageAsync(String title, Object message, int messageType) {
        if (World.current != null) World.current.log("popup \"" + title + "\"");
        else System.out.println("popup \"" + title + "\"");
        if (GraphicsEnvironment.isHeadless()) return;
        SwingUtilities.invokeLater(() -> {
            JDialog dialog = new JOptionPane(message, messageType).createDialog(title);
            dialog.setModal(false);
            dialog.setVisible(true);
        });
    }
}
