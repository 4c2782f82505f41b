// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.game.entities;

import eu.garvibex.api.game.enums.EntityEffect;
import eu.garvibex.api.game.other.Health;
import eu.garvibex.api.game.other.Locatable;

import java.util.HashSet;
import java.util.Set;

public class Ship extends Entity {
    public String name;
    public int hp;
    public int maxHp;
    public int shield;
    public int maxShield;
    public boolean enemy;
    /** Id of the entity this ship attacks, 0 for none. */
    public int attacking;
    public Set<EntityEffect> effects = new HashSet<>();

    public Health getHealth() {
        return new Health(this);
    }

    public EntityInfo getEntityInfo() {
        return new EntityInfo();
    }

    public boolean isAttacking(Locatable other) {
        return attacking != 0 && other instanceof Entity && ((Entity) other).getId() == attacking;
    }

    public boolean hasEffect(EntityEffect effect) {
        return effects.contains(effect);
    }

    public class EntityInfo {
        public String getUsername() {
            return name;
        }

        public boolean isEnemy() {
            return enemy;
        }
    }
}
