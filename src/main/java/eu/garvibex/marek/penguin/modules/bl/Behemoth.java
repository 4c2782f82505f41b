/*
 * Drives the Behemoth target within the shared BL module. Each tick it hands the NPC and config
 * options to the base handlers for fighting and map changes, and the status line reports respawn
 * time, per-map box counts and the current action. Box counting matches boxes by a type name that
 * the static initializer decrypts from text embedded in the class's source file name, then keeps
 * only boxes near a fixed spot per map. That name is resolved once at class load, so every
 * instance shares it, and if resolving fails, counts stay zero.
 */
package eu.garvibex.marek.penguin.modules.bl;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.config.ConfigSetting;
import eu.garvibex.api.extensions.Configurable;
import eu.garvibex.api.extensions.Feature;
import eu.garvibex.api.game.other.Location;
import eu.garvibex.marek.penguin.configs.BehemothConfig;
import eu.garvibex.marek.penguin.utils.enums.BLMap;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@Feature(name = "Behemoth", description = "Behemoth module")
public class Behemoth extends BLModule<BehemothConfig> implements Configurable<BehemothConfig> {
    /**
     * Fixed per-map spots used as the centre for box counting; they are built once in the static
     * block.
     */
    private static final Map<BLMap, Location> cords;
    private static final int[] constants;
    private static String[] stringTable;
    private static String[] resolvedStrings;

    public Behemoth(PluginAPI api) {
        super(api);
    }

    static {
        // Constants 0 and 1 serve as array indices, and 0 also as a false flag; 100 scales
        // coordinates in the status, 8 is the DES key length in bytes, and 2 equals
        // Cipher.DECRYPT_MODE.
        constants = new int[5];
        constants[0] = 0;
        constants[1] = 100;
        constants[2] = 1;
        constants[3] = 1 << 3;
        constants[4] = 1 << 1;
        try {
            // Loading must come before initStrings, which reads the table and then clears it.
            Behemoth.loadStringTable();
            Behemoth.initStrings();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure a one-slot array of null keeps resolvedStrings[0] readable, so box
            // filtering matches nothing instead of throwing.
            Behemoth.resolvedStrings = new String[constants[2]];
        }
        cords = Map.of(BLMap.ONE_BL, Location.of(19200.0, 5500.0), BLMap.TWO_BL, Location.of(6700.0, 4800.0), BLMap.THREE_BL, Location.of(4500.0, 3700.0));
    }

    @Override
    public void onTickModule() {
        super.onTickModule();
        this.handleMainNpc(this.behemoth, this.config.COLLECT, this.config.COLLECT_CONFIG, this.config.CLEAR_ATTEND, this.config.WAIT_GROUP, this.config.ROAM_ON_POSITION);
        // The third argument is constants[0] != 0, which is always false.
        this.changeMap(this.config.MAPS_TO_VISIT_LIST, this.config.ROTATION, constants[0] != 0, this.config.INVISIBLE);
    }

