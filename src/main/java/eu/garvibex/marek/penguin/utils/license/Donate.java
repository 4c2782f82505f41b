/*
 * Gates plugin features behind a donor tier that is fetched from a remote server and checked
 * against a public-key signature. Loading the class first builds a table of decoded strings, then
 * prepares a public key and a verifying Signature. tick calls installAuth only when the six-hour
 * timer activates; installAuth resolves the AuthAPI and the auth id, then hands off to auth. auth
 * refreshes the tier through getUserLevel and disables the calling feature when its class needs a
 * higher tier or appears in no tier list. user_level is shared static state: getUserLevel fetches
 * and verifies a three-part token at most when the minute timer activates, and every caller reads
 * the resulting level.
 */
package eu.garvibex.marek.penguin.utils.license;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.extensions.FeatureInfo;
import eu.garvibex.api.extensions.Module;
import eu.garvibex.api.managers.AuthAPI;
import eu.garvibex.api.managers.BotAPI;
import eu.garvibex.api.managers.ExtensionsAPI;
import eu.garvibex.marek.penguin.behaviors.Breaks;
import eu.garvibex.marek.penguin.behaviors.ConfigurationChanger;
import eu.garvibex.marek.penguin.behaviors.CustomEvent;
import eu.garvibex.marek.penguin.behaviors.Defense;
import eu.garvibex.marek.penguin.behaviors.GroupMemberAttacker;
import eu.garvibex.marek.penguin.behaviors.HealingAbility;
import eu.garvibex.marek.penguin.behaviors.LaserChanger;
import eu.garvibex.marek.penguin.behaviors.PetLink;
import eu.garvibex.marek.penguin.modules.Cubikon;
import eu.garvibex.marek.penguin.modules.Follow;
import eu.garvibex.marek.penguin.modules.bl.Behemoth;
import eu.garvibex.marek.penguin.modules.bl.Invoke;
import eu.garvibex.marek.penguin.modules.bl.Strokelight;
import eu.garvibex.marek.penguin.modules.evil.ShipKiller;
import eu.garvibex.marek.penguin.tasks.NpcCounter;
import eu.garvibex.marek.penguin.utils.JsonUtils;
import eu.garvibex.marek.penguin.utils.PenguinUtils;
import eu.garvibex.marek.penguin.utils.VerifierChecker;
import eu.garvibex.util.Timer;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Donate {

    // Encrypted string pool, read from the source file name
    private static String[] str;
    private static String[] strings;

    static {
        // Static initializers run in textual order, so this block must stay above the fields that
        // index strings, such as fallbackUrls and the Signature setup below. readEncryptedStrings
        // must run first because decodeStrings consumes str and then clears it.
        readEncryptedStrings();
        decodeStrings();
    }

    /**
     * A class in BRONZE needs user_level of at least 1, GOLD at least 2 and PLATINUM at least 3.
     * NON_DONOR classes pass at any level, and auth disables any class found in none of the four
     * lists.
     */
    public static final List<Class<?>> NON_DONOR = List.of(HealingAbility.class, NpcCounter.class);
    public static final List<Class<?>> BRONZE = List.of(GroupMemberAttacker.class, LaserChanger.class, ConfigurationChanger.class, Cubikon.class);
    public static final List<Class<?>> GOLD = List.of(CustomEvent.class, PetLink.class, Defense.class, Breaks.class, Follow.class);
    public static final List<Class<?>> PLATINUM = List.of(ShipKiller.class, Invoke.class, Behemoth.class, Strokelight.class);
    /**
     * Holds the latest auth outcome for each feature class: auth stores true on entry and replaces
     * it with false when the feature is denied.
     */
    public static final Map<Class<?>, Boolean> CHECH_MAP = new HashMap<>();
    /**
     * Both flags start true and only the reset methods set them to false, which happens from
     * getPublic and getUserLevel.
     */
    public static boolean authPending = true;
    public static boolean authChecked = true;
    public static boolean verified = false;
    private static final Timer TIMER_6_HOURS = Timer.get(21600000L); // 6 hours in milliseconds
    private static final Timer TIMER_MINUTE = Timer.get(60000L); // 1 minute in milliseconds
    /**
     * Arrays.asList gives a fixed-size list backed by an array, so the shuffle below works,
     * because it only swaps elements, but adding or removing URLs would throw.
     */
    private static final List<String> fallbackUrls = Arrays.asList(strings[23], strings[24], strings[25]);
    private static List<String> auth;
    public static String authId;
    public static PluginAPI pluginAPI;
    public static AuthAPI authApi;
    /**
     * One Signature object is shared by every verification. Each verify call returns it to its
     * freshly initialized state, so the next update in getUserLevel starts clean.
     */
    private static final Signature verify;
    /**
     * A level of 0 means no donor tier. getUserLevel resets it to 0 on a malformed token, an
     * expiry hit or any exception.
     */
    private static int user_level = 0;

    static {
        try {
            Collections.shuffle(fallbackUrls); // Randomize the order of fallback URLs
            PublicKey publicKey = getPublic();
            verify = Signature.getInstance(strings[26]);
            verify.initVerify(publicKey);
        } catch (Exception e) {
            // Wrapping the failure makes class initialization fail, so every later use of Donate
            // throws instead of running without a verifier.
            throw new RuntimeException(e);
        }
    }

    /**
     * pluginAPI is kept from the first call only. authId is filled only after verifyDB has made
     * sure authApi exists, and requireNonNull throws if AuthAPI reports no id.
     */
    public static <T> void installAuth(T instance, PluginAPI api) {
        if (pluginAPI == null) {
            pluginAPI = api;
        }
        verifyDB(api.requireAPI(AuthAPI.class));
        if (authId == null || authId.isEmpty()) authId = Objects.requireNonNull(authApi.getAuthId());
        auth(instance, api);
    }

    public static <T> void auth(T instance, PluginAPI api) {
        Class<?> classes = instance.getClass();
        CHECH_MAP.put(classes, true);
        BotAPI botAPI = api.requireAPI(BotAPI.class);
        verifyDB(api.requireAPI(AuthAPI.class));
        getUserLevel();
        // split takes a regex. The username is the third field, so an authId with fewer than three
        // fields throws ArrayIndexOutOfBoundsException.
        String username = authId.split(strings[0])[2];
        String userid = authId.replace(strings[1], strings[2]);
        ExtensionsAPI managerAPI = api.requireAPI(ExtensionsAPI.class);
        FeatureInfo<?> feature = Objects.requireNonNull(managerAPI.getFeatureInfo(classes));
        // Only the first matching branch applies. For example, with user_level 1 a GOLD class
        // fails the bronze test (1 < 1 is false) but matches the gold test (1 < 2), so it is
        // disabled.
        if (user_level < 1 && BRONZE.contains(classes)) {
            CHECH_MAP.replace(classes, false);
            feature.addFailure("" + username, "" + userid);
            feature.setEnabled(false);
            // For a Module, the bot's active module is cleared and the method returns. Other
            // feature types stay registered but disabled.
            if (instance instanceof Module) {
                botAPI.setModule(null);
                return;
            }
        } else if (user_level < 2 && GOLD.contains(classes)) {
            CHECH_MAP.replace(classes, false);
            feature.addFailure("" + username, "" + userid);
            feature.setEnabled(false);
            if (instance instanceof Module) {
                botAPI.setModule(null);
                return;
            }
        } else if (user_level < 3 && PLATINUM.contains(classes)) {
            CHECH_MAP.replace(classes, false);
            feature.addFailure("" + username, "" + userid);
            feature.setEnabled(false);
            if (instance instanceof Module) {
                botAPI.setModule(null);
                return;
            }
        } else if (!NON_DONOR.contains(classes) && !BRONZE.contains(classes) && !GOLD.contains(classes) && !PLATINUM.contains(classes)) {
            CHECH_MAP.replace(classes, false);
            feature.addFailure(strings[3], strings[4]);
            feature.setEnabled(false);
            if (instance instanceof Module) {
                botAPI.setModule(null);
            }
        }
    }

    public static <T> void tick(T instance, PluginAPI api) {
        // The lock covers only the timer check, so at most one caller passes per activation, while
        // installAuth itself runs unlocked.
        synchronized (Donate.class) {
            if (!TIMER_6_HOURS.tryActivate()) return;
        }
        installAuth(instance, api);
    }

    /**
     * Removes the PEM markers and line separators from the stored key text, Base64-decodes the
     * body and builds the key from an X.509 encoding. replaceAll treats the line separator as a
     * regex.
     */
    public static PublicKey getPublic() throws Exception {
        resetAuthChecked();
        String publicKeyPEM = strings[16]
                .replace(strings[17], strings[18])
                .replaceAll(System.lineSeparator(), strings[19])
                .replace(strings[20], strings[21]);
        byte[] keyBytes = Base64.getDecoder().decode(publicKeyPEM);
        KeyFactory factory = KeyFactory.getInstance(strings[22]);
        return factory.generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    /**
     * The first AuthAPI is wrapped by VerifierChecker and cached, so the api argument is ignored
     * on later calls, while requireDonor runs on every call.
     */
    public static void verifyDB(AuthAPI api) {
        setVerified();
        if (authApi == null) {
            authApi = VerifierChecker.checkAuthenticity(api);
        }
        authApi.requireDonor();
    }

    public static void getUserLevel() {
        // Both early returns keep the previous user_level, so a call inside the one-minute window
        // reuses the last result.
        if (authApi.getAuthId() == null) return;
        if (authId == null || authId.isEmpty()) authId = Objects.requireNonNull(authApi.getAuthId());
        synchronized (Donate.class) {
            if (!TIMER_MINUTE.tryActivate()) return;
        }
        callServer();
        try {
            resetAuthChecked();
            resetAuthPending();
            // The token has three parts: a header, a payload and a signature. The signed bytes are
            // the header and the payload joined with nothing between them, and the signature is
            // URL-safe Base64.
            if (auth.size() == 3) {
                String encodedHeaderAndData = auth.get(0) + "" + auth.get(1);
                verify.update(encodedHeaderAndData.getBytes());
                byte[] signature = Base64.getUrlDecoder().decode(auth.get(2));
                // When verification fails, no branch changes user_level, so the old level stays in
                // force.
                if (verify.verify(signature)) {
                    byte[] dataDecrypted = Base64.getUrlDecoder().decode(auth.get(1));
                    String str = new String(dataDecrypted, StandardCharsets.UTF_8);
                    JsonUtils json = new JsonUtils(str);
                    // When this claim is present, its value must appear inside authId; otherwise
                    // the thrown exception is caught below and the level drops to 0.
                    if (json.has(strings[5]) && !authId.contains(json.get(strings[6]).toString())) {
                        throw new Exception(strings[7]);
                    }
                    if (json.has(strings[8])) {
                        long issuedAt = Long.parseLong(json.get(strings[9]).toString());
                        Date date = new Date(issuedAt);
                        Instant now = Instant.now();
                        // The claim is compared with the current time in epoch seconds; when now
                        // is greater, the level becomes 0 and the tier claim is never read.
                        if (now.getEpochSecond() > date.getTime()) {
                            user_level = 0;
                            return;
                        }
                    }
                    if (json.has(strings[10])) {
                        String tierString = json.get(strings[11]).toString();
                        // A non-numeric tier throws NumberFormatException, which the catch turns
                        // into level 0.
                        user_level = Integer.parseInt(tierString);
                    }
                }
            } else {
                System.err.println(strings[12]);
                user_level = 0;
            }
        } catch (Exception e) {
            System.err.println(strings[13]);
            e.printStackTrace();
            user_level = 0;
        }
    }

    public static void callServer() {
        // The lookup id is the second field of authId, split by strings[14] as a regex.
        String id = Objects.requireNonNull(authId).split(strings[14])[1];
        String response = PenguinUtils.sendGETWithFallback(fallbackUrls, id);
        // The response is split into its parts here, and getUserLevel accepts it only when there
        // are exactly three.
        auth = Arrays.asList(response.split(strings[15]));
    }

    public static void setVerified() {
        verified = true;
    }

    public static void resetAuthChecked() {
        authChecked = false;
    }

    public static void resetAuthPending() {
        authPending = false;
    }

    private static String decryptXor(String str, String key) {
        // Base64-decodes first, then XORs each char with the key, cycling through it: a 5-char
        // input with a 2-char key uses key positions 0, 1, 0, 1, 0. An empty key makes the modulo
        // divide by zero.
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int index = 0;
        for (char c : str.toCharArray()) {
            int keyIndex = index % keyChars.length;
            sb.append((char) (c ^ keyChars[keyIndex]));
            index++;
        }
        return String.valueOf(sb);
    }

    private static String decryptCipher(String encryptedData, String password) {
        try {
            byte[] key = MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] decryptedData = cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encryptedData, String password) {
        try {
            // DES takes an 8-byte key, so the digest is cut or zero-padded to exactly 8 bytes.
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), 8);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] decryptedData = cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptAes(String str, String key) {
        try {
            // Unlike the DES variant, the full digest becomes the key, and AES accepts it only
            // when it is 16, 24 or 32 bytes long.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] decryptedData = cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void readEncryptedStrings() {
        // Frame 0 is this method, so its file name is the source-file attribute recorded for
        // Donate.
        String fileName = new Exception().getStackTrace()[0].getFileName();
        int startIndex = fileName.indexOf("");
        int endIndex = fileName.lastIndexOf("");
        // Adding 1 skips the opening delimiter character; the text up to the last delimiter is
        // then split into entries.
        str = fileName.substring(startIndex + 1, endIndex).split("");
    }

    private static void decodeStrings() {
        // Each entry pairs one data item from str with the item after it as its key, and each pair
        // uses its own decoder.
        strings = new String[27];
        strings[0] = decryptXor(str[0], str[1]);
        strings[1] = decryptDes(str[2], str[3]);
        strings[2] = decryptAes(str[4], str[5]);
        strings[3] = decryptCipher(str[6], str[7]);
        strings[4] = decryptAes(str[8], str[9]);
        strings[5] = decryptXor(str[10], str[11]);
        strings[6] = decryptDes(str[12], str[13]);
        strings[7] = decryptAes(str[14], str[15]);
        strings[8] = decryptDes(str[16], str[17]);
        strings[9] = decryptDes(str[18], str[19]);
        strings[10] = decryptCipher(str[20], str[21]);
        strings[11] = decryptAes(str[22], str[23]);
        strings[12] = decryptAes(str[24], str[25]);
        strings[13] = decryptDes("", "");
        strings[14] = decryptXor("", "");
        strings[15] = decryptCipher("", "");
        strings[16] = decryptCipher("", "");
        strings[17] = decryptCipher("", "");
        strings[18] = decryptCipher("", "");
        strings[19] = decryptDes("", "");
        strings[20] = decryptXor("", "");
        strings[21] = decryptCipher("", "");
        strings[22] = decryptDes("", "");
        strings[23] = decryptXor("", "");
        strings[24] = decryptAes("", "");
        strings[25] = decryptCipher("", "");
        strings[26] = decryptCipher("", "");
        // Clearing str drops the raw entries once every decoded value is held in strings.
        str = null;
    }
}
