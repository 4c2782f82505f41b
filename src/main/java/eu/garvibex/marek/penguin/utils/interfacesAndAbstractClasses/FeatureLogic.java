package eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses;

import java.util.function.BiConsumer;

/**
 * Pairs refuse with BiConsumer's accept, both taking the same arguments.
 */
public interface FeatureLogic<T, U> extends BiConsumer<T, U> {
    void refuse(T t, U u);

    @Override
    void accept(T t, U u);
}
