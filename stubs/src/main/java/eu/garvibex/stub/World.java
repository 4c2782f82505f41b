// Stand-in for the host bot's game (not the real game): one plain in-memory world, read from a JSON file.
package eu.garvibex.stub;

import com.github.manolo8.garvibex.config.Config;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.config.ConfigSetting;
import eu.garvibex.api.config.types.Condition;
import eu.garvibex.api.config.types.NpcExtraFlag;
import eu.garvibex.api.config.types.NpcInfo;
import eu.garvibex.api.config.types.PlayerInfo;
import eu.garvibex.api.config.types.ShipMode;
import eu.garvibex.api.extensions.FeatureInfo;
import eu.garvibex.api.extensions.Module;
import eu.garvibex.api.game.entities.Box;
import eu.garvibex.api.game.entities.Entity;
import eu.garvibex.api.game.entities.Npc;
import eu.garvibex.api.game.entities.Pet;
import eu.garvibex.api.game.entities.Player;
import eu.garvibex.api.game.entities.Portal;
import eu.garvibex.api.game.entities.Ship;
import eu.garvibex.api.game.group.GroupMember;
import eu.garvibex.api.game.items.Item;
import eu.garvibex.api.game.other.GameMap;
import eu.garvibex.api.managers.HeroAPI;
import eu.garvibex.api.managers.PetAPI;
import eu.garvibex.shared.modules.MapModule;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The world: hero, pet, entities on maps, group, items, the host's settings and tables, and the
 * features' config values. step() moves the hero toward its destination, takes hp off a locked
 * target that is fired on, collects a box under the hero and readies items.
 */
public class World {
    public static World current;

    public long tickMillis = 50;
    public int ticks = 40;
    /** The feature picked as module, and the behaviours and tasks enabled. */
    @SerializedName("module")
    public String moduleName;
    public List<String> enabled = new ArrayList<>();
    public int width = 21000;
    public int height = 13500;
    public long seed = 1;
    /** Damage a fired-on target takes each tick, shield first. */
    public int damage = 20000;
    public String authId = "local-user";
    public Zone preferredZone;
    public List<GameMap> maps = new ArrayList<>();
    public HeroAPI hero;
    public PetAPI pet;
    public List<Npc> npcs = new ArrayList<>();
    public List<Player> players = new ArrayList<>();
    public List<Pet> pets = new ArrayList<>();
    public List<Box> boxes = new ArrayList<>();
    public List<Portal> portals = new ArrayList<>();
    public List<GroupMember> group = new ArrayList<>();
    public List<Item> items = new ArrayList<>();
    public JsonObject settings = new JsonObject();
    public Map<String, NpcInfo> npcInfos = new LinkedHashMap<>();
    public Map<String, PlayerInfo> playerInfos = new HashMap<>();
    public Map<String, String> backpage = new HashMap<>();
    public Map<String, JsonElement> configs = new HashMap<>();

    public transient int tick;
    /** The hero's laser when the world starts: the host's own choice. */
    public transient eu.garvibex.api.game.items.SelectableItem.Laser hostLaser;
    public transient Random random;
    public transient Module module;
    public transient boolean running = true;
    /** The feature the runner is ticking, named in each action line. */
    public transient String feature = "host";
    public transient List<String> actions = new ArrayList<>();
    public transient Map<Class<?>, FeatureInfo<?>> features = new LinkedHashMap<>();
    public transient List<Ship> visibleShips = new ArrayList<>();
    public transient List<Npc> visibleNpcs = new ArrayList<>();
    public transient List<Player> visiblePlayers = new ArrayList<>();
    public transient List<Pet> visiblePets = new ArrayList<>();
    public transient List<Box> visibleBoxes = new ArrayList<>();
    public transient List<Portal> visiblePortals = new ArrayList<>();
    private transient Map<String, ConfigSetting<?>> settingValues;
    private transient Map<String, String> settingSeen;
    public transient PluginAPI api;

    public static class Zone {
        public double x;
        public double y;
        public double radius;
    }

