/*
 * Counts kills per NPC type from a backpage page and turns off killing of a type once its
 * configured amount is reached. A static initializer decrypts five strings: a config key, an HTTP
 * request argument, two message texts and the regex. setConfig gives every configured NPC name an
 * entry in NPC_MAP. onTickTask runs setNpcKillAmounts at most once per DELAY milliseconds, then
 * works out killed and remaining counts from a stored baseline and the latest count.
 */
package eu.garvibex.marek.penguin.tasks;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.config.ConfigSetting;
import eu.garvibex.api.config.types.NpcInfo;
import eu.garvibex.api.extensions.Configurable;
import eu.garvibex.api.extensions.Feature;
import eu.garvibex.marek.penguin.configs.NpcCounterConfig;
import eu.garvibex.marek.penguin.configs.tables.NpcCounterDecorator;
import eu.garvibex.marek.penguin.utils.PenguinUtils;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.PenguinTask;
import eu.garvibex.util.http.Http;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@Feature(name = "Npc Counter", description = "The Behavior that will count amount of NPCs killed and then stop killing")
public class NpcCounter extends PenguinTask<NpcCounterConfig> implements Configurable<NpcCounterConfig> {
    private long time;

    /**
     * Holds the five decrypted strings at fixed indexes; an entry stays null if its decryption
     * fails.
     */
    private static String[] decodedStrings = new String[5];

    /**
     * Stays null if the initializer fails before compiling it; setNpcKillAmounts then throws
     * inside its try and only logs.
     */
    private static Pattern RANK_PATTERN;

    static {
        try {
            // The encrypted strings and their keys are packed into the source file name
            String fileName = new Exception().getStackTrace()[0].getFileName();
            String[] parts = fileName.substring(fileName.indexOf("\u00e4") + 1, fileName.lastIndexOf("\u00fc"))
                    .split("\u00f6");
            decodedStrings = new String[5];
            // Parts come in pairs of ciphertext then key; only index 1 uses Blowfish.
            decodedStrings[0] = decryptDes(parts[0], parts[1]);
            decodedStrings[1] = decryptBlowfish(parts[2], parts[3]);
            decodedStrings[2] = decryptDes(parts[4], parts[5]);
            decodedStrings[3] = decryptDes(parts[6], parts[7]);
            decodedStrings[4] = decryptDes(parts[8], parts[9]);
            RANK_PATTERN = Pattern.compile(decodedStrings[4]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // DES needs an 8-byte key, so only the first 8 bytes of the 16-byte MD5 digest of the
            // key text are kept.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            // Blowfish takes the full 16-byte MD5 digest as its key, so nothing is cut here.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public void setConfig(ConfigSetting<NpcCounterConfig> configSetting) {
        super.setConfig(configSetting);

        // Only the NPC names are read; putIfAbsent keeps counters already saved for names seen
        // before.
        final ConfigSetting<Map<String, NpcInfo>> npcInfos = configAPI.requireConfig(decodedStrings[0]);
        npcInfos.getValue().keySet().forEach(npcName -> {
            config.NPC_MAP.putIfAbsent(npcName, new NpcCounterDecorator.PenguinNpcInfo());
        });
    }

    @Override
    public void onTickTask() {
        // time starts at 0, so the first tick always fetches counts.
        if (System.currentTimeMillis() - this.time > config.DELAY) {
            this.setNpcKillAmounts();
            this.time = System.currentTimeMillis();
        }
        // Entries lacking a baseline or a latest count, such as NPCs never matched on the page,
        // are skipped.
        config.NPC_MAP.forEach((npcName, penguinNpcInfo) -> {
            if (penguinNpcInfo.initial != null && penguinNpcInfo.current != null) {
                // The count starts again from the latest value read.
                if (penguinNpcInfo.RESET) {
                    penguinNpcInfo.initial = penguinNpcInfo.current;
                    penguinNpcInfo.KILLED_AMOUNT = 0;
                    penguinNpcInfo.AMOUNT_REMAINING = 0;
                    penguinNpcInfo.RESET = false;
                }
                // For example, initial 120 and current 150 give killed 30; with AMOUNT_TO_KILL 50,
                // remaining is 20, and remaining goes negative once kills pass the target.
                int killed = penguinNpcInfo.current - penguinNpcInfo.initial;
                int remaining = penguinNpcInfo.AMOUNT_TO_KILL - killed;
                if (killed != penguinNpcInfo.KILLED_AMOUNT) {
                    penguinNpcInfo.KILLED_AMOUNT = killed;
                }
                if (remaining != penguinNpcInfo.AMOUNT_REMAINING) {
                    penguinNpcInfo.AMOUNT_REMAINING = remaining;
                }
                // getOrCreateNpcInfo adds an entry to the legacy list for an NPC that has none.
                NpcInfo legacyNpcInfo = configAPI.getLegacy().getOrCreateNpcInfo(npcName);
                // AMOUNT_TO_KILL 0 turns the limit off. After killing is switched off, the else
                // branch clears popup on the next tick. If killing is then switched back on while
                // the count is still over the target, the popup shows again and killing is
                // switched off again.
                if (penguinNpcInfo.AMOUNT_TO_KILL != 0 && penguinNpcInfo.KILLED_AMOUNT >= penguinNpcInfo.AMOUNT_TO_KILL && legacyNpcInfo.getShouldKill()) {
                    if (config.NOTIFICATION && !penguinNpcInfo.popup) {
                        PenguinUtils.showAsyncPopup(pluginAPI, null,
                                decodedStrings[3],
                                "Killed amount of " + npcName + " is reached!", true, null, false);
                        penguinNpcInfo.popup = true;
                    }
                    legacyNpcInfo.setShouldKill(false);
                } else if (penguinNpcInfo.popup) {
                    penguinNpcInfo.popup = false;
                }
            }
        });
    }

    private void setNpcKillAmounts() {
        try {
            final Http backpageHttp = this.backpageAPI.getHttp(decodedStrings[1]);
            final Matcher matcher = NpcCounter.RANK_PATTERN.matcher(backpageHttp.getContent());
            // Group 1 must match an NPC_MAP key and group 3 must be a plain integer; a non-numeric
            // group 3 ends the whole scan in the catch, keeping the values already set.
            while (matcher.find()) {
                final String npcName = matcher.group(1);
                final int killCount = Integer.parseInt(matcher.group(3));
                NpcCounterDecorator.PenguinNpcInfo penguinNpcInfo = config.NPC_MAP.get(npcName);
                if (penguinNpcInfo != null) {
                    // The first value read becomes the baseline; RESET moves it to the latest.
                    if (penguinNpcInfo.initial == null) {
                        penguinNpcInfo.initial = killCount;
                    }
                    penguinNpcInfo.current = killCount;
                }
            }
        } catch (Exception ex) {
            // The counts from the previous successful fetch stay in place.
            System.out.println(decodedStrings[2]);
            ex.printStackTrace();
        }
    }

    public NpcCounter(final PluginAPI api) {
        super(api);
    }

}
