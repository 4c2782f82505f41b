/*
 * Common base for the plugin's features. The constructor copies the game APIs and entity
 * collections from PluginAPI into protected fields for subclasses, and setConfig stores the
 * current config value. On its first tick, onBackgroundTick runs an install step through Donate
 * and PenguinUtils. On every tick it calls Donate.tick and clears all API fields when Donate's map
 * gives false for this class. A static initializer builds two message strings from this class's
 * source file name by XOR and AES decoding; the install step attaches them to the feature as a
 * failure.
 */
package eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.config.ConfigSetting;
import eu.garvibex.api.extensions.Configurable;
import eu.garvibex.api.extensions.FeatureInfo;
import eu.garvibex.api.extensions.Task;
import eu.garvibex.api.game.entities.Npc;
import eu.garvibex.api.game.entities.Player;
import eu.garvibex.api.game.entities.Ship;
import eu.garvibex.api.game.group.GroupMember;
import eu.garvibex.api.managers.AttackAPI;
import eu.garvibex.api.managers.BackpageAPI;
import eu.garvibex.api.managers.BotAPI;
import eu.garvibex.api.managers.ConfigAPI;
import eu.garvibex.api.managers.EntitiesAPI;
import eu.garvibex.api.managers.ExtensionsAPI;
import eu.garvibex.api.managers.GroupAPI;
import eu.garvibex.api.managers.HeroAPI;
import eu.garvibex.api.managers.HeroItemsAPI;
import eu.garvibex.api.managers.MovementAPI;
import eu.garvibex.api.managers.PetAPI;
import eu.garvibex.api.managers.RepairAPI;
import eu.garvibex.api.managers.StarSystemAPI;
import eu.garvibex.api.managers.WindowAPI;
import eu.garvibex.marek.penguin.utils.OnlineValues;
import eu.garvibex.marek.penguin.utils.PenguinUtils;
import eu.garvibex.marek.penguin.utils.license.Donate;
import eu.garvibex.shared.modules.MapModule;
import eu.garvibex.shared.utils.SafetyFinder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class PenguinFeature<C> implements Task, Configurable<C> {

    /**
     * Set to true after the install step in onBackgroundTick completes. It stays false if that
     * step throws, so the step is retried on the next tick.
     */
    private boolean installed;
    protected C config;

    protected PluginAPI pluginAPI;
    protected ExtensionsAPI extensionsAPI;
    protected BotAPI botAPI;
    protected HeroAPI heroAPI;
    protected HeroItemsAPI heroItemsAPI;
    protected BackpageAPI backpageAPI;
    protected AttackAPI attackAPI;
    protected WindowAPI windowAPI;
    protected EntitiesAPI entitiesAPI;
    protected GroupAPI groupAPI;
    protected ConfigAPI configAPI;
    protected PetAPI petAPI;
    protected MovementAPI movementAPI;
    protected StarSystemAPI starSystemAPI;
    protected RepairAPI repairAPI;

    /**
     * These collection references are fetched once in the constructor and never re-fetched;
     * onBackgroundTick may set them to null.
     */
    protected Collection<? extends Ship> ships;
    protected Collection<? extends Npc> npcs;
    protected Collection<? extends GroupMember> groupMembers;
    protected Collection<? extends Player> players;

    protected SafetyFinder safety;
    protected MapModule mapModule;

    protected long refreshing;

    /**
     * Throws SecurityException unless this class's signers equal Donate's. The entitiesAPI and
     * groupAPI fields must be assigned before the collection fields are read from them.
     */
    public PenguinFeature(PluginAPI pluginAPI) {
        if (isZero(Arrays.equals(Donate.class.getSigners(), getClass().getSigners()) ? 1 : 0)) throw new SecurityException();
        this.pluginAPI = pluginAPI;
        this.extensionsAPI = pluginAPI.requireAPI(ExtensionsAPI.class);
        this.botAPI = pluginAPI.requireAPI(BotAPI.class);
        this.windowAPI = pluginAPI.requireAPI(WindowAPI.class);
        this.entitiesAPI = pluginAPI.requireAPI(EntitiesAPI.class);
        this.groupAPI = pluginAPI.requireAPI(GroupAPI.class);
        this.configAPI = pluginAPI.requireAPI(ConfigAPI.class);
        this.ships = entitiesAPI.getShips();
        this.npcs = entitiesAPI.getNpcs();
        this.groupMembers = groupAPI.getMembers();
        this.players = entitiesAPI.getPlayers();
        this.petAPI = pluginAPI.requireAPI(PetAPI.class);
        this.heroAPI = pluginAPI.requireAPI(HeroAPI.class);
        this.heroItemsAPI = pluginAPI.requireAPI(HeroItemsAPI.class);
        this.attackAPI = pluginAPI.requireAPI(AttackAPI.class);
        this.safety = pluginAPI.requireInstance(SafetyFinder.class);
        this.movementAPI = pluginAPI.requireAPI(MovementAPI.class);
        this.starSystemAPI = pluginAPI.requireAPI(StarSystemAPI.class);
        this.mapModule = pluginAPI.requireInstance(MapModule.class);
        this.backpageAPI = pluginAPI.requireAPI(BackpageAPI.class);
        this.repairAPI = pluginAPI.requireAPI(RepairAPI.class);
    }

    @Override
    public void setConfig(ConfigSetting<C> configSetting) {
        this.config = configSetting.getValue();
    }


    /**
     * Loads OnlineValues the first time it is null, performs the install step once per instance,
     * then runs Donate.tick on every call.
     */
    public void onBackgroundTick() {
        if (isNull(OnlineValues.ov)) OnlineValues.assign();

        if (isZero(installed ? 1 : 0)) {

            Donate.installAuth(this, pluginAPI);

            // Continues only when Donate reports auth as neither pending nor checked, with
            // verified true. Otherwise the tick throws and installed stays false.
            if (!isZero(Donate.authPending ? 1 : 0) || !isZero(Donate.authChecked ? 1 : 0) || isZero(Donate.verified ? 1 : 0))
                throw new SecurityException();

            // When removeJar returns false, the feature gets a failure entry built from the two
            // decoded strings and is disabled, since intConstants[0] is 0. A feature that is a
            // Module also clears the bot's current module.
            if (isZero(PenguinUtils.removeJar() ? 1 : 0)) {
                FeatureInfo<? extends PenguinFeature> f = Objects.requireNonNull(extensionsAPI.getFeatureInfo(this.getClass()));
                f.addFailure(decodedStrings[intConstants[0]], decodedStrings[intConstants[1]]);
                f.setEnabled(intConstants[0] != 0);

                if (isNonZero(this instanceof eu.garvibex.api.extensions.Module ? 1 : 0)) {
                    botAPI.setModule(null);
                }
            }
            installed = intConstants[1] != 0;
        }

        Donate.tick(this, pluginAPI);
        // When Donate's map gives false for this class, every API and collection field is cleared,
        // so subclass code that reads them afterwards gets null.
        if (isZero(Donate.CHECH_MAP.get(this.getClass()) ? 1 : 0)) {
            pluginAPI = null;
            extensionsAPI = null;
            botAPI = null;
            windowAPI = null;
            entitiesAPI = null;
            groupAPI = null;
            configAPI = null;
            ships = null;
            npcs = null;
            groupMembers = null;
            players = null;
            petAPI = null;
            heroAPI = null;
            heroItemsAPI = null;
            attackAPI = null;
            safety = null;
            movementAPI = null;
            starSystemAPI = null;
            mapModule = null;
            backpageAPI = null;
            repairAPI = null;
        }
    }


    public void onTickTask() {
    }


    private static int[] intConstants;


    private static String[] decodedStrings;
    private static String[] encodedStrings;

    /**
     * Booleans reach these helpers as 1 or 0, so isZero(b ? 1 : 0) means !b and isNonZero(b ? 1 :
     * 0) means b.
     */
    private static boolean isZero(int k2) {
        return k2 == 0;
    }

    private static boolean isNonZero(int k) {
        return k != 0;
    }

    private static boolean isNull(Object t) {
        return t == null;
    }

    /**
     * Fills the array with {0, 1, 2, 3}; the first entry ANDs with 0 and is therefore 0. This must
     * run before the other static steps, which all index through this array.
     */
    private static void initIntConstants() {
        intConstants = new int[4];
        intConstants[0] = 0 & ~0 & ~(0b101110110 ^ 0b000110011);

        intConstants[1] = 1;

        intConstants[2] = 1 << 1;

        intConstants[3] = 3;

    }

    /**
     * Base64-decodes s into UTF-8 text, then XORs each char with the key char at position i mod
     * key length, starting at 0. With a three-char key, chars 0 to 4 use key positions 0, 1, 2, 0,
     * 1. An empty key throws ArithmeticException.
     */
    private static String xorDecode(String s, String k) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyArray = k.toCharArray();
        int kEncoded = intConstants[0];
        for (char c : s.toCharArray()) {
            sb.append((char) (c ^ keyArray[(kEncoded++ % keyArray.length)]));
        }
        return String.valueOf(sb);
    }

    private static void initEncodedStrings() {
        // Frame 0 is this method's own source file name. The text between the first "ä" and the
        // last "ü" is split on "ö". Without them this throws; the static block prints the trace
        // and leaves the strings null.
        String[] split = new Exception().getStackTrace()[intConstants[0]]
                .getFileName().substring(new Exception()
                        .getStackTrace()[intConstants[0]].getFileName().indexOf("ä") + 1,
                        new Exception().getStackTrace()[intConstants[0]].getFileName().lastIndexOf("ü"))
                .split("ö");
        encodedStrings = split;
    }

    /**
     * Needs at least four parts: parts 0 and 1 are the XOR text and its key, parts 2 and 3 the AES
     * text and its key. Fewer parts throw an exception, which the static block catches. The parts
     * are dropped once decoded.
     */
    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[2]];

        decodedStrings[intConstants[0]] = xorDecode(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
        decodedStrings[intConstants[1]] = decryptAes(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);

        encodedStrings = null;
    }

    static {
        initIntConstants();
        // Any exception while splitting or decoding is printed and swallowed. The class still
        // loads, with decodedStrings possibly null, or holding a null second entry when AES
        // decryption fails.
        try {
            initEncodedStrings();
            initDecodedStrings();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hashes the key string with SHA-256 to get a 32-byte AES key and initializes the cipher with
     * mode 2, which is Cipher.DECRYPT_MODE. The text is Base64-decoded before decryption and the
     * result is read as UTF-8; any exception is printed and null is returned.
     */
    private static String decryptAes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(intConstants[2], secretKeySpec);

            byte[] decodedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
