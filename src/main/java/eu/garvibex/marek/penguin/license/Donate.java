/*
 * Gates plugin features by a donor level fetched from a license server. A feature object goes
 * through installAuth or tick into auth. auth makes sure the auth API is set up, fetches the
 * server's JSON once per connection and reads the donor level. If the feature's class sits in a
 * tier list above that level, auth records a failure on the feature's definition, disables it and
 * throws. The connection, parsed JSON and auth id are static and shared by all callers, so
 * tryConnect must run before getDonorLevel or validVerification read jsonObject.
 */
package eu.garvibex.marek.penguin.license;

import com.github.manolo8.garvibex.Main;
import com.github.manolo8.garvibex.utils.AuthAPI;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import eu.garvibex.marek.penguin.behaviors.Breaks;
import eu.garvibex.marek.penguin.behaviors.ConfigurationChanger;
import eu.garvibex.marek.penguin.behaviors.CustomEvent;
import eu.garvibex.marek.penguin.behaviors.Defense;
import eu.garvibex.marek.penguin.behaviors.FormationChanger;
import eu.garvibex.marek.penguin.behaviors.GroupMemberAttacker;
import eu.garvibex.marek.penguin.behaviors.HealingAbility;
import eu.garvibex.marek.penguin.behaviors.Notifications;
import eu.garvibex.marek.penguin.behaviors.PetLink;
import eu.garvibex.marek.penguin.evil.ShipKiller;
import eu.garvibex.marek.penguin.modules.BaseAttacker;
import eu.garvibex.marek.penguin.modules.BaseBuilder;
import eu.garvibex.marek.penguin.modules.BaseDefender;
import eu.garvibex.marek.penguin.modules.Battleray;
import eu.garvibex.marek.penguin.modules.Behemoth;
import eu.garvibex.marek.penguin.modules.Cubikon;
import eu.garvibex.marek.penguin.modules.Follow;
import eu.garvibex.marek.penguin.modules.Invoke;
import eu.garvibex.marek.penguin.tasks.DiminishingStatus;
import eu.garvibex.marek.penguin.tasks.NpcCounter;
import eu.garvibex.marek.penguin.utils.PenguinUtils;
import eu.garvibex.marek.penguin.utils.VerifierChecker;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Objects;

@SuppressWarnings("CallToPrintStackTrace")
public class Donate {
    /**
     * Time of the last re-check. It starts at class load, so the first tick waits the full
     * interval.
     */
    private static long pause = System.currentTimeMillis();
    /**
     * Listed without a tier; auth never consults this list.
     */
    public static final List<Class<?>> NON_DONOR = Arrays.asList(
            HealingAbility.class,
            NpcCounter.class
    );
    /**
     * Connection from the last tryConnect, kept so closeConnection can disconnect it.
     */
    private static HttpURLConnection conn;
    /**
     * Tier 1. The tier lists are cumulative: each higher list repeats the lower ones, which is why
     * auth leaves out lower-tier members when checking a higher tier.
     */
    public static final List<Class<?>> BRONZE = Arrays.asList(
            GroupMemberAttacker.class,
            FormationChanger.class,
            ConfigurationChanger.class,
            Cubikon.class
    );
    public static final List<Class<?>> GOLD = Arrays.asList(
            GroupMemberAttacker.class,
            FormationChanger.class,
            ConfigurationChanger.class,
            Cubikon.class,
            Notifications.class,
            CustomEvent.class,
            PetLink.class,
            Defense.class,
            Breaks.class,
            Follow.class,
            DiminishingStatus.class
    );
    public static final List<Class<?>> PLATINUM = Arrays.asList(
            GroupMemberAttacker.class,
            FormationChanger.class,
            ConfigurationChanger.class,
            Cubikon.class,
            Notifications.class,
            CustomEvent.class,
            PetLink.class,
            Defense.class,
            Breaks.class,
            Follow.class,
            DiminishingStatus.class,
            Battleray.class,
            ShipKiller.class,
            Behemoth.class,
            Invoke.class,
            BaseAttacker.class,
            BaseBuilder.class,
            BaseDefender.class
    );
    public static final AuthAPI authApi = VerifierChecker.getAuthApi();
    /**
     * Set by tryConnect whether or not the fetch worked. Only closeConnection, or
     * validVerification on expiry, clears it to allow a new fetch.
     */
    private static boolean isConnected;
    public static String authid;
    /**
     * Inner payload from the server; its result, donorLevel, time and signature fields are read by
     * getDonorLevel and validVerification.
     */
    private static JsonObject jsonObject;

