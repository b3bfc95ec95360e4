/*
 * Exercises AppStoreDatabase through its DAOs: the file-backed singleton and its version, a
 * migration from a file built by hand at schema 1000, and in-memory databases for the upgrade
 * list, the timing of upgrade notices and home paging. Every DAO call goes through bg, which
 * submits to this test's single worker and waits up to 10 s. The worker is shut down after each
 * test. The schema-1000 tables are created with plain SQLiteDatabase, so Room reaches version 1002
 * by migrating them rather than by creating the file.
 */
package com.heytap.wearable.market.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import androidx.paging.PositionalDataSource;
import androidx.room.Room;
import androidx.room.paging.LimitOffsetDataSource;
import org.robolectric.RuntimeEnvironment;

import app.download.DataRecord;
import app.download.DownloadTask;
import app.download.HomeItem;
import app.download.LocalResource;
import app.download.LocalizedText;
import app.download.Resource;
import app.download.UpgradeDialog;
import app.lifecycle.AppGlobals;
import app.model.ActionType;
import app.model.CardExpandType;
import app.model.DataType;
import app.model.DownloadType;
import app.model.LocalStatus;
import app.model.PauseReason;
import app.model.ResourceType;
import app.model.SourceType;
import app.resource.HomeResource;
import app.resource.UpgradeResource;
import com.heytap.wearable.market.statistics.StatisticsInfo;

