// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.config.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Number {
    int min() default 0;
    int max() default Integer.MAX_VALUE;
    int step() default 1;
}