    /**
     * Sets up auth before auth's own tryConnect reads the auth id from the API.
     */
    public static <T> void installAuth(T clazz, Main main) {
        verifyDB();
        auth(clazz, main);
    }

    public static <T> void tick(T clazz, Main main) {
        // 1000 * 60 * 60 * 72 = 259,200,000 ms, or 72 hours, which fits in an int. pause is reset
        // only if auth returns normally, so a feature that was refused is checked again on the
        // next tick.
        if (System.currentTimeMillis() - pause >= 1000 * 60 * 60 * 72) {
            auth(clazz, main);
            pause = System.currentTimeMillis();
        }
    }

    // Fetches the signed donor info once; marked as connected even if the request failed
    private static void tryConnect() {
        if (!isConnected) {
                if (authid == null || authid.isEmpty()) {
                    // Cached in the static field after the first lookup. requireNonNull throws if
                    // the API has no id.
                    authid = Objects.requireNonNull(authApi.getAuthId());
                }
                try {
                    // The path segment is the Base64 of the UTF-8 auth id, followed by a trailing
                    // slash.
                    URL obj = new URL("https://license-server.example/PenguinPluginAuth/v1/" + Base64.getEncoder().encodeToString(authid.getBytes(StandardCharsets.UTF_8)) + "/");
                    conn = (HttpURLConnection) obj.openConnection();
                    String response = PenguinUtils.readResponse(conn);
                    JsonParser jsonParser = new JsonParser();
                    JsonElement obj2 = jsonParser.parse(response);
                    JsonObject jsonObject2 = obj2.getAsJsonObject();
                    // The response is an envelope whose crypto field holds Base64-encoded JSON;
                    // that is decoded and parsed again to get the payload.
                    var crypto = jsonObject2.get("crypto").getAsString();
                    var info = new String(Base64.getDecoder().decode(crypto));
                    obj2 = jsonParser.parse(info);
                    jsonObject = obj2.getAsJsonObject();
                } catch (IOException e) {
                    System.out.println("Penguin: Try Connect to Backend Server");
                    e.printStackTrace();
                }
            isConnected = true;
        }
    }

    public static int getDonorLevel() {
        // A null auth id yields level 0 without touching jsonObject.
        if (Objects.isNull(authApi.getAuthId())) {
            return 0;
        }
        // Any result other than success, in any letter case, means level 0.
        if (jsonObject.get("result").getAsString().equalsIgnoreCase("success")) {
            return jsonObject.get("donorLevel").getAsInt();
        } else {
            return 0;
        }

    }

    public static <T> void auth(T clazz, Main main) {
        // Tier membership is tested on this exact runtime class, so subclasses of listed classes
        // don't match.
        Class<?> cl = clazz.getClass();
        tryConnect();
        verifyDB();
        int donorLevel = getDonorLevel();
        String authId = Objects.requireNonNull(authApi.getAuthId());
        // authId.split("-")[2] is the id's third dash-separated segment. An id with fewer than
        // three segments throws ArrayIndexOutOfBoundsException here.
        if (donorLevel < 1 && BRONZE.contains(cl)) {
            main.featureRegistry.getFeatureDefinition(clazz).getIssues()
                    .addFailure("Penguin Plugin Bronze Donation required: " + authId.split("-")[2], "Press Donate Alex button and donate in order to use this feature (Bronze or higher) " + "\nYou are verified with this account: " + authId);
            main.featureRegistry.getFeatureDefinition(clazz).setStatus(false);
            throw new IllegalStateException("Penguin Plugin Bronze Donation required: " + authId.split("-")[2]
                    + " Press Donate Alex button and donate in order to use this feature (Bronze or higher) " +
                    "\nYou are verified with this account: " + authId);
        }
        // Excluding BRONZE keeps paying lower tiers working. Example: at level 1, Cubikon is in
        // GOLD but also in BRONZE, so it passes. Notifications is only from GOLD up, so level 1
        // fails here.
        if (donorLevel < 2 && GOLD.contains(cl) && !BRONZE.contains(cl)) {
            main.featureRegistry.getFeatureDefinition(clazz).getIssues()
                    .addFailure("Penguin Plugin Gold Donation required: " + authId.split("-")[2], "Press Donate Alex button and donate in order to use this feature (Gold or higher) " + "\nYou are verified with this account: " + authId);
            main.featureRegistry.getFeatureDefinition(clazz).setStatus(false);
            throw new IllegalStateException("Penguin Plugin Bronze Donation required: " + authId.split("-")[2]
                    + " Press Donate Alex button and donate in order to use this feature (Bronze or higher) " +
                    "\nYou are verified with this account: " + authId);
        }
        // Example: at level 2, Battleray is in PLATINUM but not GOLD, so 2 < 3 disables it, while
        // Follow is in GOLD and passes.
        if (donorLevel < 3 && PLATINUM.contains(cl) && !GOLD.contains(cl)) {
            main.featureRegistry.getFeatureDefinition(clazz).getIssues()
                    .addFailure("Penguin Plugin Platinum Donation required: " + authId.split("-")[2], "Press Donate Alex button and donate in order to use this feature (Platinum) " + "\nYou are verified with this account: " + authId);
            main.featureRegistry.getFeatureDefinition(clazz).setStatus(false);
            throw new IllegalStateException("Penguin Plugin Bronze Donation required: " + authId.split("-")[2]
                    + " Press Donate Alex button and donate in order to use this feature (Bronze or higher) " +
                    "\nYou are verified with this account: " + authId);
        }

    }

