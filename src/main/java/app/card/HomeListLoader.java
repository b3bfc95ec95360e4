/*
 * Builds the first home page request, offset 0 and page size 10, and returns the API service's
 * observable for it.
 */
package app.card;

import app.api.ApiClient;

import java.util.concurrent.Callable;

public final class HomeListLoader implements Callable {

    public static final HomeListLoader instance = new HomeListLoader();

    @Override
    public final Object call() {
        return ApiClient.service.getHomePage(0, 10);
    }
}
