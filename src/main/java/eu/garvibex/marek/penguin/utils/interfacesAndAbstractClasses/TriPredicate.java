package eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses;

import java.util.Objects;

public interface TriPredicate<T,U,M> {

    boolean test(T t, U u, M m);

    default TriPredicate<T, U, M> and(TriPredicate<? super T, ? super U, ? super M> other) {
        Objects.requireNonNull(other);
        // Short-circuits: other runs only when this test is true.
        return (t, u, m) -> (test(t, u, m) && other.test(t, u, m));
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    default TriPredicate<T, U, M> or(TriPredicate<? super T, ? super U, ? super M> other) {
        Objects.requireNonNull(other);
        // Equivalent to test || other.test; other runs only when this test is false.
        return (t, u, m) -> !((isZero(test(t, u, m) ? 1 : 0)) && !(isNonZero(other.test(t, u, m) ? 1 : 0)));
    }

    default TriPredicate<T, U, M> negate() {
        // Logical negation of test.
        return (t, u, m) -> isZero(test(t, u, m) ? 1 : 0);
    }

}
