/*
 * Runs user-defined sub-configurations each tick, each pairing a condition with actions that are
 * enabled or disabled under a cooldown and a minimum forced duration, and feeds the pet gear,
 * laser and ship mode of the claiming sub-configuration into high-priority suppliers.
 * Sub-configurations are numbered from 1 both when the config is set and lazily during ticks. The
 * static initializer must finish before any instance exists, since the NPC config key it decrypts
 * from the class's source file name is read by an instance field.
 */
package eu.garvibex.marek.penguin.behaviors;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.config.ConfigSetting;
import eu.garvibex.api.config.types.NpcInfo;
import eu.garvibex.api.config.types.ShipMode;
import eu.garvibex.api.extensions.Configurable;
import eu.garvibex.api.extensions.Feature;
import eu.garvibex.api.extensions.selectors.GearSelector;
import eu.garvibex.api.extensions.selectors.LaserSelector;
import eu.garvibex.api.extensions.selectors.PetGearSupplier;
import eu.garvibex.api.extensions.selectors.PrioritizedSupplier;
import eu.garvibex.api.extensions.selectors.ShipModeSelector;
import eu.garvibex.api.game.enums.EntityEffect;
import eu.garvibex.api.game.items.SelectableItem;
import eu.garvibex.marek.penguin.configs.CustomEventConfig;
import eu.garvibex.marek.penguin.configs.tables.NpcCustomEventDecorator;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.PenguinBehaviour;
import eu.garvibex.marek.penguin.utils.prioritizedSuppliers.GearSupplier;
import eu.garvibex.marek.penguin.utils.prioritizedSuppliers.LaserSupplier;
import eu.garvibex.marek.penguin.utils.prioritizedSuppliers.ShipModeSupplier;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.jetbrains.annotations.NotNull;

@Feature(name = "Custom Event", description = "Choose conditions and actions")
public class CustomEvent extends PenguinBehaviour<CustomEventConfig> implements GearSelector, LaserSelector, Configurable<CustomEventConfig>, ShipModeSelector {

	/**
	 * CONFIG_KEYS comes from the static initializer, which always runs before any instance field
	 * is built; without its hidden strings it stays null and this throws.
	 */
	private final ConfigSetting<Map<String, NpcInfo>> npcInfos = configAPI.requireConfig(CONFIG_KEYS[CONSTANTS[0]]);

	/**
	 * Created at HIGH priority so these choices can win over lower-priority selectors; the getters
	 * below return these same instances every time.
	 */
	private final GearSupplier gearSupplier;
	private final LaserSupplier laserSupplier;
	private final ShipModeSupplier shipModeSupplier;

	/**
	 * Per-tick claim flags: once one of these is set, later sub-configurations in the same tick
	 * leave the matching supplier untouched.
	 */
	private boolean gearUsed;
	private boolean laserUsed;
	private boolean shipModeUsed;

	public CustomEvent(PluginAPI api) {
		super(api);
		this.gearSupplier = new GearSupplier(PrioritizedSupplier.Priority.HIGH);
		this.laserSupplier = new LaserSupplier(PrioritizedSupplier.Priority.HIGH);
		this.shipModeSupplier = new ShipModeSupplier(PrioritizedSupplier.Priority.HIGH);
	}

	@Override
	public @NotNull PetGearSupplier getGearSupplier() {
		return gearSupplier;
	}

	@Override
	public @NotNull PrioritizedSupplier<SelectableItem.Laser> getLaserSupplier() {
		return laserSupplier;
	}

	@Override
	public @NotNull PrioritizedSupplier<ShipMode> getShipModeSupplier() {
		return shipModeSupplier;
	}

	/**
	 * Ready when there is no cooldown or enough time has passed since the last enable. For
	 * example, with COOLDOWN 30 and an enable 10 s ago, 10000 < 30000 gives -1, so it is not
	 * ready.
	 */
	private boolean isReady(CustomEventConfig.CustomEventSubConfig subConfig) {
		return subConfig.COOLDOWN == 0 || compareLongs(System.currentTimeMillis() - subConfig.IS_READY_TIME, subConfig.COOLDOWN * 1000L) >= 0;
	}

	private boolean isForceOver(CustomEventConfig.CustomEventSubConfig subConfig) {
		return subConfig.FORCE == 0 || compareLongs(System.currentTimeMillis() - subConfig.FORCE_TIME, subConfig.FORCE * 1000L) >= 0;
	}

	/**
	 * A true condition while on cooldown falls into the else branch, so it can disable actions
	 * just like a false condition.
	 */
	private void subManage(boolean condition, CustomEventConfig.CustomEventSubConfig subConfig) {
		if (condition && isReady(subConfig)) {
			subConfig.ACTIONS.enable(pluginAPI, subConfig);
			// Timestamps are only stamped when the matching duration is non-zero, because a zero
			// duration short-circuits the checks above.
			if (subConfig.COOLDOWN != 0) {
				subConfig.IS_READY_TIME = System.currentTimeMillis();
			}
			if (subConfig.FORCE != 0) {
				subConfig.FORCE_TIME = System.currentTimeMillis();
			}
		} else {
			// keep the actions active until the forced duration has passed
			if (subConfig.FORCE != 0 && !isForceOver(subConfig)) {
				return;
			}
			subConfig.ACTIONS.disable(pluginAPI, subConfig);
		}
	}

	private void manage(CustomEventConfig.CustomEventSubConfig subConfig) {
		if (!subConfig.ACTIVATE || subConfig.CONDITION == null || subConfig.ACTIONS == null) return;
		// While the hero has the repair-bot effect, a DONT_USE sub-configuration is skipped
		// entirely, leaving its actions in whatever state they already had.
		if (subConfig.DONT_USE && heroAPI.hasEffect(EntityEffect.REPAIR_BOT)) return;
		subManage(subConfig.CONDITION.check(pluginAPI, subConfig, config), subConfig);
	}

