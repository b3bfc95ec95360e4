package com.heytap.wearable.market.data.db;

import androidx.room.RoomDatabase;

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

import lazy.LazyImpl;
import lazy.LazyValue;

import transaction.TransactionRunner;

/**
 * 统一数据库【Room】
 */
public abstract class AppStoreDatabase extends RoomDatabase implements TransactionRunner {
    /**
     * 单例获取入口
     */
    public static final LazyValue<AppStoreDatabase> instance = new LazyImpl<>(DatabaseBuilder.instance, null, 2);

    /**
     * These are implemented by the generated AppStoreDatabase_Impl class that DatabaseBuilder
     * instantiates.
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

    @Override
    public void runInTransaction(final Runnable body) {
        // body runs between l() and m(). q() runs only if body returns normally, while m() runs in
        // finally even when body throws, and the exception still propagates.
        f();
        l();

        try {
            body.run();
            q();
        } finally {
            m();
        }
    }

    public static final class Companion {
        private Companion() {
            super();
        }

        /**
         * AppStoreDatabase instance getter
         *
         * @return AppStoreDatabase
         */
        public final AppStoreDatabase getInstance() {
            // The first access builds the database through DatabaseBuilder.
            return (AppStoreDatabase) ((LazyImpl) AppStoreDatabase.instance).getValue();
        }
    }

    public static final Companion Companion = new Companion();
}
