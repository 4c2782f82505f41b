// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.config.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;

@Retention(RetentionPolicy.RUNTIME)
public @interface Dropdown {
    Class<? extends Options> options() default Options.class;
    boolean multi() default false;

    interface Options<T> {
        Collection<T> options();
    }
}