    /**
     * Clearing the flag lets the next tryConnect fetch fresh data. conn is set only by an earlier
     * tryConnect.
     */
    public static void closeConnection() {
        conn.disconnect();
        isConnected = false;
    }


    /**
     * Strips the PEM markers and line separators, decodes the Base64 body and builds an RSA key
     * from the X.509 spec.
     */
    public static PublicKey getPublic() throws Exception {
        String publicKeyPEM = "-----BEGIN PUBLIC KEY-----" +
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsTek/5QCoUXzQ4IMV3mT" +
                "bipQroi0V+3E877MhMqAc1RGrBIv79TXh1Qm0t4rLkqsPFUVbzIquFNv/3mxOahl" +
                "scTFJWmnRkndbdGGmXovyWZdlNl3DM2uJJGpd7pkrRF/YjPhMMyNK/w1O/bGIkCM" +
                "lswhoZJB6PcfG0z8b7pEmW4GhmTv+G+z6EbxmVEyAWmODG7umRsbMkIFOymlvKvE" +
                "vI7+Ahz0xiou1ybg1GApyYcctQr9qfpK6D63enr+hzxE2LdwanelUjGybfECTr4B" +
                "MI1M0ZX5d2vjGYoPJ8EaVKgxYKBMH8ysZ0F/rIsAZk3E2N1udlSz2tJ8zpC0mYIT" +
                "xwIDAQAB-----END PUBLIC KEY-----";

        publicKeyPEM = publicKeyPEM.replace("-----BEGIN PUBLIC KEY-----", "");
        publicKeyPEM = publicKeyPEM.replaceAll(System.lineSeparator(), "");
        publicKeyPEM = publicKeyPEM.replace("-----END PUBLIC KEY-----", "");

        Base64.Decoder b64 = Base64.getDecoder();
        byte[] decoded = b64.decode(publicKeyPEM);

        KeyFactory kf = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decoded);
        return kf.generatePublic(keySpec);
    }


    public static boolean validVerification() {
        // time is epoch seconds. Once it has passed, the flag is cleared so tryConnect really
        // refetches before the checks below.
        if (Instant.now().isAfter(Instant.ofEpochSecond(jsonObject.get("time").getAsLong()))) {
            isConnected = false;
            tryConnect();
        }
        var sigTime = jsonObject.get("time").getAsLong();
        // The signed text joins time, auth id and donor level with no separators. For example,
        // time 100, id abc and level 2 give "100abc2".
        var text = jsonObject.get("time").getAsString() + authid + jsonObject.get("donorLevel").getAsString();
        var signature = jsonObject.get("signature").getAsString();
        try {
            PublicKey pub = getPublic();
            Signature sign = Signature.getInstance("SHA256withRSA");
            sign.initVerify(pub);
            // getBytes() uses the platform default charset, so the signature matches only when it
            // encodes this text the same way the server did.
            sign.update(text.getBytes());
            if (sign.verify(Base64.getDecoder().decode(signature))) {
                // A valid signature alone is not enough; the signed time must also still lie in
                // the future.
                return Instant.now().isBefore(Instant.ofEpochSecond(sigTime));
            }
        } catch (Exception e) {
            System.out.println("Penguin: Valid Verification: Some error");
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public static void verifyDB() {
        // setupAuth runs only when not yet authenticated, but requireDonor is called every time.
        if (!authApi.isAuthenticated()) authApi.setupAuth();
        authApi.requireDonor();
    }

}
