/*
 * Three-argument counterpart of BiConsumer. andThen returns a consumer that runs this one and then
 * after with the same arguments; a null after is rejected at once.
 */
package eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses;

import java.util.Objects;

public interface TriConsumer<T, U, M> {

    void accept(T t, U u, M m);

    default TriConsumer<T, U, M> andThen(TriConsumer<? super T, ? super U, ? super M> after) {
        Objects.requireNonNull(after);

        return (t, u, m) -> {
            accept(t, u, m);
            after.accept(t, u, m);
        };
    }

}
