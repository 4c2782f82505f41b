package eu.garvibex.marek.penguin.evil;

import com.github.manolo8.garvibex.Main;
import com.github.manolo8.garvibex.core.api.DarkBoatAdapter;
import com.github.manolo8.garvibex.core.entities.Ship;
import com.github.manolo8.garvibex.core.manager.HeroManager;
import com.github.manolo8.garvibex.core.manager.MapManager;
import com.github.manolo8.garvibex.core.objects.facades.SettingsProxy;
import com.github.manolo8.garvibex.core.objects.slotbars.CategoryBar;
import com.github.manolo8.garvibex.core.utils.Drive;

import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.IAttacker;

public class ShipAttacker implements IAttacker {

    protected long laserTime;
    protected boolean rsb, sab;
    protected final SettingsProxy keybinds;
    protected Main main;
    protected HeroManager hero;
    protected MapManager mapManager;
    public Ship target;
    protected int fixedTimes;
    protected Drive drive;
    protected long usedRsb;
    // true (1), false (0), bug threshold, hp decrease window, effect id, click radius
    private static int[] constants;

    static {
        initBooleans();
    }
    protected boolean firstAttack;
    protected long isAttacking;
    protected Long ability;
    protected long clickDelay;

    protected final CategoryBar bar;

    public void doKillTargetTick() {
        if (isNull(target)) return;
        // Until the map reports the target as locked, only locking is tried. The ability and
        // attack are handled once it is locked.
        if (isZero(mapManager.isTarget(target) ? constants[0] : constants[1])) lockAndSetTarget();
        else {
            // ability holds the time after which the ship ability may fire, set 4000 ms after a
            // lock click.
            if ((isNotNull(ability))) {
                if (isNegative(compareLongAscending(ability, System.currentTimeMillis()))) {
                    // A target whose max HP is below SHIP_ABILITY_MIN drops the pending ability.
                    // Otherwise it fires only under 575 units and waits until then.
                    if (isLessThan(target.health.maxHp, main.config.LOOT.SHIP_ABILITY_MIN)) ability = null;
                    else if ((isNegative(compareDoubleOrder(hero.locationInfo.distance(target), 575)))) {
                        Main.API.keyboardClick(main.config.LOOT.SHIP_ABILITY);
                        ability = null;
                    }
                }
            }
            tryAttackOrFix();
        }

    }