import io.reactivex.observers.TestObserver;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The store's database as the jobs use it. Room refuses the main thread, so DAO calls run on a worker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppStoreDatabaseTest {
    /**
     * Each test instance gets its own worker, which tearDown stops.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        worker.shutdownNow();
    }

    private <T> T bg(Callable<T> call) throws Exception {
        // The 10 s limit turns a hung query into a TimeoutException rather than a stuck test.
        return worker.submit(call).get(10, TimeUnit.SECONDS);
    }

    private static Resource resource(long appId, String pkg, long verCode) {
        // Arguments follow the schema-1000 Resource columns plus resourceType. verId is appId ×
        // 10, verName is "v" + verCode and appName is "App" + appId, so resource(1, …) is App1,
        // the name later assertions expect. outDate is false, verExplain is null and resourceType
        // is APP.
        return new Resource(appId, appId * 10, pkg, verCode, "v" + verCode, "App" + appId, appId, "", 0, "", 100, "100B", "", false, null, ResourceType.APP);
    }

    private static LocalResource installed(String pkg, long versionCode) {
        // Arguments are pkgName, versionCode and versionName ("v" + versionCode), then isSystem
        // false, resourceType APP, and install and update times of 0.
        return new LocalResource(pkg, versionCode, "v" + versionCode, false, ResourceType.APP, 0, 0);
    }

    private static DownloadTask task(long appId, LocalStatus status) {
        // Builds a paused UPGRADE download from FROM_HEALTH at 0.5 progress with PAUSE_NO_NETWORK,
        // so the enum fields can be checked after a round trip.
        return new DownloadTask(appId, 1, "p" + appId, "App", 3, false, StatisticsInfo.DEFAULT, SourceType.FROM_HEALTH, 0, DownloadType.UPGRADE, 0.5f, status, PauseReason.PAUSE_NO_NETWORK, false, 1);
    }

    @Test
    public void singletonOpensAtCurrentVersionStoresRecordsAndObserversSeeLaterInserts() throws Exception {
        AppGlobals.context = app;
        AppStoreDatabase db = AppStoreDatabase.Companion.getInstance();
        // Asking for the writable database makes Room open the file, so the version read is the
        // one Room created or migrated to.
        assertEquals(1002, (int) bg(() -> db.getOpenHelper().getWritableDatabase().getVersion()));
        // The singleton outlives a test: start from empty tables.
        bg(() -> {
            db.clearAllTables();
            return null;
        });

        // data1 7 is the key the lookups use, and updateTime 1234 is the value the invalidation
        // must reset.
        DataRecord record = new DataRecord(DataType.TOPIC_QUERY, 7, 0, 0, "", "", "", 1234);
        bg(() -> db.dataRecordDao().insert(record));
        assertEquals(record, bg(() -> db.dataRecordDao().findByTypeAndData1(DataType.TOPIC_QUERY, 7)));
        // Invalidating the topic cache keeps the row and zeroes its time.
        assertEquals(1, (int) bg(() -> db.dataRecordDao().deleteByTypeAndId(DataType.TOPIC_QUERY, 7)));
        assertEquals(0, bg(() -> db.dataRecordDao().observeByTypeAndData1(DataType.TOPIC_QUERY, 7).blockingGet()).updateTime);

        // The stream emits the current statuses on subscribe and again after each change to the
        // table. awaitCount(1) before the insert makes the empty list the first value, and the
        // inserted paused task gives [DOWNLOAD_PAUSE] as the second.
        TestObserver<List<LocalStatus>> statuses = db.getDownloadTaskDao().observeStatuses().test();
        statuses.awaitCount(1);
        bg(() -> db.getDownloadTaskDao().insertAndReturnId(task(5, LocalStatus.DOWNLOAD_PAUSE)));
        statuses.awaitCount(2);
        statuses.assertValueAt(0, Collections.emptyList());
        statuses.assertValueAt(1, Collections.singletonList(LocalStatus.DOWNLOAD_PAUSE));
        statuses.dispose();

        // Reading the row back shows that downloadType, source and taskReason convert to and from
        // their stored columns.
        DownloadTask stored = bg(() -> db.getDownloadTaskDao().getAll()).get(0);
        assertEquals(DownloadType.UPGRADE, stored.downloadType);
        assertEquals(SourceType.FROM_HEALTH, stored.source);
        assertEquals(PauseReason.PAUSE_NO_NETWORK, stored.taskReason);
    }

    @Test
    public void databaseAt1000MigratesTo1002KeepingRows() throws Exception {
        AppGlobals.context = app;
        // The raw file is given the database's name, hmk_market.db, so that build() opens it
        // instead of creating a new file.
        File file = app.getDatabasePath("hmk_market.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Creates all 13 schema-1000 tables, including room_master_table.
        for (String sql : SCHEMA_1000) {
            old.execSQL(sql);
        }
        // com.a is version 7 in the store and version 6 installed, so after the migration it must
        // be one upgrade. The Resource row has 15 values, one per schema-1000 column, with no
        // resourceType.
        old.execSQL("INSERT INTO Resource VALUES (1, 10, 'com.a', 7, 'v7', 'A', 1, '', 0, '', 100, '100B', '', 0, NULL)");
        old.execSQL("INSERT INTO LocalResource VALUES ('com.a', 6, 'v6', 0, 0, 0)");
        // setVersion writes SQLite's user_version, which Room compares with 1002 to choose the
        // migrations to run.
        old.setVersion(1000);
        old.close();

        AppStoreDatabase db = AppStoreDatabase.build();
        // The old rows stay readable, and resourceType reads as APP, the value the migration gave
        // the new column.
        assertEquals(1002, (int) bg(() -> db.getOpenHelper().getWritableDatabase().getVersion()));
        List<UpgradeResource> upgrades = bg(() -> db.getUpgradeResourceDao().listAll());
        assertEquals(1, upgrades.size());
        assertEquals("com.a", upgrades.get(0).pkgName);
        assertEquals(ResourceType.APP, upgrades.get(0).resourceType);

        // Storing and reading back a policy shows the migration created Privacy. loadImage returns
        // the fourth argument's bytes, {1, 2, 3}, not the {9} passed last.
        byte[] policy = {1, 2, 3};
        bg(() -> {
            db.getPrivacyDao().store(new LocalizedText("en", "p", "u", policy, new byte[]{9}));
            return null;
        });
        assertTrue(Arrays.equals(policy, db.getPrivacyDao().loadImage("en").blockingFirst()));
        db.close();
    }

    @Test
    public void upgradeListHoldsOnlyInstalledAppsWithHigherLiveVersions() throws Exception {
        // In-memory databases start empty and are dropped on close, so these tests share no rows
        // with the singleton.
        AppStoreDatabase db = Room.inMemoryDatabaseBuilder(app, AppStoreDatabase.class).build();
        bg(() -> {
            // Four cases: com.older is 7 live and 6 installed, so it qualifies. com.same is
            // already at the live version. com.gone has 9 against 3 installed but is marked out of
            // date. com.absent is not installed. Only com.older may be listed, with status UPDATE.
            db.resourceDao().insertAll(Arrays.asList(resource(1, "com.older", 7), resource(2, "com.same", 7),
                    resource(3, "com.gone", 9), resource(4, "com.absent", 9)));
            // markOutDated takes an appId, here 3, which is com.gone.
            db.resourceDao().markOutDated(3);
            db.getLocalResourceDao().insertAll(Arrays.asList(installed("com.older", 6), installed("com.same", 7), installed("com.gone", 3)));
            return null;
        });
        List<UpgradeResource> upgrades = bg(() -> db.getUpgradeResourceDao().listAll());
        assertEquals(1, upgrades.size());
        assertEquals("com.older", upgrades.get(0).pkgName);
        assertEquals(LocalStatus.UPDATE, upgrades.get(0).localStatus);
        assertEquals(1, (int) bg(() -> db.getUpgradeResourceDao().count()));
        db.close();
    }

    @Test
    public void upgradeNoticeWaitsFiveMinutesAfterTheLastOneAndStopsOnceVersionIsNoticed() throws Exception {
        AppStoreDatabase db = Room.inMemoryDatabaseBuilder(app, AppStoreDatabase.class).build();
        long now = 10_000_000L;
        bg(() -> {
            db.resourceDao().insert(resource(1, "com.older", 7));
            db.getLocalResourceDao().insert(installed("com.older", 6));
            // Last noticed 60,000 ms (1 min) before now, inside the five-minute wait of 300,000
            // ms, so findById(now) must offer nothing.
            db.getUpgradeDialogDao().insert(new UpgradeDialog("com.older", 6, now - 60_000, 0));
            return null;
        });
        assertNull(bg(() -> db.getUpgradeDialogResourceDao().findById(now)));
        // Moved to 360,000 ms (6 min) before now, past the wait, so App1 is offered.
        assertEquals(1, (int) bg(() -> db.getUpgradeDialogDao().updateTime("com.older", now - 360_000)));
        assertNotNull(bg(() -> db.getUpgradeDialogResourceDao().findById(now)));
        assertEquals("App1", bg(() -> db.getUpgradeDialogResourceDao().findById(now)).appName);
        // Once the live version has been noticed, the app is no longer offered.
        assertEquals(1, (int) bg(() -> db.getUpgradeDialogDao().updateVersionCode("com.older", 7)));
        // The noticed version is now 7, equal to the live verCode, so nothing is returned even
        // though the wait has passed.
        assertNull(bg(() -> db.getUpgradeDialogResourceDao().findById(now)));
        db.close();
    }

    @Test
    public void homePagesTakeAppTitlesFromResourcesExceptForBanners() throws Exception {
        AppStoreDatabase db = Room.inMemoryDatabaseBuilder(app, AppStoreDatabase.class).build();
        bg(() -> {
            db.resourceDao().insert(resource(1, "com.older", 7));
            db.getLocalResourceDao().insert(installed("com.older", 6));
            // Item 1 is a TOPIC_RESOURCE card and item 2 a BANNER, and both have a RESOURCE action
            // pointing at resource 1. The card should take App1 and UPDATE from that resource,
            // while the banner keeps its own "banner" title.
            db.queueDao().insertAll(Arrays.asList(
                    new HomeItem(1, 0, CardExpandType.TOPIC_RESOURCE, 0, 0, 0, 0, 0, ActionType.RESOURCE, 1, null, "card", "", ""),
                    new HomeItem(2, 0, CardExpandType.BANNER, 0, 0, 1, 0, 0, ActionType.RESOURCE, 1, null, "banner", "", "pic")));
            return null;
        });
        // The DAO's paging factory is used directly and cast to LimitOffsetDataSource, so that
        // loadRange runs synchronously on the worker and reads rows from offset 0 with a limit of
        // 10.
        PositionalDataSource<HomeResource> source = (PositionalDataSource<HomeResource>) db.getHomeResourceDao().createFactory().create();
        List<HomeResource> page = bg(() -> ((LimitOffsetDataSource<HomeResource>) source).loadRange(0, 10));
        assertEquals(2, page.size());
        // The card's own title, "card", is replaced by the resource's App1.
        assertEquals("App1", page.get(0).title);
        assertEquals(LocalStatus.UPDATE, page.get(0).localStatus);
        assertEquals(CardExpandType.BANNER, page.get(1).cardExpandType);
        assertEquals("banner", page.get(1).title);
        // exists and count query the queue that the two HomeItems went into, apart from the joined
        // page.
        assertTrue(bg(() -> db.queueDao().exists(1)));
        assertEquals(2, (int) bg(() -> db.queueDao().count()));
        db.close();
    }

    /** The 13 tables of schema 1000: no Privacy table and no resourceType columns yet. */
    private static final String[] SCHEMA_1000 = {
        "CREATE TABLE `Data` (`dataType` INTEGER NOT NULL, `data1` INTEGER NOT NULL, `data2` INTEGER NOT NULL, `data3` INTEGER NOT NULL, `data4` TEXT NOT NULL, `data5` TEXT NOT NULL, `data6` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`dataType`, `data1`, `data4`))",
        "CREATE TABLE `Resource` (`appId` INTEGER NOT NULL, `verId` INTEGER NOT NULL, `pkgName` TEXT NOT NULL, `verCode` INTEGER NOT NULL, `verName` TEXT NOT NULL, `appName` TEXT NOT NULL, `onlineTime` INTEGER NOT NULL, `iconUrl` TEXT NOT NULL, `dlCount` INTEGER NOT NULL, `dlDesc` TEXT NOT NULL, `size` INTEGER NOT NULL, `sizeDesc` TEXT NOT NULL, `shortDesc` TEXT NOT NULL, `outDate` INTEGER NOT NULL, `verExplain` TEXT, PRIMARY KEY(`appId`))",
        "CREATE TABLE `Home` (`id` INTEGER NOT NULL, `sync` INTEGER NOT NULL, `cardExpandType` INTEGER NOT NULL, `page` INTEGER NOT NULL, `pageId` INTEGER NOT NULL, `positionInPage` INTEGER NOT NULL, `cardId` INTEGER NOT NULL, `positionInCard` INTEGER NOT NULL, `actionType` INTEGER NOT NULL, `actionId` INTEGER NOT NULL, `actionParams` TEXT, `title` TEXT, `describe` TEXT, `imagePic` TEXT, PRIMARY KEY(`id`))",
        "CREATE TABLE `LocalResource` (`pkgName` TEXT NOT NULL, `versionCode` INTEGER NOT NULL, `versionName` TEXT NOT NULL, `isSystem` INTEGER NOT NULL, `installTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`pkgName`))",
        "CREATE TABLE `DownloadTask` (`appId` INTEGER NOT NULL, `verId` INTEGER NOT NULL, `pkgName` TEXT NOT NULL, `appName` TEXT NOT NULL, `verCode` INTEGER NOT NULL, `isDetail` INTEGER NOT NULL, `ext` TEXT NOT NULL, `from` INTEGER NOT NULL, `sortKey` INTEGER NOT NULL, `downloadType` TEXT NOT NULL, `percent` REAL NOT NULL, `downloadStatus` INTEGER NOT NULL, `taskReason` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`appId`))",
        "CREATE TABLE `DownloadInfo` (`verId` INTEGER NOT NULL, `appId` INTEGER NOT NULL, `pkgName` TEXT NOT NULL, `md5` TEXT NOT NULL, `headerMd5` TEXT, `downUrl` TEXT NOT NULL, PRIMARY KEY(`verId`))",
        "CREATE TABLE `Detail` (`appId` INTEGER NOT NULL, `sizeDesc` TEXT NOT NULL, `developer` TEXT NOT NULL, `dlCount` INTEGER NOT NULL, `dlDesc` TEXT NOT NULL, `desc` TEXT NOT NULL, `screenshots` TEXT NOT NULL, PRIMARY KEY(`appId`))",
        "CREATE TABLE `Topic` (`topicId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `sync` INTEGER NOT NULL, `cardExpandType` INTEGER NOT NULL, `page` INTEGER NOT NULL, `pageId` INTEGER NOT NULL, `positionInPage` INTEGER NOT NULL, `cardId` INTEGER NOT NULL, `positionInCard` INTEGER NOT NULL, `actionType` INTEGER NOT NULL, `actionId` INTEGER NOT NULL, `actionParams` TEXT, `title` TEXT, `describe` TEXT, `imagePic` TEXT, PRIMARY KEY(`id`, `topicId`))",
        "CREATE TABLE `UpgradeDialog` (`pkgName` TEXT NOT NULL, `versionCode` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`pkgName`))",
        "CREATE TABLE `BreakPoint` (`id` INTEGER NOT NULL, `url` TEXT NOT NULL, `etag` TEXT, `parentPath` TEXT NOT NULL, `fileName` TEXT, `onlyParentPath` INTEGER NOT NULL, `chunked` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE `BreakPointBlock` (`hostId` INTEGER NOT NULL, `blockIndex` INTEGER NOT NULL, `startOffset` INTEGER NOT NULL, `contentLength` INTEGER NOT NULL, `contentOffset` INTEGER NOT NULL, PRIMARY KEY(`hostId`, `blockIndex`))",
        "CREATE TABLE `BreakPointFile` (`url` TEXT NOT NULL, `fileName` TEXT NOT NULL, PRIMARY KEY(`url`))",
        "CREATE TABLE `BreakPointDirty` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
    };
}
