package app.coroutine;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * A server answer the caller can't use: a failed status, 204 (not found) or a missing body. The
 * callers read the status as the field code.
 */
public class ApiException extends HttpException {
    public final int code;

    public ApiException(Response<?> response) {
        super(response);
        this.code = response.code();
    }
}
