// Stand-in for the host bot's loader and main loop (not the real host): loads the plug-in's
// features from its plugin.json, hands them their config and ticks them on the World.
package eu.garvibex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.config.ConfigSetting;
import eu.garvibex.api.config.annotations.Table;
import eu.garvibex.api.config.types.NpcExtraFlag;
import eu.garvibex.api.extensions.Behavior;
import eu.garvibex.api.extensions.Configurable;
import eu.garvibex.api.extensions.Feature;
import eu.garvibex.api.extensions.FeatureInfo;
import eu.garvibex.api.extensions.Module;
import eu.garvibex.api.extensions.Task;
import eu.garvibex.api.extensions.selectors.GearSelector;
import eu.garvibex.api.extensions.selectors.LaserSelector;
import eu.garvibex.api.extensions.selectors.PrioritizedSupplier;
import eu.garvibex.api.extensions.selectors.ShipModeSelector;
import eu.garvibex.api.game.enums.PetGear;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class Runner {
    private final World world;
    private final Map<String, Object> built = new LinkedHashMap<>();
    private final Set<String> reported = new HashSet<>();
    private final Map<String, Object> wishes = new LinkedHashMap<>();
    private final PetGear hostGear;
    private String lastStatus;

    public Runner(World world) {
        this.world = world;
        this.hostGear = world.pet.gear;
    }

    public static void main(String[] args) throws Exception {
        List<String> rest = new ArrayList<>(List.of(args));
        String configOf = null;
        if (rest.size() > 1 && rest.get(0).equals("--config")) {
            configOf = rest.get(1);
            rest = rest.subList(2, rest.size());
        }
        if (rest.isEmpty()) {
            System.err.println("usage: Runner [--config FEATURE] world.json [ticks]");
            System.exit(2);
        }
        World world = World.load(Files.readString(Path.of(rest.get(0))));
        Runner runner = new Runner(world);
        if (configOf != null) {
            runner.showConfig(configOf);
            return;
        }
        runner.load();
        runner.run(rest.size() > 1 ? Integer.parseInt(rest.get(1)) : world.ticks);
    }

    /** The feature classes named in the plug-in's plugin.json. */
    private static List<String> featureClasses() throws Exception {
        try (InputStreamReader in = new InputStreamReader(Objects.requireNonNull(
                Runner.class.getClassLoader().getResourceAsStream("plugin.json"), "no plugin.json on the class path"), StandardCharsets.UTF_8)) {
            JsonObject plugin = World.GSON.fromJson(in, JsonObject.class);
            System.out.println("plug-in " + plugin.get("name").getAsString() + " " + plugin.get("version").getAsString());
            List<String> names = new ArrayList<>();
            plugin.getAsJsonArray("features").forEach(e -> names.add(e.getAsString()));
            return names;
        }
    }

    /** Builds every listed feature and hands it its config; one that fails is reported and left out. */
    public void load() throws Exception {
        for (String className : featureClasses()) {
            Class<?> type;
            try {
                type = Class.forName(className);
            } catch (Throwable e) {
                System.out.println("[" + className + "] cannot be loaded: " + cause(e));
                continue;
            }
            String name = type.getAnnotation(Feature.class).name();
            register(type, name);
            world.feature = name;
            String step = "built";
            try {
                Object feature = type.getConstructor(PluginAPI.class).newInstance(world.api);
                step = "configured";
                configure(name, feature);
                built.put(name, feature);
                System.out.println("[" + name + "] built");
            } catch (Throwable e) {
                System.out.println("[" + name + "] cannot be " + step + ": " + cause(e));
            }
        }
        world.feature = "host";
        List<NpcExtraFlag> flags = new ArrayList<>();
        built.values().forEach(f -> {
            if (f instanceof NpcExtraFlag.Provider) flags.addAll(List.of(((NpcExtraFlag.Provider) f).values()));
        });
        world.provideNpcFlags(flags);
        Object module = built.get(world.moduleName);
        if (module instanceof Module) world.api.requireAPI(eu.garvibex.api.managers.BotAPI.class).setModule((Module) module);
    }

    private void register(Class<?> type, String name) {
        FeatureInfo<?> info = new FeatureInfo<>();
        info.enabled = name.equals(world.moduleName) || world.enabled.contains(name);
        world.features.put(type, info);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void configure(String name, Object feature) throws Exception {
        Class<?> configType = configType(feature.getClass());
        if (configType == null) return;
        JsonElement json = world.configs.get(name);
        Object config = json == null ? configType.getConstructor().newInstance() : World.GSON.fromJson(json, configType);
        ((Configurable) feature).setConfig(new ConfigSetting<>(name, config));
    }

    /** The C of the Configurable<C> that a feature class implements. */
    private static Class<?> configType(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == Configurable.class
                        && ((ParameterizedType) t).getActualTypeArguments()[0] instanceof Class)
                    return (Class<?>) ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        return null;
    }

    private boolean enabled(String name) {
        return built.containsKey(name) && world.features.get(built.get(name).getClass()).enabled;
    }

    /** Ticks as the host does: each tick after every feature's background tick. */
    public void run(int ticks) throws InterruptedException {
        for (int i = 0; i < ticks; i++) {
            backgroundTick();
            tick();
        }
        report();
    }

    /**
     * The host's background step, its lines numbered with the tick it comes before: a feature whose
     * onBackgroundTick throws is refused as the plug-in's own refusal path does it (failure recorded,
     * feature disabled, module cleared if it is the module).
     */
    private void backgroundTick() {
        int tick = world.tick++;
        built.forEach((name, feature) -> {
            if (!(feature instanceof Task)) return;
            world.feature = name;
            try {
                ((Task) feature).onBackgroundTick();
                world.checkSettings();
            } catch (Throwable e) {
                if (!reported.add(name + " refused")) return;
                System.out.println("tick " + world.tick + " [" + name + "] licence refused: " + cause(e) + "; disabled");
                world.feature = "host";
                FeatureInfo<?> info = world.features.get(feature.getClass());
                info.addFailure("licence refused", cause(e));
                info.setEnabled(false);
                if (feature == world.module) world.api.requireAPI(eu.garvibex.api.managers.BotAPI.class).setModule(null);
            }
        });
        world.feature = "host";
        world.tick = tick;
    }

    /** What run prints at its end: the hero, and each feature's state, status and failures. */
    public void report() {
        world.feature = "host";
        System.out.println(world.heroLine());
        built.forEach((name, feature) -> {
            FeatureInfo<?> info = world.features.get(feature.getClass());
            System.out.println("[" + name + "] " + (info.enabled ? "enabled" : "disabled")
                    + (feature == world.module ? ", status: " + ((Module) feature).getStatus() : "")
                    + (info.failures.isEmpty() ? "" : ", failures: " + info.failures));
        });
    }

    /** One tick behind the licence check, paced by the world's tick interval: never calls onBackgroundTick. */
    public void tick() throws InterruptedException {
        world.tick++;
        if (world.running && world.module != null) {
            Module module = world.module;
            String name = built.entrySet().stream().filter(e -> e.getValue() == module).map(Map.Entry::getKey).findFirst().orElse("host");
            call(name, "onTickModule", module::onTickModule);
            call(name, "getStatus", () -> {
                String status = module.getStatus();
                if (status != null && !status.equals(lastStatus)) world.log("status: " + status);
                lastStatus = status;
            });
        }
        built.forEach((name, feature) -> {
            if (!enabled(name)) return;
            if (feature instanceof Behavior)
                call(name, world.running ? "onTickBehavior" : "onStoppedBehavior",
                        world.running ? ((Behavior) feature)::onTickBehavior : ((Behavior) feature)::onStoppedBehavior);
            if (feature instanceof Task && !(feature instanceof Module) && !(feature instanceof Behavior))
                call(name, "onTickTask", ((Task) feature)::onTickTask);
        });
        applySelectors();
        world.feature = "host";
        world.checkSettings();
        world.step();
        Thread.sleep(world.tickMillis);
    }

    /** The host's selectors: the highest-priority non-null wish of the enabled features wins. */
    private void applySelectors() {
        select("pet gear", f -> f instanceof GearSelector ? ((GearSelector) f).getGearSupplier() : null,
                g -> world.pet.setGear((PetGear) g), () -> world.pet.setGear(hostGear));
        select("laser", f -> f instanceof LaserSelector ? ((LaserSelector) f).getLaserSupplier() : null,
                l -> world.hero.setLaser((eu.garvibex.api.game.items.SelectableItem.Laser) l), () -> world.hero.setLaser(world.hostLaser));
        select("mode", f -> f instanceof ShipModeSelector ? ((ShipModeSelector) f).getShipModeSupplier() : null,
                m -> world.hero.setMode((eu.garvibex.api.config.types.ShipMode) m),
                () -> {
                    if (world.hero.target != null) world.hero.setAttackMode();
                    else world.hero.setRoamMode();
                });
    }

    private void select(String kind, Function<Object, PrioritizedSupplier<?>> supplierOf, java.util.function.Consumer<Object> apply, Runnable hostChoice) {
        String winner = null;
        Object wish = null;
        PrioritizedSupplier.Priority best = null;
        for (Map.Entry<String, Object> e : built.entrySet()) {
            PrioritizedSupplier<?> supplier = enabled(e.getKey()) ? supplierOf.apply(e.getValue()) : null;
            Object value = supplier == null ? null : supplier.get();
            if (value != null && (best == null || supplier.getPriority().compareTo(best) > 0)) {
                best = supplier.getPriority();
                wish = value;
                winner = e.getKey();
            }
        }
        if (wish != null) {
            world.feature = winner;
            apply.accept(wish);
        } else if (wishes.get(kind) != null) {
            world.feature = "host";
            hostChoice.run();
        }
        wishes.put(kind, wish);
    }

    private void call(String name, String method, Runnable tick) {
        world.feature = name;
        try {
            tick.run();
            world.checkSettings();
        } catch (Throwable e) {
            if (reported.add(name + method + e.getClass().getName()))
                System.out.println("tick " + world.tick + " [" + name + "] " + method + " threw " + cause(e));
        }
    }

    static String cause(Throwable e) {
        Throwable root = e;
        while (root.getCause() != null) root = root.getCause();
        StackTraceElement at = root.getStackTrace().length > 0 ? root.getStackTrace()[0] : null;
        return (root == e ? "" : e.getClass().getSimpleName() + " caused by ") + root + (at == null ? "" : " at " + at);
    }

    /** The host's config screen for one feature's @Table settings, each handed to its decorator. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public JFrame showConfig(String featureName) throws Exception {
        Class<?> type = null;
        for (String className : featureClasses()) {
            Class<?> c = Class.forName(className);
            if (c.getAnnotation(Feature.class).name().equals(featureName)) type = c;
        }
        if (type == null) throw new IllegalArgumentException("no feature " + featureName);
        Object config = configType(type).getConstructor().newInstance();
        JTabbedPane tabs = new JTabbedPane();
        for (Field field : config.getClass().getFields()) {
            Table table = field.getAnnotation(Table.class);
            if (table == null) continue;
            Map<String, Object> map = (Map<String, Object>) field.get(config);
            Class<?> row = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[1];
            for (String npc : world.npcInfos.keySet()) map.putIfAbsent(npc, row.getConstructor().newInstance());
            List<Field> columns = new ArrayList<>();
            for (Field f : row.getFields()) if (!Modifier.isTransient(f.getModifiers())) columns.add(f);
            DefaultTableModel model = new DefaultTableModel() {
                @Override
                public Class<?> getColumnClass(int column) {
                    return column > 0 && columns.get(column - 1).getType() == boolean.class ? Boolean.class : Object.class;
                }
            };
            model.addColumn("Name");
            columns.forEach(c -> model.addColumn(c.getName()));
            for (Map.Entry<String, Object> e : map.entrySet()) {
                List<Object> cells = new ArrayList<>(List.of(e.getKey()));
                for (Field c : columns) cells.add(c.get(e.getValue()));
                model.addRow(cells.toArray());
            }
            JTable jTable = new JTable(model);
            JScrollPane scroll = new JScrollPane(jTable);
            JPanel panel = new JPanel(new java.awt.BorderLayout());
            panel.add(scroll);
            ((Table.Decorator) table.decorator().getConstructor().newInstance()).handle(jTable, scroll, panel, new ConfigSetting<>(field.getName(), map));
            tabs.addTab(field.getName(), panel);
            System.out.println("[" + featureName + "] " + field.getName() + ": " + map.size() + " rows, columns " + columnWidths(jTable));
        }
        if (java.awt.GraphicsEnvironment.isHeadless()) return null;
        JFrame frame = new JFrame(featureName + " config");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(tabs);
        frame.setSize(1000, 400);
        frame.setVisible(true);
        return frame;
    }

    static String columnWidths(JTable table) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < table.getColumnCount(); i++) {
            int max = table.getColumnModel().getColumn(i).getMaxWidth();
            out.add(table.getColumnName(i) + (max < 1000 ? "(max " + max + ")" : ""));
        }
        return String.join(" ", out);
    }
}
