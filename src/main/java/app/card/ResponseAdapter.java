package app.card;

import app.coroutine.ApiException;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function2;

import retrofit2.Response;

/**
 * Hands a usable server answer (successful, not 204, with a body) and its body to mapper, whose
 * result is the next source; any other answer fails with an ApiException carrying its code.
 */
public final class ResponseAdapter<T> implements Function<Response<T>, ObservableSource<?>> {
    public final Function2 mapper;

    public ResponseAdapter(Function2 mapper) {
        this.mapper = mapper;
    }

    @Override
    public ObservableSource<?> apply(Response<T> response) {
        T body = response.body();
        if (response.isSuccessful() && response.code() != 204 && body != null) {
            return (ObservableSource<?>) mapper.invoke(response, body);
        }
        throw new ApiException(response);
    }
}