    private static int compareDoubles(double a, double b) {
        return a > b ? 1 : a == b ? 0 : -1;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static int compareLongs(long a, long b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }


    private static boolean isEqualInt(int a, int b) {
        return a == b;
    }

    private static boolean isPositive(int a) {
        return a > 0;
    }

    private static int compareLongAscending(long a, long b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private boolean shouldSab() {
        // SAB is chosen only when enabled, the hero's shield percent is below SAB.PERCENT and the
        // target's shield exceeds SAB.NPC_AMOUNT.
        return constants[((isNonZero(main.config.LOOT.SAB.ENABLED ? constants[0] : constants[1])) && (isNegative(compareDoubleSign(hero.health.shieldPercent(), main.config.LOOT.SAB.PERCENT))) && (isGreaterThan(target.health.shield, main.config.LOOT.SAB.NPC_AMOUNT)) ? 0 : 1)] != 0;
    }

    private boolean shouldRsb() {
        // This changes usedRsb, so every call can open a new RSB window.
        if (isZero(main.config.LOOT.RSB.ENABLED ? constants[0] : constants[1])) {
            return constants[1] != 0;
        }
        // Once the last RSB use is older than AMMO_REFRESH, usedRsb is reset to now. RSB is then
        // chosen only within 50 ms of that reset. Example: with AMMO_REFRESH 3000, RSB is picked
        // at t and again near t+3000.
        if (isNegative(compareLongValues(usedRsb, (System.currentTimeMillis() - main.config.LOOT.RSB.AMMO_REFRESH)))) {
            this.usedRsb = System.currentTimeMillis();
        }
        return constants[(isPositive(compareLongValues(usedRsb, (System.currentTimeMillis() - 50))) ? 0 : 1)] != 0;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    public ShipAttacker(Main main) {
        this.main = main;
        this.mapManager = main.mapManager;
        this.hero = main.hero;
        this.drive = hero.drive;
        this.keybinds = main.facadeManager.settings;
        this.bar = main.facadeManager.slotBars.categoryBar;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static int compareLongValues(long a, long b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    private static boolean isNegative(int a) {
        return a < 0;
    }

    private static boolean isGreaterThan(int a, int b) {
        return a > b;
    }

    private static int compareDoubleOrder(double a, double b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    @Override
    public Ship getTarget() {
        return target;
    }

    private static int compareLongOrder(long a, long b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    private void setRadiusAndClick(boolean leftClick) {
        // The radius is widened to constants[5] (800) only for the click, then set to 0.
        target.clickable.setRadius(constants[5]);
        drive.clickCenter(leftClick, target.locationInfo.now);
        target.clickable.setRadius(constants[1]);
    }

    private void sendAttack(long delay, long minimumAttackTime, boolean useKey) {
        // laserTime blocks further attack actions until now plus delay. isAttacking only grows, to
        // at least laserTime plus minimumAttackTime.
        laserTime = System.currentTimeMillis() + delay;
        isAttacking = Math.max(isAttacking, (laserTime + minimumAttackTime));
        // Order: the ammo key when useKey is set, then the laser keybind under DarkBoatAdapter,
        // else a right click on the target.
        if (isNonZero(useKey ? constants[0] : constants[1])) Main.API.keyboardClick(getAttackKey());
        else if (isNonZero(Main.API instanceof DarkBoatAdapter ? constants[0] : constants[1])) {
            Main.API.keyboardClick(keybinds.getCharCode(SettingsProxy.KeyBind.ATTACK_LASER));
        } else setRadiusAndClick(constants[1] != 0);
    }

    public String status() {
        return (isNotNull(target) ? "Killing ship" + (isNonZero(hero.isAttacking(target) ? constants[0] : constants[1]) ? " S" : "") + (isNotNull(ability) ? " A" : "") + (isNonZero(sab ? constants[0] : constants[1]) ? " SAB" : "") : "Idle");
    }

    private static boolean isSameReference(Object a, Object b) {
        return a == b;
    }

    public boolean isBugged() {
        // Bugged after more than constants[2] (5) re-attacks without damage; fixedTimes returns to
        // 0 on each lock.
        return constants[((isGreaterThan(fixedTimes, constants[2])) ? 0 : 1)] != 0;
    }

    public double modifyRadius(double r) {
        // While an ability is pending, the radius is capped at 550, under the 575 ability range.
        // Each ability_zephyr_mmt item adds 5. Example: r 600, ability pending, quantity 2 gives
        // 560.
        if (isNonZero(castingAbility() ? constants[0] : constants[1])) {
            r = Math.min(550, r);
        }
        return r + ((bar.findItemById("ability_zephyr_mmt").map(item -> item.quantity).orElse(0.0)) * 5);
    }

    private static boolean isNotEqual(int a, int b) {
        return a != b;
    }

    void lockAndSetTarget() {
        // Coming back here on the same target after an attack was sent restarts the 500 ms click
        // cooldown.
        if ((isSameReference(hero.target, target)) && isNonZero(firstAttack ? constants[0] : constants[1])) {
            this.clickDelay = (System.currentTimeMillis());
        }
        this.fixedTimes = constants[1];
        this.laserTime = 0;
        this.firstAttack = constants[1] != 0;
        // Lock clicks happen only under 800 units and at most once per 500 ms.
        if ((isNegative(compareDoubleRank(hero.locationInfo.distance(target), 800))) && isPositive(compareLongs((System.currentTimeMillis() - clickDelay), 500))) {
            hero.setTarget(target);
            setRadiusAndClick(constants[0] != 0);
            clickDelay = (System.currentTimeMillis());
            if (isNotNull(main.config.LOOT.SHIP_ABILITY)) this.ability = (clickDelay + 4000);
        }
    }

    public boolean castingAbility() {
        return constants[(isNotNull(ability) ? 0 : 1)] != 0;
    }

    private static int compareDoubleSign(double a, double b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    private static void initBooleans() {
        constants = new int[6];
        constants[0] = 1;
        constants[1] = 0;
        constants[2] = 5;
        constants[3] = 1500;
        constants[4] = 84;
        constants[5] = 800;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    @Override
    public boolean hasTarget() {
        return constants[((isNotNull(target) && isZero(target.removed ? constants[0] : constants[1]) ? 0 : 1))] != 0;
    }

    protected void tryAttackOrFix() {
        // Nothing is sent before laserTime.
        if (((isNegative(compareLongOrder(System.currentTimeMillis(), laserTime))) ? 1 : 0) != 0) {
            return;
        }
        // The first attack after a lock uses the ammo key and holds off re-checks for 1500 + 5000
        // ms.
        if ((isZero(firstAttack ? constants[0] : constants[1]))) {
            this.firstAttack = (constants[0] != 0);
            this.sendAttack(1500, (5000), (constants[0] != 0));
        } else {
            // While the wanted SAB and RSB state matches the last one sent, the attack continues.
            // A change resends the key after only 250 ms.
            if ((isEqualInt(shouldSab() ? constants[0] : constants[1], sab ? constants[0] : constants[1]))
                    && !isNotEqual(shouldRsb() ? constants[0] : constants[1], rsb ? constants[0] : constants[1])) {
                if ((isNonZero(hero.isAttacking(target) ? constants[0] : constants[1]))
                        && (isNonZero(hero.isAiming(target) ? constants[0] : constants[1]))) {
                    // Hero attacking and aiming, yet the target's HP has not dropped in 1500 ms,
                    // it lacks effect constants[4] and is within 700 units. Once isAttacking
                    // passes, re-attack with a hold that grows 3000, 6000, 9000 ms.
                    if ((isZero(target.health.hpDecreasedIn((constants[3])) ? constants[0] : constants[1]))
                            && isZero(target.hasEffect((constants[4])) ? constants[0] : constants[1])
                            && !isPositive(compareDoubles(hero.locationInfo.distance(target), 700))
                    ) {
                        if ((isPositive(compareLongOrder(System.currentTimeMillis(), isAttacking)))) {
                            this.sendAttack(1500, ((fixedTimes += constants[0]) * 3000L), (constants[1] != 0));
                        }
                    } else {
                        // Damage is landing or the target is out of reach, so re-checks wait at
                        // least 2000 ms.
                        isAttacking = (Math.max(isAttacking, (System.currentTimeMillis() + 2000)));
                    }
                } else {
                    // Not attacking or not aiming: resend via keybind or click.
                    this.sendAttack(1500, (5000), (constants[1] != 0));
                }
            } else {
                this.sendAttack(250, 5000, (constants[0] != 0));
            }
        }
    }

    private static int compareDoubleRank(double a, double b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    private Character getAttackKey() {
        // The assignments record the chosen ammo for the state check. RSB wins over SAB, and sab
        // is only updated when RSB is not chosen.
        if ((isNonZero((rsb = shouldRsb()) ? constants[0] : constants[1]))) return main.config.LOOT.RSB.KEY;
        if ((isNonZero((sab = shouldSab()) ? constants[0] : constants[1]))) return main.config.LOOT.SAB.KEY;
        return main.config.LOOT.AMMO_KEY;
    }
}
