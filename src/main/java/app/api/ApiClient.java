/*
 * Builds the two Retrofit proxies, Service and LayerApi, on one OkHttp client with a logging
 * interceptor, protostuff bodies and RxJava 2 call adapters. Each method returns an Observable of
 * the whole Response, so an HTTP error status arrives as an item rather than an error. Whoever
 * subscribes must check the status and body themselves, as ResponseAdapter does.
 */
package app.api;

import app.http.common.LoggingInterceptor;
import com.heytap.appstore.watch.domain.AppDetailDto;
import com.heytap.appstore.watch.domain.AppDownloadDto;
import com.heytap.appstore.watch.domain.UpgradeWrapReq;
import com.heytap.appstore.watch.domain.UrgradeWrapDto;
import com.heytap.appstore.watch.domain.v2.ProtocolResult;
import com.heytap.appstore.watch.domain.v2.ViewLayerDto;
import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The store server's API. Bodies are protostuff; a 204 answer means "not found". The server's
 * address is the setting {@link #BASE_URL_KEY} (a system property), read once when the class loads.
 */
public final class ApiClient {
    public static final String BASE_URL_KEY = "market.server.url";

    /**
     * Paths are relative, so each one resolves against the base address. getPages and getHomePage
     * send the same request.
     */
    public interface Service {
        @GET("home")
        Observable<Response<ViewLayerDto>> getPages(@Query("start") int start, @Query("size") int size);

        @GET("home")
        Observable<Response<ViewLayerDto>> getHomePage(@Query("start") int start, @Query("size") int size);

        @GET("layer/{id}")
        Observable<Response<ViewLayerDto>> getAppDetail(@Path("id") long id);

        /**
         * getDownloadInfo and getPackageDetail query the same detail endpoint, one by app id and
         * type and the other by package name; flag and module pass through as given.
         */
        @GET("detail")
        Observable<Response<AppDetailDto>> getDownloadInfo(@Query("appId") long appId, @Query("appType") int appType,
                @Query("flag") int flag, @Query("module") String module);

        @GET("detail")
        Observable<Response<AppDetailDto>> getPackageDetail(@Query("pkg") String pkgName, @Query("flag") int flag,
                @Query("module") String module);

        @GET("download")
        Observable<Response<AppDownloadDto>> getDownloadUrl(@Query("appId") long appId, @Query("verId") long verId,
                @Query("type") String type, @Query("source") int source);

        @GET("protocol")
        Observable<Response<ProtocolResult>> getProtocol(@Query("lang") String lang);

        /**
         * This is the only POST, and ProtostuffConverterFactory.requestBodyConverter writes the
         * request object as its body.
         */
        @POST("upgrade")
        Observable<Response<UrgradeWrapDto>> checkUpgrade(@Body UpgradeWrapReq request);
    }

    public interface LayerApi {
        @GET("layer/{id}")
        Observable<Response<ViewLayerDto>> getViewLayer(@Path("id") long id, @Query("start") int start, @Query("size") int size);
    }

    public static final Service service;
    public static final LayerApi layerApi;

    static {
        // A single client serves both proxies, so they share its connection pool and the
        // interceptor tagged ApiClient.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor("ApiClient")).build();
        // Retrofit.baseUrl throws when the property is unset, is not a valid URL, or has a path
        // without a trailing '/'. That fails this class's initialisation and every later use of
        // it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_KEY))
                .client(client)
                .addConverterFactory(new ProtostuffConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Retrofit returns a dynamic proxy per interface and reads each method's annotations when
        // that method is first called.
        service = retrofit.create(Service.class);
        layerApi = retrofit.create(LayerApi.class);
    }

    private ApiClient() {
    }
}