    /** The host's settings that the world knows, by config path, with their type and default. */
    private static final Map<String, Object[]> SETTINGS = Map.of(
            "miscellaneous.refresh_time", new Object[]{Integer.class, "0"},
            "loot.sab", new Object[]{Config.Loot.Sab.class, "{}"},
            "loot.ammo_key", new Object[]{Character.class, "\"1\""},
            "loot.npc_distance_ignore", new Object[]{Integer.class, "0"},
            "general.working_map", new Object[]{Integer.class, "0"},
            "general.safety_hp", new Object[]{Double.class, "0"},
            "general.roam", new Object[]{ShipMode.class, "{\"configuration\":\"SECOND\",\"formation\":\"STANDARD\"}"},
            "general.offensive", new Object[]{ShipMode.class, "{\"configuration\":\"FIRST\",\"formation\":\"STANDARD\"}"});

    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Condition.class, (JsonDeserializer<Condition>) (json, type, ctx) -> {
                // {"heroHpBelow": 0.5}: allows while the hero's hp is under half
                double below = json.getAsJsonObject().get("heroHpBelow").getAsDouble();
                return api -> api.requireAPI(HeroAPI.class).getHealth().hpPercent() < below ? Condition.Result.ALLOW : Condition.Result.DENY;
            }).create();

    public static World load(String json) {
        World world = GSON.fromJson(json, World.class);
        world.init();
        return world;
    }

    private void init() {
        current = this;
        random = new Random(seed);
        settingValues = new LinkedHashMap<>();
        settingSeen = new HashMap<>();
        if (hero == null) hero = new HeroAPI();
        if (pet == null) pet = new PetAPI();
        for (Entity e : all().collect(Collectors.toList())) e.world = this;
        hero.world = this;
        hostLaser = hero.laser;
        pet.world = this;
        npcInfos.forEach((name, info) -> info.bind(name, this));
        refresh();
        api = new PluginAPI(this);
    }

    private Stream<Entity> all() {
        return Stream.of(npcs, players, pets, boxes, portals).flatMap(List::stream);
    }

    /** Rebuilds, in place, the lists of what is on the hero's map. */
    public void refresh() {
        fill(visibleNpcs, npcs);
        fill(visiblePlayers, players);
        fill(visiblePets, pets);
        fill(visibleBoxes, boxes);
        fill(visiblePortals, portals);
        visibleShips.clear();
        visibleShips.addAll(visiblePlayers);
        visibleShips.addAll(visiblePets);
    }

    private <T extends Entity> void fill(List<T> visible, List<T> all) {
        visible.clear();
        all.stream().filter(e -> !e.removed && e.map == hero.map).forEach(visible::add);
    }

    public GameMap map(int id) {
        return maps.stream().filter(m -> m.id == id).findFirst().orElseGet(() -> {
            GameMap map = new GameMap();
            map.id = id;
            maps.add(map);
            return map;
        });
    }

    /** The NPC table takes only the flags that the built features provide; any other is reported once and dropped. */
    public void provideNpcFlags(List<NpcExtraFlag> flags) {
        List<String> names = flags.stream().map(NpcExtraFlag::name).distinct().collect(Collectors.toList());
        System.out.println("[host] npc flags: " + String.join(" ", names));
        npcInfos.forEach((name, info) -> info.extra.removeIf(flag -> {
            if (names.contains(flag)) return false;
            System.out.println("[host] unknown npc flag " + flag + " on " + name);
            return true;
        }));
    }

    public NpcInfo npcInfo(String name) {
        return npcInfos.computeIfAbsent(name, n -> {
            NpcInfo info = new NpcInfo();
            info.bind(n, this);
            return info;
        });
    }

    @SuppressWarnings("unchecked")
    public <T> ConfigSetting<T> setting(String path) {
        if (path == null) throw new IllegalArgumentException("no setting path");
        if ("loot.npc_infos".equals(path)) return (ConfigSetting<T>) settingValues.computeIfAbsent(path, p -> new ConfigSetting<>(p, npcInfos));
        Object[] known = SETTINGS.get(path);
        if (known == null) throw new IllegalArgumentException("the host has no setting " + path);
        return (ConfigSetting<T>) settingValues.computeIfAbsent(path, p -> {
            JsonElement json = settings.has(p) ? settings.get(p) : GSON.fromJson((String) known[1], JsonElement.class);
            Object value = GSON.fromJson(json, (Type) known[0]);
            if ("general.working_map".equals(p) && !settings.has(p)) value = hero.map;
            settingSeen.put(p, String.valueOf(value));
            return new ConfigSetting<>(p, value);
        });
    }

    /** Logs each setting whose value changed since last seen: the plug-in may change a setting's object in place. */
    void checkSettings() {
        settingValues.forEach((path, setting) -> {
            if (path.equals("loot.npc_infos")) return;
            String now = String.valueOf(setting.getValue());
            if (!now.equals(settingSeen.put(path, now))) log("setting " + path + " = " + now);
        });
    }

    public void log(String action) {
        String line = "tick " + tick + " [" + feature + "] " + action;
        actions.add(line);
        System.out.println(line);
    }

    public static String describe(Object module) {
        if (module == null) return "none";
        String name = module.getClass().getSimpleName();
        return module instanceof MapModule ? name + " map " + ((MapModule) module).getTarget() : name;
    }

    /** Takes the hero through a portal to the map it leads to. */
    public void jump(Portal portal) {
        log("jump to map " + map(portal.target));
        hero.map = portal.target;
        hero.destination = null;
        hero.target = null;
        portals.stream().filter(p -> p.map == portal.target && p.target == portal.map).findFirst().ifPresent(back -> {
            hero.x = back.x;
            hero.y = back.y;
        });
        refresh();
    }

    /** One tick of the world's own work. */
    public void step() {
        String was = feature;
        feature = "world";
        if (hero.destination != null) {
            double d = hero.distanceTo(hero.destination);
            if (d <= hero.speed) {
                hero.x = hero.destination.getX();
                hero.y = hero.destination.getY();
                hero.destination = null;
            } else {
                hero.x += (hero.destination.getX() - hero.x) / d * hero.speed;
                hero.y += (hero.destination.getY() - hero.y) / d * hero.speed;
            }
        }
        Ship target = hero.target;
        if (target != null && target.isValid() && hero.locked && hero.firing && hero.distanceTo(target) <= 700) {
            int toShield = Math.min(target.shield, damage);
            target.shield -= toShield;
            target.hp = Math.max(0, target.hp - (damage - toShield));
            if (target.hp == 0) {
                target.removed = true;
                hero.target = null;
                log("destroyed " + target.describe());
            }
        }
        visibleBoxes.stream().filter(b -> b.distanceTo(hero) <= 30).forEach(b -> {
            b.removed = true;
            log("collected " + b.describe());
        });
        items.stream().filter(i -> !i.ready && tick >= i.readyAt).forEach(i -> i.ready = true);
        refresh();
        feature = was;
    }

    String heroLine() {
        return "hero map " + map(hero.map) + " at " + hero.getLocationInfo().getCurrent() + " hp " + hero.hp + "/" + hero.maxHp
                + " mode " + hero.configuration + "/" + hero.formation + " laser " + hero.laser
                + " target " + (hero.target == null ? "none" : hero.target.describe()) + " pet " + pet.gear;
    }
}