	@Override
	public void onTickBehavior() {
		gearUsed = CONSTANTS[0] != 0;
		laserUsed = CONSTANTS[0] != 0;
		shipModeUsed = CONSTANTS[0] != 0;
		// List order is priority order: the first sub-configuration to claim gear, laser or ship
		// mode in a tick wins.
		config.getSubConfigs().forEach(each -> {
			CustomEventConfig.CustomEventSubConfig subConfig = (CustomEventConfig.CustomEventSubConfig) each;
			if (subConfig.CONFIG_NUMBER == 0) {
				// A number of 0 means unnumbered, so the list index plus 1 is used; for example,
				// the third entry becomes 3.
				subConfig.CONFIG_NUMBER = config.getSubConfigs().indexOf(subConfig) + CONSTANTS[1];
			}
			manage(subConfig);
			if (!gearUsed) {
				if (subConfig.getSwitchGear()) {
					gearSupplier.setPetGear(subConfig.getGear());
					gearUsed = CONSTANTS[1] != 0;
				} else {
					// Sets the supplier to null, so an unclaimed slot offers no choice instead of
					// keeping the last tick's value.
					gearSupplier.setPetGear(null);
				}
			}
			if (!laserUsed) {
				if (subConfig.getSwitchLaser()) {
					laserSupplier.setLaser(subConfig.getLaser());
					laserUsed = CONSTANTS[1] != 0;
				} else {
					laserSupplier.setLaser(null);
				}
			}
			if (!shipModeUsed) {
				if (subConfig.getSwitchConfig()) {
					ShipMode subShipMode = subConfig.getShipMode();
					SelectableItem.Formation subFormation = subConfig.getFormation();
					shipModeSupplier.setShipMode(subShipMode);
					// Only when the hero is not already in the formation is the mode rebuilt from
					// the current configuration and the formation item used.
					if (!heroAPI.isInFormation(subFormation)) {
						heroAPI.setMode(ShipMode.of(heroAPI.getConfiguration(), subFormation));
						heroItemsAPI.useItem(subFormation);
					}
					shipModeUsed = CONSTANTS[1] != 0;
				} else {
					shipModeSupplier.setShipMode(null);
				}
			}
		});
	}

	@Override
	public void setConfig(ConfigSetting<CustomEventConfig> config) {
		super.setConfig(config);
		// Entries still numbered 0 get their index plus 1, matching the lazy numbering in
		// onTickBehavior.
		this.config.getSubConfigs().stream().filter(subConfig -> subConfig.getConfigNumber() == 0 ? CONSTANTS[1] != 0 : CONSTANTS[0] != 0).forEach(subConfig -> subConfig.setConfigNumber(this.config.getSubConfigs().indexOf(subConfig) + CONSTANTS[1]));
		// putIfAbsent adds a default entry for every known NPC name while keeping settings already
		// stored in NPC_MAP.
		this.npcInfos.getValue().keySet().forEach(name -> this.config.NPC_MAP.putIfAbsent(name, new NpcCustomEventDecorator.PenguinNpcInfo()));
	}

	/**
	 * Returns -1 when x < y and 1 when x > y; callers only test the result against 0.
	 */
	private static int compareLongs(long x, long y) { return (x < y) ? -CONSTANTS[1] : (x == y) ? CONSTANTS[0] : CONSTANTS[1]; }

	private static String[] CONFIG_KEYS;

	private static int[] CONSTANTS;

	private static String[] STR_PARTS;

	// AES-decrypts a Base64 string with the SHA-256 hash of the given key
	private static String decrypt(String encryptedData, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
			Cipher cipher = Cipher.getInstance("AES");
			// CONSTANTS[2] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(CONSTANTS[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure null is returned, so the caller stores null as the key.
			return null;
		}
	}

	static {
		initConstants();
		try {
			initStringParts();
			initStrings();
		} catch (Exception e) {
			// Failures are only printed, so the class still loads; CONFIG_KEYS or its entry may
			// then be missing.
			e.printStackTrace();
		}
	}

	private static void initConstants() {
		CONSTANTS = new int[3];
		CONSTANTS[0] = ((0x9D ^ 0x80) << (0x1 << 0x1) ^ (0x1C ^ 0x41)) & ((0x59 ^ 0x42) << (0x1) ^ (0x96 ^ 0x89) ^ -0x1);
		CONSTANTS[1] = 0x1 << 0x0;
		CONSTANTS[2] = 0x1 << 0x1;
	}

	// the encrypted data and its key are stored in the source file name, between 'ä' and 'ü', separated by 'ö'
	private static void initStringParts() {
		int i = CONSTANTS[0];
		// A fresh exception's stack trace holds the frames of this static initialization, and
		// getFileName reads the source file name recorded in the class.
		String s1 = new Exception().getStackTrace()[i].getFileName();
		i = CONSTANTS[1];
		// Adding 1 starts the substring just after 'ä'.
		int j = s1.indexOf('ä') + i;
		i = CONSTANTS[0];
		int k = s1.lastIndexOf('ü') + i;
		String t1 = s1.substring(j, k);
		STR_PARTS = t1.split("ö");
	}

	private static void initStrings() {
		CONFIG_KEYS = new String[CONSTANTS[1]];
		CONFIG_KEYS[CONSTANTS[0]] = decrypt(STR_PARTS[CONSTANTS[0]], STR_PARTS[CONSTANTS[1]]);
		// The parts are dropped once decrypted, so only the resulting key remains referenced.
		STR_PARTS = null;
	}
}
