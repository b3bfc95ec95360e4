/*
 * Exercises the store API client against the local store server that setUp starts. Paging the home
 * feed fills the database until the last page, an unknown package comes back as a 204 that the
 * detail fetch raises as an ApiException, and an upgrade check stores the newer version code.
 * Database reads and the loaders run on one worker thread through bg, and the shared application
 * context is set before each test.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.Cursor;

import app.card.FetchPagesOnSuccess;
import app.card.NextPageLoader;
import app.card.PackageDetailFetch;
import app.card.UpgradeRequestBuilder;
import app.coroutine.ApiException;
import app.download.LocalResource;
import app.lifecycle.AppGlobals;
import app.model.ResourceType;
import com.heytap.appstore.watch.domain.AppDetailDto;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Response;
import storestub.StoreServer;

/** The store's calls through ApiClient, against the server stand-in, as the app's loaders and mappers use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {
    /**
     * One thread per test instance; tearDown interrupts it, so work still pending after a bg
     * timeout does not linger.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        // startShared also returns the server's base address, which the first test uses to build
        // the expected icon URL.
        StoreServer.startShared();
        AppGlobals.context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        worker.shutdownNow();
    }

    // Room refuses the main thread.
    private <T> T bg(Callable<T> call) throws Exception {
        // Waits at most 20 seconds; a timeout or an exception inside the call fails the test.
        return worker.submit(call).get(20, TimeUnit.SECONDS);
    }

    @Test
    public void homeFeedIsStoredPageByPageUntilTheLastPage() throws Exception {
        // apply(true) loads the first page and emits TRUE once it is stored.
        assertEquals(Boolean.TRUE, bg(() -> new FetchPagesOnSuccess<>().apply(true).blockingFirst()));
        // The first page's apps are rows of the database, with the fields the server worked out.
        try (Cursor c = bg(() -> AppStoreDatabase.getInstance().query("SELECT pkgName, iconUrl FROM Resource WHERE appId = 101", null))) {
            c.moveToFirst();
            assertEquals("com.example.wear.weather", c.getString(0));
            // The stored icon address is the server base followed by the image path with a size
            // and quality suffix.
            assertEquals(StoreServer.startShared() + "img/icon_blue.png.w100-h100-q90.webp", c.getString(1));
        }
        // The catalog's 12 home cards make two pages of 10: the second ends the feed ...
        assertEquals(Boolean.TRUE, bg(() -> ((Observable<?>) NextPageLoader.instance.call()).blockingFirst()));
        // ... so no third page is asked for.
        assertEquals(Boolean.FALSE, bg(() -> ((Observable<?>) NextPageLoader.instance.call()).blockingFirst()));
    }

    @Test
    public void unknownPackageIsNotFound() {
        Response<AppDetailDto> response = ApiClient.service.getPackageDetail("com.example.none", 0, "detail").blockingFirst();
        // An unknown package answers 204 with no body, not an error status.
        assertEquals(204, response.code());
        assertNull(response.body());
        // The detail screen's fetch turns it into the error that its handlers read as "not found".
        try {
            ((Observable<?>) new PackageDetailFetch<>("com.example.none", "detail").apply(true)).blockingFirst();
            fail();
        } catch (ApiException e) {
            // The exception keeps the response's status code in its code field.
            assertEquals(204, e.code);
        }
    }

    @Test
    public void upgradeCheckSendsTheInstalledVersionAndStoresTheNewerOne() throws Exception {
        // One installed package at version code 2010000 is sent in the upgrade request.
        List<LocalResource> installed = Collections.singletonList(
                new LocalResource("com.heytap.wearable.market", 2010000, "2.1.0", false, ResourceType.APP, 0, 0));
        assertEquals(Boolean.TRUE, bg(() -> ((Observable<?>) UpgradeRequestBuilder.instance.apply(installed)).blockingFirst()));
        try (Cursor c = bg(() -> AppStoreDatabase.getInstance().query("SELECT verCode FROM Resource WHERE pkgName = 'com.heytap.wearable.market'", null))) {
            c.moveToFirst();
            // 2010100 is the newer version that the server offers and the check stores.
            assertEquals(2010100, c.getLong(0));
        }
    }
}
