package app.main;

import io.reactivex.functions.Function;

/**
 * Hands the page Observable that NextPageLoader or HomeListLoader returns on to flatMap unchanged.
 */
public final class NextPageFunction implements Function<Object, Object> {

    public static final NextPageFunction INSTANCE = new NextPageFunction();

    @Override
    public Object apply(Object observable) {
        return observable;
    }
}