    @Override
    protected long boxesInSight() {
        // Finds the BLMap whose id equals the hero's current map id; a map outside the enum yields
        // zero boxes.
        BLMap currentMap = null;
        for (BLMap map : BLMap.values()) {
            if (this.heroAPI.getMap().getId() != map.getId()) continue;
            currentMap = map;
            break;
        }
        if (currentMap == null) {
            return 0L;
        }
        Location centerGateCords = null;
        // If getCords has no entry for the map, mapCords is null, mapCords.x() throws, the trace
        // is printed and centerGateCords stays null.
        try {
            Location mapCords = this.getCords().get(currentMap);
            centerGateCords = Location.of(mapCords.x(), mapCords.y());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        Location finalCenterGateCords = centerGateCords;
        // Without known coordinates every matching box counts, otherwise only those near the spot
        return this.entitiesAPI.getBoxes().stream().filter(box ->
                box.getTypeName().equals(resolvedStrings[constants[0]])
                        && (finalCenterGateCords == null
                        || box.distanceTo(finalCenterGateCords) < BOUNDARY)
        ).count();
    }

    @Override
    public boolean canRefresh() {
        if (this.config != null && this.config.PORTAL_REFRESH) {
            // Refreshing is allowed only while a portal lies within 100 units of the hero.
            return this.portals.stream().anyMatch(portal -> portal.distanceTo(this.heroAPI) < 100.0);
        }
        return super.canRefresh();
    }

    @Override
    protected Map<BLMap, Location> getCords() {
        return cords;
    }

    private String boxes() {
        // BOXES_ON_MAP keeps the last trusted count per map. A zero sighting replaces a stored
        // value only inside the boundaries, while a nonzero sighting replaces any different value;
        // for example, a stored 3 seen as 0 outside the boundaries stays 3.
        long count = this.boxesInSight();
        BLMap currentMap = this.getBLMapValue(this.currentHeroMap);
        if (this.withinBoundaries() && count == 0 && !this.BOXES_ON_MAP.get(currentMap).equals(0L)) {
            this.BOXES_ON_MAP.put(currentMap, count);
        } else if (count > 0 && !this.BOXES_ON_MAP.get(currentMap).equals(count)) {
            this.BOXES_ON_MAP.put(currentMap, count);
        }
        long oneBL = this.BOXES_ON_MAP.get(BLMap.ONE_BL);
        long twoBL = this.BOXES_ON_MAP.get(BLMap.TWO_BL);
        long threeBL = this.BOXES_ON_MAP.get(BLMap.THREE_BL);
        // Produces text such as "1BL:3;2BL:0;3BL:1".
        return "1BL:" + oneBL + ";2BL:" + twoBL + ';' + "3BL:" + threeBL;
    }

    @Override
    public void setConfig(ConfigSetting<BehemothConfig> config) {
        super.setConfig(config);
    }

    @Override
    public String getStatus() {
        // boxes() runs on each status call, so building the status also updates the stored counts.
        String status = this.getClass().getSimpleName() + " | R:" + this.respawnTime() + " B:" + this.boxes() + " | ";
        if (this.attackAPI.hasTarget()) {
            status = status + "Attacking " + this.attackAPI.getTarget().getEntityInfo().getUsername();
        } else if (this.currentHeroMap != this.workingMap.getValue()) {
            status = status + "Jumping to " + this.workingMap.getValue();
        } else if (this.movementAPI.isMoving()) {
            // The cast applies before the division, so a destination x of 19250.7 shows as 192.
            status = status + "Traveling to " + (int)this.movementAPI.getDestination().getX() / constants[1] + ":" + (int)this.movementAPI.getDestination().getY() / constants[1];
        } else {
            status = this.withinBoundaries() ? status + "Waiting for NPC..." : status + "Roaming...";
        }
        return status;
    }

    private static void initStrings() {
        Behemoth.resolvedStrings = new String[constants[2]];
        // Index 0 holds the encoded text and index 1 the secret; the table is cleared afterwards.
        Behemoth.resolvedStrings[constants[0]] = Behemoth.decrypt(stringTable[constants[0]], stringTable[constants[2]]);
        stringTable = null;
    }

    private static String decrypt(String strToDecrypt, String secret) {
        try {
            // The key is the MD5 digest of the secret in UTF-8, cut to its first 8 bytes as DES
            // requires.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8)), constants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[4], key);
            // The input is Base64 text. Any failure prints the trace and returns null, which then
            // matches no box type.
            return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // The encoded parts are read from the source file name, between the marker characters
    private static void loadStringTable() {
        // Element 0 of a fresh exception's stack trace is this method, so getFileName gives the
        // source file name recorded for this class.
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // Text starts one character after the first "ä" and ends before the last "ü"; if either is
        // missing substring throws; the static block prints the trace and leaves the strings null.
        Behemoth.stringTable = fileName.substring(fileName.indexOf("ä") + constants[2], fileName.lastIndexOf("ü")).split("ö");
    }
}
