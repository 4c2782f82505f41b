// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.managers;

import eu.garvibex.api.game.items.Item;
import eu.garvibex.api.game.items.ItemCategory;
import eu.garvibex.api.game.items.SelectableItem;
import eu.garvibex.stub.World;

import java.util.Collection;
import java.util.stream.Collectors;

/** The hero's items from the world file; using one that is ready starts its cooldown. */
public class HeroItemsAPI {
    private final World world;

    public HeroItemsAPI(World world) {
        this.world = world;
    }

    public Collection<Item> getItems(ItemCategory category) {
        return world.items.stream().filter(item -> item.category == category).collect(Collectors.toList());
    }

    public boolean useItem(SelectableItem selectable) {
        if (selectable == null) return false;
        Item item = world.items.stream().filter(i -> i.id.equals(selectable.getId())).findFirst().orElse(null);
        if (item == null || !useItem(item, 0)) return false;
        if (selectable instanceof SelectableItem.Formation) world.hero.formation = (SelectableItem.Formation) selectable;
        if (selectable instanceof SelectableItem.Laser) world.hero.laser = (SelectableItem.Laser) selectable;
        return true;
    }

    /** Uses the item unless it is on cooldown or was used less than minWait milliseconds ago. */
    public boolean useItem(Item item, double minWait) {
        if (!item.ready || System.currentTimeMillis() - item.usedAt < minWait) return false;
        item.usedAt = System.currentTimeMillis();
        world.log("use item " + item.id);
        if (item.cooldown > 0) {
            item.ready = false;
            item.readyAt = world.tick + item.cooldown;
        }
        return true;
    }
}
