/*
 * Three-argument counterpart of BiPredicate whose and, or and negate combinators return new
 * lambdas over the same three arguments.
 */
package eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses;

import java.util.Objects;

public interface TriPredicate<T,U,M> {

    boolean test(T t, U u, M m);

    default TriPredicate<T, U, M> and(TriPredicate<? super T, ? super U, ? super M> other) {
        Objects.requireNonNull(other);
        // Short-circuits, so other runs only when this test is true; a null other is rejected when
        // the combinator is built, not when it runs.
        return (t, u, m) -> (test(t, u, m) && other.test(t, u, m));
    }

    default TriPredicate<T, U, M> or(TriPredicate<? super T, ? super U, ? super M> other) {
        Objects.requireNonNull(other);
        // other runs only when this test is false.
        return (t, u, m) -> test(t, u, m) || other.test(t, u, m);
    }

    default TriPredicate<T, U, M> negate() {
        return (t, u, m) -> !test(t, u, m);
    }

}
