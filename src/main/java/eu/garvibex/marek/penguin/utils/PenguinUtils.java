package eu.garvibex.marek.penguin.utils;

import com.github.manolo8.garvibex.gui.utils.Popups;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.game.other.Location;
import eu.garvibex.api.managers.AttackAPI;
import eu.garvibex.api.managers.HeroAPI;
import eu.garvibex.api.managers.MovementAPI;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.BotConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import javax.swing.JOptionPane;

public class PenguinUtils {

    private static final double CIRCLE_RADIUS = 500;
    private static final double CIRCLE_STEP = Math.PI / 8;

    /**
     * The host's config path of a setting: its section and name in lower case, e.g.
     * Miscellaneous.REFRESH_TIME gives "miscellaneous.refresh_time".
     */
    public static String getConfigPath(BotConfig setting) {
        return setting.getClass().getSimpleName().toLowerCase(Locale.ROOT) + "." + setting.name().toLowerCase(Locale.ROOT);
    }

    /**
     * Keeps circling the current attack target: each call sends the hero a step further round a
     * circle of CIRCLE_RADIUS about it. Without a target it does nothing.
     */
    public static void moveLogic(PluginAPI pluginAPI) {
        AttackAPI attackAPI = pluginAPI.requireAPI(AttackAPI.class);
        if (!attackAPI.hasTarget()) return;
        moveAround(pluginAPI, attackAPI.getTarget().getLocationInfo().getCurrent(), CIRCLE_RADIUS, CIRCLE_STEP);
    }

    /**
     * Sends the hero to the point radius away from target, step radians further round it than the
     * hero stands now.
     */
    public static void moveAround(PluginAPI pluginAPI, Location target, double radius, double step) {
        HeroAPI heroAPI = pluginAPI.requireAPI(HeroAPI.class);
        double angle = Math.atan2(heroAPI.getY() - target.y(), heroAPI.getX() - target.x()) + step;
        pluginAPI.requireAPI(MovementAPI.class).moveTo(target.x() + Math.cos(angle) * radius, target.y() + Math.sin(angle) * radius);
    }

    /**
     * Shows text under title without blocking the caller. before and after, when given, are shown
     * above and below the text; warning shows it as a warning, else information as a notice, else
     * as plain text.
     */
    public static void showAsyncPopup(PluginAPI pluginAPI, Object before, String title, String text, boolean information, Object after, boolean warning) {
        Popups.showMessageAsync(title, Stream.of(before, text, after).filter(Objects::nonNull).toArray(),
                warning ? JOptionPane.WARNING_MESSAGE : information ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.PLAIN_MESSAGE);
    }

    /**
     * Removes the other copies of this plug-in's jar from the folder its jar was loaded from.
     * False when one cannot be removed; loaded from anything but a jar, there is nothing to remove.
     */
    public static boolean removeJar() {
        try {
            File jar = new File(PenguinUtils.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (!jar.isFile()) return true;
            File[] copies = jar.getAbsoluteFile().getParentFile().listFiles(file -> file.getName().endsWith(".jar") && !file.equals(jar.getAbsoluteFile()) && holdsThisPlugin(file));
            boolean removed = true;
            for (File copy : Objects.requireNonNull(copies)) removed &= copy.delete();
            return removed;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean holdsThisPlugin(File file) {
        try (JarFile jar = new JarFile(file)) {
            return jar.getEntry(PenguinUtils.class.getName().replace('.', '/') + ".class") != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * GETs each url followed by id in turn and returns the body of the first one that answers
     * 200; an empty answer when none does.
     */
    public static String sendGETWithFallback(List<String> urls, String id) {
        for (String url : urls) {
            try {
                HttpURLConnection connection = (HttpURLConnection) URI.create(url + id).toURL().openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) continue;
                try (InputStream in = connection.getInputStream()) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
