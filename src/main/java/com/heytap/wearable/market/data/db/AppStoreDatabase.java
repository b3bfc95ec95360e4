/*
 * Room database for the market app, declaring abstract DAO accessors that Room implements and one
 * lazily built shared instance. The instance field runs build() on first access, and both
 * Companion.getInstance and the static getInstance read that lazy value. runInTransaction lets
 * callers that only know TransactionRunner run a block of work atomically on this database.
 */
package com.heytap.wearable.market.data.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.db.migration.PrivacyTableMigration;
import app.db.migration.ResourceViewMigration;
import app.lifecycle.AppGlobals;

import app.data.dao.AppInfoDao;
import app.data.dao.DetailDao;
import app.data.dao.DownloadInfoDao;
import app.data.dao.HomeResourceDataSourceProvider;
import app.data.dao.ImageStore;
import app.data.dao.LocalResourceDao;
import app.data.dao.PagingSourceDao;
import app.data.dao.QueueDao;
import app.data.dao.RecordDao;
import app.data.dao.ResourceDao;
import app.data.dao.ResourceLiveDao;
import app.data.dao.SummaryDao;
import app.data.dao.TaskDao;
import app.data.dao.TopicDao;
import app.data.dao.TopicResourceDao;
import app.data.dao.UpgradeDialogDao;

import download.db.BlockDao;
import download.db.BreakPointDao;
import download.db.DirtyDao;
import download.db.FileDao;

import kotlin.Lazy;
import kotlin.LazyKt;

import transaction.TransactionRunner;

/**
 * 统一数据库【Room】
 */
public abstract class AppStoreDatabase extends RoomDatabase implements TransactionRunner {
    /**
     * 单例获取入口
     */
    public static final Lazy<AppStoreDatabase> instance = LazyKt.lazy(AppStoreDatabase::build);

    /**
     * Most DAO types in this group are declared again in the next group under a second name.
     * QueueDao, ResourceDao and TopicDao appear only here.
     */
    public abstract DownloadInfoDao packageDao();

    public abstract ImageStore downloadDao();

    public abstract UpgradeDialogDao cacheDao();

    public abstract AppInfoDao updateDao();

    public abstract LocalResourceDao recordDao();

    public abstract DetailDao detailDao();

    public abstract HomeResourceDataSourceProvider homeResourceDataSourceProvider();

    public abstract PagingSourceDao pagingSourceDao();

    public abstract QueueDao queueDao();

    public abstract RecordDao recordInfoDao();

    public abstract ResourceDao resourceDao();

    public abstract ResourceLiveDao resourceLiveDao();

    public abstract SummaryDao summaryDao();

    public abstract TaskDao taskDao();

    public abstract TopicDao topicDao();

    public abstract TopicResourceDao topicResourceDao();

    // The generated class implements each DAO under the names below; the names above are the same
    // DAOs (packageDao() is getDownloadInfoDao(), topicResourceDao() is dataRecordDao(), ...).
    public abstract DownloadInfoDao getDownloadInfoDao();

    public abstract ImageStore getPrivacyDao();

    public abstract UpgradeDialogDao getUpgradeDialogDao();

    public abstract AppInfoDao getUpgradeResourceDao();

    public abstract LocalResourceDao getLocalResourceDao();

    public abstract DetailDao getDetailDao();

    public abstract HomeResourceDataSourceProvider getHomeResourceDao();

    public abstract PagingSourceDao getTopicResourceDao();

    public abstract RecordDao getUpgradeDialogResourceDao();

    public abstract ResourceLiveDao getDownloadResourceDao();

    public abstract SummaryDao getDetailResourceDao();

    public abstract TaskDao getDownloadTaskDao();

    public abstract TopicResourceDao dataRecordDao();

    /**
     * These four download-storage DAOs, from the download.db package, are declared only once.
     */
    public abstract BreakPointDao getBreakPointDao();

    public abstract BlockDao getBlockDao();

    public abstract FileDao getFileDao();

    public abstract DirtyDao getDirtyDao();

    @Override
    public void runInTransaction(final Runnable body) {
        // Room throws here on the main thread unless main-thread queries were allowed, and build()
        // does not allow them.
        assertNotMainThread();
        // setTransactionSuccessful is reached only if body returns normally. An exception skips
        // it, so endTransaction in the finally block rolls the work back and the exception
        // propagates.
        beginTransaction();

        try {
            body.run();
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public static final class Companion {
        /**
         * The constructor is private, so the static Companion field is the only instance.
         */
        private Companion() {
            super();
        }

        /**
         * AppStoreDatabase instance getter
         *
         * @return AppStoreDatabase
         */
        public final AppStoreDatabase getInstance() {
            // The first call runs build() under the lazy's default synchronization; every later
            // call returns the same database object.
            return AppStoreDatabase.instance.getValue();
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * Builds hmk_market.db with Room's builder: databases from versions 1 to 14 are recreated, 1000
     * and 1001 are migrated to 1002. (DatabaseBuilder, an inlined copy of Room's builder on its
     * private internals, stays out of the build.)
     */
    static AppStoreDatabase build() {
        // Opening a file whose version is 1 through 14 drops and recreates all tables, so its data
        // is lost. Room rejects the build if either migration starts or ends at one of those
        // versions.
        return Room.databaseBuilder(AppGlobals.getContext(), AppStoreDatabase.class, "hmk_market.db")
                .fallbackToDestructiveMigrationFrom(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14)
                .addMigrations(new PrivacyTableMigration(), new ResourceViewMigration())
                .build();
    }

    /** The singleton for Kotlin callers, which reach it as AppStoreDatabase.getInstance(). */
    public static AppStoreDatabase getInstance() {
        // Returns the same object as Companion.getInstance and instance.getValue().
        return Companion.getInstance();
    }
}
