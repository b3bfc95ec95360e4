/*
 * Implements the Room database for the app store data: it creates, checks and drops a schema of
 * fourteen tables and six views, tells the change tracker which tables each view reads, and hands
 * out one lazily built DAO of each kind. Room's RoomDatabase base class calls createOpenHelper and
 * createInvalidationTracker while it initialises. The open helper's delegate then either creates
 * the schema on a new file or validates an existing one against the expected definitions, and
 * stores the open database in onOpen. TABLES and VIEWS drive clearing and dropping, so they, the
 * tracker's table list, createAllTables and onValidateSchema must all name the same objects. DAO
 * getters share state only through the volatile cache fields, and the alias methods go through
 * those getters, so each DAO kind has one instance per database object.
 */
package com.heytap.wearable.market.data.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import download.db.BlockDao;
import download.db.BlockDaoImpl;
import download.db.BreakPointDao;
import download.db.BreakPointDaoImpl;
import download.db.DirtyDao;
import download.db.DirtyDaoImpl;
import download.db.FileDao;
import download.db.FileDaoImpl;

import dao.DataDao;
import app.data.dao.DataDaoImpl;
import app.data.dao.DetailDao;
import app.data.dao.DetailDaoImpl;
import dao.DetailResourceDao;
import app.data.dao.DetailResourceDaoImpl;
import app.data.dao.DownloadInfoDao;
import app.data.dao.DownloadInfoDaoImpl;
import dao.DownloadResourceDao;
import dao.DownloadResourceDaoImpl;
import dao.DownloadTaskDao;
import dao.DownloadTaskDaoImpl;
import dao.HomeDao;
import app.data.dao.HomeDaoImpl;
import dao.HomeResourceDao;
import app.data.dao.HomeResourceDaoImpl;
import app.data.dao.LocalResourceDao;
import app.data.dao.LocalResourceDaoImpl;
import dao.PrivacyDao;
import app.data.dao.PrivacyDaoImpl;
import app.data.dao.ResourceDao;
import app.data.dao.ResourceDaoImpl;
import app.data.dao.ResourceDaoImpl2;
import app.data.dao.TopicDao;
import app.data.dao.TopicDaoImpl;
import app.data.dao.TopicResourceDao;
import app.data.dao.PagingSourceDao;
import app.data.dao.TaskDao;
import app.data.dao.SummaryDao;
import app.data.dao.ResourceLiveDao;
import app.data.dao.RecordDao;
import app.data.dao.HomeResourceDataSourceProvider;
import app.data.dao.AppInfoDao;
import app.data.dao.ImageStore;
import dao.TopicResourceDaoImpl;
import app.data.dao.UpgradeDialogDao;
import app.data.dao.UpgradeDialogDaoImpl;
import dao.UpgradeDialogResourceDao;
import dao.UpgradeResourceDao;
import app.data.dao.UpgradeResourceDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import upgrade.UpgradeDialogResourceDaoImpl;

/**
 * Each instance owns its own set of cached DAOs, because the cache fields and the monitor used to
 * fill them belong to the instance and not to the class.
 */
public final class AppStoreDatabase_Impl extends AppStoreDatabase {
  public static final int DEFAULT_VALUE;

  /**
   * Each volatile field here caches one DAO, built on first request by its getter while holding
   * this object's lock. Volatile lets the getter's unlocked first read see a fully constructed
   * instance written by another thread. Null means that DAO has not been requested yet.
   */
  public volatile DataDao dataDao;

  /**
   * Holds a ResourceDaoImpl2 instance, filled by resourceDao().
   */
  public volatile ResourceDao resourceDao;

  /**
   * Filled by queueDao(), which builds a HomeDaoImpl.
   */
  public volatile HomeDao homeDao;

  /**
   * Filled by getHomeResourceDao(). homeResourceDataSourceProvider() returns the same instance as
   * a HomeResourceDataSourceProvider.
   */
  public volatile HomeResourceDao homeResourceDao;

  /**
   * Filled by getLocalResourceDao(). recordDao() returns the same instance.
   */
  public volatile LocalResourceDao localResourceDao;

  /**
   * Filled by getUpgradeResourceDao(). updateDao() returns it typed as AppInfoDao.
   */
  public volatile UpgradeResourceDao upgradeResourceDao;

  /**
   * Filled by getUpgradeDialogDao(). cacheDao() returns the same instance.
   */
  public volatile UpgradeDialogDao upgradeDialogDao;

  /**
   * Filled by getUpgradeDialogResourceDao(). recordInfoDao() returns it typed as RecordDao.
   */
  public volatile UpgradeDialogResourceDao upgradeDialogResourceDao;

  /**
   * Filled by getDownloadTaskDao(). taskDao() returns it typed as TaskDao.
   */
  public volatile DownloadTaskDao downloadTaskDao;

  /**
   * Filled by getDownloadInfoDao(). packageDao() returns the same instance.
   */
  public volatile DownloadInfoDao downloadInfoDao;

  /**
   * Filled by getDownloadResourceDao(). resourceLiveDao() returns it typed as ResourceLiveDao.
   */
  public volatile DownloadResourceDao downloadResourceDao;

  /**
   * Filled by getDetailDao(). detailDao() returns the same instance.
   */
  public volatile DetailDao detailDao;

  /**
   * Filled by getDetailResourceDao(). summaryDao() returns it typed as SummaryDao.
   */
  public volatile DetailResourceDao detailResourceDao;

  /**
   * Filled only by topicDao(). No alias method returns it.
   */
  public volatile TopicDao topicDao;

  /**
   * Typed as PagingSourceDao but holds a TopicResourceDaoImpl. It is filled by
   * getTopicResourceDao(), and pagingSourceDao() returns it again.
   */
  public volatile PagingSourceDao topicResourceDao;

  /**
   * Filled by getPrivacyDao(). downloadDao() returns it typed as ImageStore.
   */
  public volatile PrivacyDao privacyDao;

  /**
   * This field and the three below back the getBreakPointDao, getBlockDao, getFileDao and
   * getDirtyDao getters. No alias method exposes these four.
   */
  public volatile BreakPointDao breakPointDao;

  public volatile BlockDao blockDao;

  public volatile FileDao fileDao;

  public volatile DirtyDao dirtyDao;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * Names of every stored table, in the order clearAllTables deletes them and dropAllTables drops
   * them. Views are kept apart in VIEWS because DELETE and DROP TABLE do not apply to them. A new
   * table must be added here, to the tracker's list in createInvalidationTracker, to
   * createAllTables and to onValidateSchema. Otherwise it is skipped when clearing or dropping, or
   * it sends no change notifications.
   */
  static final String[] TABLES = {"Data", "Resource", "Home", "LocalResource", "DownloadTask", "DownloadInfo", "Detail", "Topic", "UpgradeDialog", "BreakPoint", "BreakPointBlock", "BreakPointFile", "BreakPointDirty", "Privacy"};

  /**
   * dropAllTables drops these views before any table. createAllTables creates each view with plain
   * CREATE VIEW and no IF NOT EXISTS, so a view left in place would make the next createAllTables
   * fail because the view already exists.
   */
  static final String[] VIEWS = {"HomeResource", "DetailResource", "TopicResource", "DownloadResource", "UpgradeResource", "UpgradeDialogResource"};

  /**
   * Empties every table in one transaction.
   */
  @Override
  public void clearAllTables() {
    // Room's check throws on the main thread unless the configuration allows main-thread queries,
    // so this wipe must be run from a background thread.
    super.assertNotMainThread();
    // Asking for the writable database opens the file if needed, which runs the create or validate
    // path of createOpenHelper's delegate before any row is deleted.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction begins through Room rather than directly on _db. This lets Room's
      // invalidation tracker sync its triggers and notice the end of the transaction, so observers
      // of every cleared table, and of the views built on them, are notified.
      super.beginTransaction();
      for (String _table : TABLES) {
        // Each statement removes every row but keeps the table and its key definition, and the
        // backticks quote the name. Once the tables are empty, all six views read empty too,
        // because they select only from these tables.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      // Without this mark, endTransaction in the finally block rolls back every DELETE. An
      // exception on any one table therefore leaves all tables as they were.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws, so the transaction is never left open on this connection.
      super.endTransaction();
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No table has shadow tables, such as full-text search tables, so this map stays empty.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    // Maps each view to the tables it reads, so an observer of a view is notified when any of
    // those tables changes. The keys are the view names in lower case, because the tracker
    // compares names after lower-casing them.
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(6);
    HashSet<String> _cachedResourceTables = new HashSet<String>(3);
    _cachedResourceTables.add("Home");
    _cachedResourceTables.add("Resource");
    _cachedResourceTables.add("LocalResource");
    // HomeResource joins Home with Resource and LocalResource, so a write to any of the three
    // invalidates it.
    viewTables.put("homeresource", _cachedResourceTables);
    HashSet<String> _cachedResourceTables_1 = new HashSet<String>(3);
    _cachedResourceTables_1.add("Detail");
    _cachedResourceTables_1.add("Resource");
    _cachedResourceTables_1.add("LocalResource");
    // DetailResource reads Detail, Resource and LocalResource.
    viewTables.put("detailresource", _cachedResourceTables_1);
    HashSet<String> _cachedResourceTables_2 = new HashSet<String>(3);
    _cachedResourceTables_2.add("Topic");
    _cachedResourceTables_2.add("Resource");
    _cachedResourceTables_2.add("LocalResource");
    // TopicResource reads Topic, Resource and LocalResource.
    viewTables.put("topicresource", _cachedResourceTables_2);
    HashSet<String> _cachedResourceTables_3 = new HashSet<String>(3);
    _cachedResourceTables_3.add("DownloadTask");
    _cachedResourceTables_3.add("Resource");
    _cachedResourceTables_3.add("LocalResource");
    // DownloadResource reads DownloadTask, Resource and LocalResource.
    viewTables.put("downloadresource", _cachedResourceTables_3);
    HashSet<String> _cachedResourceTables_4 = new HashSet<String>(2);
    _cachedResourceTables_4.add("Resource");
    _cachedResourceTables_4.add("LocalResource");
    // UpgradeResource reads only Resource and LocalResource, which is why this set holds two
    // names.
    viewTables.put("upgraderesource", _cachedResourceTables_4);
    HashSet<String> _cachedResourceTables_5 = new HashSet<String>(3);
    _cachedResourceTables_5.add("Resource");
    _cachedResourceTables_5.add("LocalResource");
    _cachedResourceTables_5.add("UpgradeDialog");
    // UpgradeDialogResource also reads UpgradeDialog, so writing a row there invalidates the view
    // as well as Resource and LocalResource changes.
    viewTables.put("upgradedialogresource", _cachedResourceTables_5);
    // The names passed here must match TABLES. A table missing from this list gets no change
    // triggers, and queries observing it never refresh.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "Data", "Resource", "Home", "LocalResource", "DownloadTask", "DownloadInfo", "Detail", "Topic", "UpgradeDialog", "BreakPoint", "BreakPointBlock", "BreakPointFile", "BreakPointDirty", "Privacy");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 1002 is the schema version. RoomOpenHelper compares it with the version stored in the file
    // to decide whether to create, migrate or simply open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1002) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // The primary key spans dataType, data1 and data4, so two rows collide only when all three
        // match. For example, (1, 5, "a") and (1, 5, "b") can both exist. Every column is NOT
        // NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Data` (`dataType` INTEGER NOT NULL, `data1` INTEGER NOT NULL, `data2` INTEGER NOT NULL, `data3` INTEGER NOT NULL, `data4` TEXT NOT NULL, `data5` TEXT NOT NULL, `data6` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`dataType`, `data1`, `data4`))");
        // Keyed by appId alone, so the table holds at most one version row per app. verExplain is
        // the only column that may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Resource` (`appId` INTEGER NOT NULL, `verId` INTEGER NOT NULL, `pkgName` TEXT NOT NULL, `verCode` INTEGER NOT NULL, `verName` TEXT NOT NULL, `appName` TEXT NOT NULL, `onlineTime` INTEGER NOT NULL, `iconUrl` TEXT NOT NULL, `dlCount` INTEGER NOT NULL, `dlDesc` TEXT NOT NULL, `size` INTEGER NOT NULL, `sizeDesc` TEXT NOT NULL, `shortDesc` TEXT NOT NULL, `outDate` INTEGER NOT NULL, `verExplain` TEXT, `resourceType` INTEGER NOT NULL, PRIMARY KEY(`appId`))");
        // Keyed by id. actionParams, title, describe and imagePic may be null, and HomeResource
        // replaces a null title, describe or imagePic with an empty string.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Home` (`id` INTEGER NOT NULL, `sync` INTEGER NOT NULL, `cardExpandType` INTEGER NOT NULL, `page` INTEGER NOT NULL, `pageId` INTEGER NOT NULL, `positionInPage` INTEGER NOT NULL, `cardId` INTEGER NOT NULL, `positionInCard` INTEGER NOT NULL, `actionType` INTEGER NOT NULL, `actionId` INTEGER NOT NULL, `actionParams` TEXT, `title` TEXT, `describe` TEXT, `imagePic` TEXT, PRIMARY KEY(`id`))");
        // Keyed by pkgName. The views join Resource to this table by package name, so a package
        // with no row here shows up in them as versionCode NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalResource` (`pkgName` TEXT NOT NULL, `versionCode` INTEGER NOT NULL, `versionName` TEXT NOT NULL, `isSystem` INTEGER NOT NULL, `resourceType` INTEGER NOT NULL, `installTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`pkgName`))");
        // Keyed by appId, so there is at most one task per app. `from` is quoted because FROM is
        // an SQL keyword. percent is the only REAL column in the schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadTask` (`appId` INTEGER NOT NULL, `verId` INTEGER NOT NULL, `pkgName` TEXT NOT NULL, `appName` TEXT NOT NULL, `verCode` INTEGER NOT NULL, `isDetail` INTEGER NOT NULL, `ext` TEXT NOT NULL, `from` INTEGER NOT NULL, `sortKey` INTEGER NOT NULL, `downloadType` TEXT NOT NULL, `percent` REAL NOT NULL, `downloadStatus` INTEGER NOT NULL, `taskReason` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`appId`))");
        // Keyed by verId, not appId, so one app can have a row for each version id. headerMd5 may
        // be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadInfo` (`verId` INTEGER NOT NULL, `appId` INTEGER NOT NULL, `pkgName` TEXT NOT NULL, `md5` TEXT NOT NULL, `headerMd5` TEXT, `downUrl` TEXT NOT NULL, PRIMARY KEY(`verId`))");
        // Keyed by appId. `desc` is quoted here and again in DetailResource because DESC is an SQL
        // keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Detail` (`appId` INTEGER NOT NULL, `sizeDesc` TEXT NOT NULL, `developer` TEXT NOT NULL, `dlCount` INTEGER NOT NULL, `dlDesc` TEXT NOT NULL, `desc` TEXT NOT NULL, `screenshots` TEXT NOT NULL, PRIMARY KEY(`appId`))");
        // Same columns as Home plus topicId. The composite key (id, topicId) lets one id appear
        // under several topics, for example (7, 1) and (7, 2).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Topic` (`topicId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `sync` INTEGER NOT NULL, `cardExpandType` INTEGER NOT NULL, `page` INTEGER NOT NULL, `pageId` INTEGER NOT NULL, `positionInPage` INTEGER NOT NULL, `cardId` INTEGER NOT NULL, `positionInCard` INTEGER NOT NULL, `actionType` INTEGER NOT NULL, `actionId` INTEGER NOT NULL, `actionParams` TEXT, `title` TEXT, `describe` TEXT, `imagePic` TEXT, PRIMARY KEY(`id`, `topicId`))");
        // One row per package. UpgradeDialogResource compares versionCode here with the remote
        // verCode to decide whether the package is still listed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UpgradeDialog` (`pkgName` TEXT NOT NULL, `versionCode` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`pkgName`))");
        // Keyed by id. etag and fileName may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BreakPoint` (`id` INTEGER NOT NULL, `url` TEXT NOT NULL, `etag` TEXT, `parentPath` TEXT NOT NULL, `fileName` TEXT, `onlyParentPath` INTEGER NOT NULL, `chunked` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Composite key (hostId, blockIndex), so a host can have one row per block index. No
        // foreign key ties hostId to another table, so deleting rows elsewhere leaves these rows
        // in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BreakPointBlock` (`hostId` INTEGER NOT NULL, `blockIndex` INTEGER NOT NULL, `startOffset` INTEGER NOT NULL, `contentLength` INTEGER NOT NULL, `contentOffset` INTEGER NOT NULL, PRIMARY KEY(`hostId`, `blockIndex`))");
        // Keyed by url, so each url maps to at most one fileName.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BreakPointFile` (`url` TEXT NOT NULL, `fileName` TEXT NOT NULL, PRIMARY KEY(`url`))");
        // A single id column that is also the key, so each id appears at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BreakPointDirty` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by language. The two BLOB columns store byte content next to the two URL columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Privacy` (`language` TEXT NOT NULL, `priPolicyUrl` TEXT NOT NULL, `userAgreeUrl` TEXT NOT NULL, `priPolicy` BLOB NOT NULL, `userAgree` BLOB NOT NULL, PRIMARY KEY(`language`))");
        // Each Home row appears once, because both LEFT JOINs match on primary keys. Missing
        // Resource values fall back to 0 or an empty string, except title and describe: for
        // actionType 1 with cardExpandType other than 10 these come from Resource, so they are
        // NULL when no Resource row matches. Tracing localStatus: actionType 2 gives 0. With
        // actionType 1 and no LocalResource row, it gives 14 if outDate is nonzero, else 0.
        // Installed versionCode 5 against verCode 7 gives 12, or 13 if outDate is nonzero.
        // Versionode 7 against verCode 7 gives 13.
        _db.execSQL("CREATE VIEW `HomeResource` AS SELECT\n"
            + "Home.id,\n"
            + "Home.sync,\n"
            + "Home.cardExpandType,\n"
            + "Home.page,\n"
            + "Home.pageId,\n"
            + "Home.positionInPage,\n"
            + "Home.cardId,\n"
            + "Home.positionInCard,\n"
            + "Home.actionType,\n"
            + "Home.actionId,\n"
            + "IFNULL(Resource.verId, 0) AS verId,\n"
            + "IFNULL(Resource.pkgName, \"\") AS pkgName,\n"
            + "IFNULL(Resource.verCode, 0) AS verCode,\n"
            + "(CASE WHEN Home.actionType = 1 AND Home.cardExpandType <> 10 THEN Resource.appName ELSE IFNULL(Home.title, \"\") END) AS title,\n"
            + "(CASE WHEN Home.actionType = 1 AND Home.cardExpandType <> 10 THEN Resource.shortDesc ELSE IFNULL(Home.describe, \"\") END) AS describe,\n"
            + "IFNULL(Resource.size, 0) AS size,\n"
            + "IFNULL(Resource.sizeDesc, \"\") AS sizeDesc,\n"
            + "IFNULL(Home.imagePic, \"\") AS imagePic,\n"
            + "IFNULL(Resource.iconUrl, \"\") AS iconUrl,\n"
            + "(CASE WHEN Home.actionType <> 1  THEN 0\n"
            + "WHEN LocalResource.versionCode IS NULL THEN CASE WHEN Resource.outDate <> 0 THEN 14 ELSE 0 END\n"
            + "WHEN Resource.verCode > LocalResource.versionCode THEN  CASE WHEN Resource.outDate <> 0 THEN 13 ELSE 12 END\n"
            + "ELSE 13 END) AS localStatus,\n"
            + "IFNULL(Resource.resourceType, 0) AS resourceType\n"
            + "FROM Home\n"
            + "LEFT JOIN Resource ON Home.actionId = Resource.appId\n"
            + "LEFT JOIN LocalResource ON Resource.pkgName = LocalResource.pkgName");
        // Unlike HomeResource there is no actionType check, so every Detail row gets a computed
        // localStatus. Only verName, desc, developer, sizeDesc and resourceType are wrapped in
        // IFNULL, so a Detail row with no matching Resource row yields NULL verId, pkgName,
        // appName and the other Resource columns. Tracing localStatus: not installed with outDate
        // 0 gives 0. Installed 3 against verCode 4 with outDate 0 gives 12.
        _db.execSQL("CREATE VIEW `DetailResource` AS SELECT\n"
            + "Detail.appId,\n"
            + "Resource.verId,\n"
            + "Resource.pkgName,\n"
            + "Resource.appName,\n"
            + "Resource.verCode,\n"
            + "Resource.size,\n"
            + "Resource.iconUrl,\n"
            + "Resource.verExplain,\n"
            + "Resource.shortDesc,\n"
            + "Resource.dlCount,\n"
            + "Detail.screenshots,\n"
            + "IFNULL(Detail.`desc`, \"\") AS `desc`,\n"
            + "IFNULL(Detail.developer, \"\") AS developer,\n"
            + "IFNULL(Detail.sizeDesc, \"\") AS sizeDesc,\n"
            + "IFNULL(Resource.verName, \"\") AS verName,\n"
            + "Resource.onlineTime,\n"
            + "(CASE WHEN LocalResource.versionCode IS NULL THEN CASE WHEN Resource.outDate <> 0 THEN 14 ELSE 0 END\n"
            + "WHEN Resource.verCode > LocalResource.versionCode THEN CASE WHEN Resource.outDate <> 0 THEN 13 ELSE 12 END\n"
            + "ELSE 13 END) AS localStatus,\n"
            + "IFNULL(Resource.resourceType, 0) AS resourceType\n"
            + "FROM Detail\n"
            + "LEFT JOIN Resource ON Detail.appId = Resource.appId\n"
            + "LEFT JOIN LocalResource ON Resource.pkgName = LocalResource.pkgName");
        // Mirrors HomeResource over Topic and adds topicId. Because Topic is keyed by (id,
        // topicId), one id can produce several rows, one per topic. localStatus and the title and
        // describe choices follow the same cases as in HomeResource.
        _db.execSQL("CREATE VIEW `TopicResource` AS SELECT\n"
            + "Topic.topicId,\n"
            + "Topic.id,\n"
            + "Topic.sync,\n"
            + "Topic.cardExpandType,\n"
            + "Topic.page,\n"
            + "Topic.pageId,\n"
            + "Topic.positionInPage,\n"
            + "Topic.cardId,\n"
            + "Topic.positionInCard,\n"
            + "Topic.actionType,\n"
            + "Topic.actionId,\n"
            + "IFNULL(Resource.verId, 0) AS verId,\n"
            + "IFNULL(Resource.pkgName, \"\") AS pkgName,\n"
            + "IFNULL(Resource.verCode, 0) AS verCode,\n"
            + "(CASE WHEN Topic.actionType = 1 AND Topic.cardExpandType <> 10 THEN Resource.appName ELSE IFNULL(Topic.title, \"\") END) AS title,\n"
            + "(CASE WHEN Topic.actionType = 1 AND Topic.cardExpandType <> 10 THEN Resource.shortDesc ELSE IFNULL(Topic.describe, \"\") END) AS describe,\n"
            + "IFNULL(Resource.size, 0) AS size,\n"
            + "IFNULL(Resource.sizeDesc, \"\") AS sizeDesc,\n"
            + "IFNULL(Topic.imagePic, \"\") AS imagePic,\n"
            + "IFNULL(Resource.iconUrl, \"\") AS iconUrl,\n"
            + "(CASE WHEN Topic.actionType <> 1 THEN 0\n"
            + "WHEN LocalResource.versionCode IS NULL THEN CASE WHEN Resource.outDate <> 0 THEN 14 ELSE 0 END\n"
            + "WHEN Resource.verCode > LocalResource.versionCode THEN CASE WHEN Resource.outDate <> 0 THEN 13 ELSE 12 END\n"
            + "ELSE 13 END) AS localStatus,\n"
            + "IFNULL(Resource.resourceType, 0) AS resourceType\n"
            + "FROM Topic\n"
            + "LEFT JOIN Resource ON Topic.actionId = Resource.appId\n"
            + "LEFT JOIN LocalResource ON Resource.pkgName = LocalResource.pkgName");
        // LocalResource is joined on DownloadTask.pkgName rather than Resource.pkgName, so install
        // state follows the task's own package even when no Resource row matches. verCode comes
        // from DownloadTask, not Resource. localStatus has no outDate branch: not installed gives
        // 0, installed 5 against verCode 7 gives 12, anything else gives 13. isUninstall is 1
        // exactly when no LocalResource row matched. Rows are ordered by sortKey ascending, then
        // newest createTime first. For example, (sortKey 1, time 200) comes before (1, 100), and
        // both come before (2, 300).
        _db.execSQL("CREATE VIEW `DownloadResource` AS SELECT\n"
            + "DownloadTask.appId,\n"
            + "Resource.verId,\n"
            + "Resource.pkgName,\n"
            + "Resource.appName,\n"
            + "DownloadTask.verCode,\n"
            + "Resource.iconUrl,\n"
            + "Resource.size,\n"
            + "Resource.sizeDesc,\n"
            + "(CASE WHEN LocalResource.versionCode IS NULL THEN 0\n"
            + "WHEN Resource.verCode > LocalResource.versionCode THEN 12\n"
            + "ELSE 13 END) AS localStatus,\n"
            + "DownloadTask.taskReason,\n"
            + "DownloadTask.downloadStatus,\n"
            + "DownloadTask.isDelete,\n"
            + "(CASE WHEN LocalResource.versionCode IS NULL THEN 1 ELSE 0 END) AS isUninstall,\n"
            + "IFNULL(Resource.resourceType, 0) AS resourceType\n"
            + "FROM DownloadTask\n"
            + "LEFT JOIN Resource ON DownloadTask.appId = Resource.appId\n"
            + "LEFT JOIN LocalResource ON DownloadTask.pkgName = LocalResource.pkgName\n"
            + "ORDER BY DownloadTask.sortKey,DownloadTask.createTime DESC");
        // Lists only installed packages whose remote verCode is higher, with outDate 0 and
        // resourceType not 14, so localStatus can be the constant 12. For example, installed 5
        // against remote 7 is listed; 7 against 7 is not; a package with no LocalResource row
        // fails IS NOT NULL. Newest onlineTime comes first.
        _db.execSQL("CREATE VIEW `UpgradeResource` AS SELECT\n"
            + "Resource.appId,\n"
            + "Resource.verId,\n"
            + "Resource.pkgName,\n"
            + "Resource.appName,\n"
            + "Resource.iconUrl,\n"
            + "Resource.size,\n"
            + "Resource.sizeDesc,\n"
            + "12 AS localStatus,\n"
            + "Resource.verCode,\n"
            + "Resource.verName,\n"
            + "Resource.verExplain,\n"
            + "IFNULL(Resource.resourceType, 0) AS resourceType\n"
            + "FROM Resource\n"
            + "LEFT JOIN LocalResource ON Resource.pkgName = LocalResource.pkgName\n"
            + "WHERE LocalResource.versionCode IS NOT NULL AND Resource.verCode > LocalResource.versionCode\n"
            + "AND Resource.outDate = 0\n"
            + "AND Resource.resourceType != 14\n"
            + "ORDER BY Resource.onlineTime DESC");
        // Packages with no LocalResource row drop out too, even without an explicit IS NOT NULL,
        // because a comparison with NULL is never true. A package stays listed while its recorded
        // dialog versionCode is below the remote verCode. For example, recorded 7 against remote 8
        // is listed, while 8 against 8 is not. updateTime reads 0 when the package has no
        // UpgradeDialog row.
        _db.execSQL("CREATE VIEW `UpgradeDialogResource` AS SELECT\n"
            + "Resource.appName,\n"
            + "(CASE WHEN UpgradeDialog.updateTime IS NULL THEN 0 ELSE UpgradeDialog.updateTime END) AS updateTime\n"
            + "FROM Resource\n"
            + "LEFT JOIN LocalResource ON Resource.pkgName = LocalResource.pkgName\n"
            + "LEFT JOIN UpgradeDialog ON Resource.pkgName = UpgradeDialog.pkgName\n"
            + "WHERE Resource.verCode > LocalResource.versionCode\n"
            + "AND (UpgradeDialog.versionCode IS NULL OR UpgradeDialog.versionCode < Resource.verCode)\n"
            + "AND Resource.outDate = 0\n"
            + "AND Resource.resourceType != 14\n"
            + "ORDER BY Resource.onlineTime DESC");
        // Room's bookkeeping table. It holds a single row, id 42, storing the schema identity
        // hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored string must equal the first hash passed to RoomOpenHelper below. When an
        // existing file is opened, RoomOpenHelper reads it back and refuses a file whose hash
        // matches neither that hash nor the second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f4730ada568efb617004fcebbd9ee416')");
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // The Column arguments are name, SQL type, NOT NULL flag, position in the primary key (0
        // for none), default value and where the column came from. dataType, data1 and data4 carry
        // positions 1, 2 and 3, matching PRIMARY KEY(dataType, data1, data4).
        final HashMap<String, TableInfo.Column> _columnsData = new HashMap<String, TableInfo.Column>(8);
        _columnsData.put("dataType", new TableInfo.Column("dataType", "INTEGER", true, 1, null, 1));
        _columnsData.put("data1", new TableInfo.Column("data1", "INTEGER", true, 2, null, 1));
        _columnsData.put("data2", new TableInfo.Column("data2", "INTEGER", true, 0, null, 1));
        _columnsData.put("data3", new TableInfo.Column("data3", "INTEGER", true, 0, null, 1));
        _columnsData.put("data4", new TableInfo.Column("data4", "TEXT", true, 3, null, 1));
        _columnsData.put("data5", new TableInfo.Column("data5", "TEXT", true, 0, null, 1));
        _columnsData.put("data6", new TableInfo.Column("data6", "TEXT", true, 0, null, 1));
        _columnsData.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
        // No table declares foreign keys or indices, so every check here builds these two sets
        // empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoData = new TableInfo("Data", _columnsData, _foreignKeysData, _indicesData);
        // TableInfo.read reads the columns the file really has. A table missing from the file
        // gives an info with no columns, which also fails the comparison.
        final TableInfo _existingData = TableInfo.read(_db, "Data");
        // Checking stops at the first mismatch and returns a failed result holding both
        // definitions. RoomOpenHelper, which calls this method, turns that result into an error
        // and does not open the database.
        if (! _infoData.equals(_existingData)) {
          return new RoomOpenHelper.ValidationResult(false, "Data(com.heytap.wearable.market.data.db.tables.Data).\n"
              + " Expected:\n" + _infoData + "\n"
              + " Found:\n" + _existingData);
        }
        // Sixteen columns, with appId as the only key column at position 1.
        final HashMap<String, TableInfo.Column> _columnsResource = new HashMap<String, TableInfo.Column>(16);
        _columnsResource.put("appId", new TableInfo.Column("appId", "INTEGER", true, 1, null, 1));
        _columnsResource.put("verId", new TableInfo.Column("verId", "INTEGER", true, 0, null, 1));
        _columnsResource.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 0, null, 1));
        _columnsResource.put("verCode", new TableInfo.Column("verCode", "INTEGER", true, 0, null, 1));
        _columnsResource.put("verName", new TableInfo.Column("verName", "TEXT", true, 0, null, 1));
        _columnsResource.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, 1));
        _columnsResource.put("onlineTime", new TableInfo.Column("onlineTime", "INTEGER", true, 0, null, 1));
        _columnsResource.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0, null, 1));
        _columnsResource.put("dlCount", new TableInfo.Column("dlCount", "INTEGER", true, 0, null, 1));
        _columnsResource.put("dlDesc", new TableInfo.Column("dlDesc", "TEXT", true, 0, null, 1));
        _columnsResource.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        _columnsResource.put("sizeDesc", new TableInfo.Column("sizeDesc", "TEXT", true, 0, null, 1));
        _columnsResource.put("shortDesc", new TableInfo.Column("shortDesc", "TEXT", true, 0, null, 1));
        _columnsResource.put("outDate", new TableInfo.Column("outDate", "INTEGER", true, 0, null, 1));
        // The NOT NULL flag is false because verExplain is the one Resource column declared
        // without NOT NULL.
        _columnsResource.put("verExplain", new TableInfo.Column("verExplain", "TEXT", false, 0, null, 1));
        _columnsResource.put("resourceType", new TableInfo.Column("resourceType", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResource = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResource = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResource = new TableInfo("Resource", _columnsResource, _foreignKeysResource, _indicesResource);
        final TableInfo _existingResource = TableInfo.read(_db, "Resource");
        if (! _infoResource.equals(_existingResource)) {
          return new RoomOpenHelper.ValidationResult(false, "Resource(com.heytap.wearable.market.data.db.tables.Resource).\n"
              + " Expected:\n" + _infoResource + "\n"
              + " Found:\n" + _existingResource);
        }
        // Fourteen columns, keyed by id alone.
        final HashMap<String, TableInfo.Column> _columnsHome = new HashMap<String, TableInfo.Column>(14);
        _columnsHome.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsHome.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0, null, 1));
        _columnsHome.put("cardExpandType", new TableInfo.Column("cardExpandType", "INTEGER", true, 0, null, 1));
        _columnsHome.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, 1));
        _columnsHome.put("pageId", new TableInfo.Column("pageId", "INTEGER", true, 0, null, 1));
        _columnsHome.put("positionInPage", new TableInfo.Column("positionInPage", "INTEGER", true, 0, null, 1));
        _columnsHome.put("cardId", new TableInfo.Column("cardId", "INTEGER", true, 0, null, 1));
        _columnsHome.put("positionInCard", new TableInfo.Column("positionInCard", "INTEGER", true, 0, null, 1));
        _columnsHome.put("actionType", new TableInfo.Column("actionType", "INTEGER", true, 0, null, 1));
        _columnsHome.put("actionId", new TableInfo.Column("actionId", "INTEGER", true, 0, null, 1));
        // actionParams, title, describe and imagePic carry false here to match their nullable
        // declarations.
        _columnsHome.put("actionParams", new TableInfo.Column("actionParams", "TEXT", false, 0, null, 1));
        _columnsHome.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsHome.put("describe", new TableInfo.Column("describe", "TEXT", false, 0, null, 1));
        _columnsHome.put("imagePic", new TableInfo.Column("imagePic", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHome = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHome = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHome = new TableInfo("Home", _columnsHome, _foreignKeysHome, _indicesHome);
        final TableInfo _existingHome = TableInfo.read(_db, "Home");
        if (! _infoHome.equals(_existingHome)) {
          return new RoomOpenHelper.ValidationResult(false, "Home(com.heytap.wearable.market.data.db.tables.Home).\n"
              + " Expected:\n" + _infoHome + "\n"
              + " Found:\n" + _existingHome);
        }
        // Seven columns, keyed by pkgName, a TEXT key.
        final HashMap<String, TableInfo.Column> _columnsLocalResource = new HashMap<String, TableInfo.Column>(7);
        _columnsLocalResource.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 1, null, 1));
        _columnsLocalResource.put("versionCode", new TableInfo.Column("versionCode", "INTEGER", true, 0, null, 1));
        _columnsLocalResource.put("versionName", new TableInfo.Column("versionName", "TEXT", true, 0, null, 1));
        _columnsLocalResource.put("isSystem", new TableInfo.Column("isSystem", "INTEGER", true, 0, null, 1));
        _columnsLocalResource.put("resourceType", new TableInfo.Column("resourceType", "INTEGER", true, 0, null, 1));
        _columnsLocalResource.put("installTime", new TableInfo.Column("installTime", "INTEGER", true, 0, null, 1));
        _columnsLocalResource.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalResource = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalResource = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalResource = new TableInfo("LocalResource", _columnsLocalResource, _foreignKeysLocalResource, _indicesLocalResource);
        final TableInfo _existingLocalResource = TableInfo.read(_db, "LocalResource");
        if (! _infoLocalResource.equals(_existingLocalResource)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalResource(com.heytap.wearable.market.data.db.tables.LocalResource).\n"
              + " Expected:\n" + _infoLocalResource + "\n"
              + " Found:\n" + _existingLocalResource);
        }
        // Fifteen columns keyed by appId. The column is listed as plain from; quoting it is needed
        // only in SQL text.
        final HashMap<String, TableInfo.Column> _columnsDownloadTask = new HashMap<String, TableInfo.Column>(15);
        _columnsDownloadTask.put("appId", new TableInfo.Column("appId", "INTEGER", true, 1, null, 1));
        _columnsDownloadTask.put("verId", new TableInfo.Column("verId", "INTEGER", true, 0, null, 1));
        _columnsDownloadTask.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 0, null, 1));
        _columnsDownloadTask.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, 1));
        _columnsDownloadTask.put("verCode", new TableInfo.Column("verCode", "INTEGER", true, 0, null, 1));
        _columnsDownloadTask.put("isDetail", new TableInfo.Column("isDetail", "INTEGER", true, 0, null, 1));
        _columnsDownloadTask.put("ext", new TableInfo.Column("ext", "TEXT", true, 0, null, 1));
        _columnsDownloadTask.put("from", new TableInfo.Column("from", "INTEGER", true, 0, null, 1));
        _columnsDownloadTask.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, 1));
        _columnsDownloadTask.put("downloadType", new TableInfo.Column("downloadType", "TEXT", true, 0, null, 1));
        // The expected type must read back as REAL from the file, or the whole DownloadTask check
        // fails.
        _columnsDownloadTask.put("percent", new TableInfo.Column("percent", "REAL", true, 0, null, 1));
        _columnsDownloadTask.put("downloadStatus", new TableInfo.Column("downloadStatus", "INTEGER", true, 0, null, 1));
        _columnsDownloadTask.put("taskReason", new TableInfo.Column("taskReason", "INTEGER", true, 0, null, 1));
        _columnsDownloadTask.put("isDelete", new TableInfo.Column("isDelete", "INTEGER", true, 0, null, 1));
        _columnsDownloadTask.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadTask = new TableInfo("DownloadTask", _columnsDownloadTask, _foreignKeysDownloadTask, _indicesDownloadTask);
        final TableInfo _existingDownloadTask = TableInfo.read(_db, "DownloadTask");
        if (! _infoDownloadTask.equals(_existingDownloadTask)) {
          return new RoomOpenHelper.ValidationResult(false, "DownloadTask(com.heytap.wearable.market.data.db.tables.DownloadTask).\n"
              + " Expected:\n" + _infoDownloadTask + "\n"
              + " Found:\n" + _existingDownloadTask);
        }
        // verId is key position 1 here, while appId is an ordinary column, matching PRIMARY
        // KEY(verId).
        final HashMap<String, TableInfo.Column> _columnsDownloadInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsDownloadInfo.put("verId", new TableInfo.Column("verId", "INTEGER", true, 1, null, 1));
        _columnsDownloadInfo.put("appId", new TableInfo.Column("appId", "INTEGER", true, 0, null, 1));
        _columnsDownloadInfo.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 0, null, 1));
        _columnsDownloadInfo.put("md5", new TableInfo.Column("md5", "TEXT", true, 0, null, 1));
        _columnsDownloadInfo.put("headerMd5", new TableInfo.Column("headerMd5", "TEXT", false, 0, null, 1));
        _columnsDownloadInfo.put("downUrl", new TableInfo.Column("downUrl", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadInfo = new TableInfo("DownloadInfo", _columnsDownloadInfo, _foreignKeysDownloadInfo, _indicesDownloadInfo);
        final TableInfo _existingDownloadInfo = TableInfo.read(_db, "DownloadInfo");
        if (! _infoDownloadInfo.equals(_existingDownloadInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "DownloadInfo(com.heytap.wearable.market.data.db.tables.DownloadInfo).\n"
              + " Expected:\n" + _infoDownloadInfo + "\n"
              + " Found:\n" + _existingDownloadInfo);
        }
        // Seven columns keyed by appId. desc is listed unquoted, as it is in the map key.
        final HashMap<String, TableInfo.Column> _columnsDetail = new HashMap<String, TableInfo.Column>(7);
        _columnsDetail.put("appId", new TableInfo.Column("appId", "INTEGER", true, 1, null, 1));
        _columnsDetail.put("sizeDesc", new TableInfo.Column("sizeDesc", "TEXT", true, 0, null, 1));
        _columnsDetail.put("developer", new TableInfo.Column("developer", "TEXT", true, 0, null, 1));
        _columnsDetail.put("dlCount", new TableInfo.Column("dlCount", "INTEGER", true, 0, null, 1));
        _columnsDetail.put("dlDesc", new TableInfo.Column("dlDesc", "TEXT", true, 0, null, 1));
        _columnsDetail.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, 1));
        _columnsDetail.put("screenshots", new TableInfo.Column("screenshots", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDetail = new TableInfo("Detail", _columnsDetail, _foreignKeysDetail, _indicesDetail);
        final TableInfo _existingDetail = TableInfo.read(_db, "Detail");
        if (! _infoDetail.equals(_existingDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "Detail(com.heytap.wearable.market.data.db.tables.Detail).\n"
              + " Expected:\n" + _infoDetail + "\n"
              + " Found:\n" + _existingDetail);
        }
        // The table declares PRIMARY KEY(id, topicId), so id is position 1 and topicId position 2
        // even though topicId is listed first.
        final HashMap<String, TableInfo.Column> _columnsTopic = new HashMap<String, TableInfo.Column>(15);
        _columnsTopic.put("topicId", new TableInfo.Column("topicId", "INTEGER", true, 2, null, 1));
        _columnsTopic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTopic.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0, null, 1));
        _columnsTopic.put("cardExpandType", new TableInfo.Column("cardExpandType", "INTEGER", true, 0, null, 1));
        _columnsTopic.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, 1));
        _columnsTopic.put("pageId", new TableInfo.Column("pageId", "INTEGER", true, 0, null, 1));
        _columnsTopic.put("positionInPage", new TableInfo.Column("positionInPage", "INTEGER", true, 0, null, 1));
        _columnsTopic.put("cardId", new TableInfo.Column("cardId", "INTEGER", true, 0, null, 1));
        _columnsTopic.put("positionInCard", new TableInfo.Column("positionInCard", "INTEGER", true, 0, null, 1));
        _columnsTopic.put("actionType", new TableInfo.Column("actionType", "INTEGER", true, 0, null, 1));
        _columnsTopic.put("actionId", new TableInfo.Column("actionId", "INTEGER", true, 0, null, 1));
        _columnsTopic.put("actionParams", new TableInfo.Column("actionParams", "TEXT", false, 0, null, 1));
        _columnsTopic.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsTopic.put("describe", new TableInfo.Column("describe", "TEXT", false, 0, null, 1));
        _columnsTopic.put("imagePic", new TableInfo.Column("imagePic", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopic = new TableInfo("Topic", _columnsTopic, _foreignKeysTopic, _indicesTopic);
        final TableInfo _existingTopic = TableInfo.read(_db, "Topic");
        if (! _infoTopic.equals(_existingTopic)) {
          return new RoomOpenHelper.ValidationResult(false, "Topic(com.heytap.wearable.market.data.db.tables.Topic).\n"
              + " Expected:\n" + _infoTopic + "\n"
              + " Found:\n" + _existingTopic);
        }
        // Three columns keyed by pkgName.
        final HashMap<String, TableInfo.Column> _columnsUpgradeDialog = new HashMap<String, TableInfo.Column>(3);
        _columnsUpgradeDialog.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 1, null, 1));
        _columnsUpgradeDialog.put("versionCode", new TableInfo.Column("versionCode", "INTEGER", true, 0, null, 1));
        _columnsUpgradeDialog.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUpgradeDialog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUpgradeDialog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUpgradeDialog = new TableInfo("UpgradeDialog", _columnsUpgradeDialog, _foreignKeysUpgradeDialog, _indicesUpgradeDialog);
        final TableInfo _existingUpgradeDialog = TableInfo.read(_db, "UpgradeDialog");
        if (! _infoUpgradeDialog.equals(_existingUpgradeDialog)) {
          return new RoomOpenHelper.ValidationResult(false, "UpgradeDialog(com.heytap.wearable.market.data.db.tables.UpgradeDialog).\n"
              + " Expected:\n" + _infoUpgradeDialog + "\n"
              + " Found:\n" + _existingUpgradeDialog);
        }
        // etag and fileName are the two nullable BreakPoint columns.
        final HashMap<String, TableInfo.Column> _columnsBreakPoint = new HashMap<String, TableInfo.Column>(7);
        _columnsBreakPoint.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBreakPoint.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsBreakPoint.put("etag", new TableInfo.Column("etag", "TEXT", false, 0, null, 1));
        _columnsBreakPoint.put("parentPath", new TableInfo.Column("parentPath", "TEXT", true, 0, null, 1));
        _columnsBreakPoint.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        _columnsBreakPoint.put("onlyParentPath", new TableInfo.Column("onlyParentPath", "INTEGER", true, 0, null, 1));
        _columnsBreakPoint.put("chunked", new TableInfo.Column("chunked", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBreakPoint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBreakPoint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBreakPoint = new TableInfo("BreakPoint", _columnsBreakPoint, _foreignKeysBreakPoint, _indicesBreakPoint);
        final TableInfo _existingBreakPoint = TableInfo.read(_db, "BreakPoint");
        if (! _infoBreakPoint.equals(_existingBreakPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "BreakPoint(com.oplus.wearable.okdownload.core.breakpoint.entity.BreakPoint).\n"
              + " Expected:\n" + _infoBreakPoint + "\n"
              + " Found:\n" + _existingBreakPoint);
        }
        // hostId and blockIndex carry positions 1 and 2, matching the declared composite key.
        final HashMap<String, TableInfo.Column> _columnsBreakPointBlock = new HashMap<String, TableInfo.Column>(5);
        _columnsBreakPointBlock.put("hostId", new TableInfo.Column("hostId", "INTEGER", true, 1, null, 1));
        _columnsBreakPointBlock.put("blockIndex", new TableInfo.Column("blockIndex", "INTEGER", true, 2, null, 1));
        _columnsBreakPointBlock.put("startOffset", new TableInfo.Column("startOffset", "INTEGER", true, 0, null, 1));
        _columnsBreakPointBlock.put("contentLength", new TableInfo.Column("contentLength", "INTEGER", true, 0, null, 1));
        _columnsBreakPointBlock.put("contentOffset", new TableInfo.Column("contentOffset", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBreakPointBlock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBreakPointBlock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBreakPointBlock = new TableInfo("BreakPointBlock", _columnsBreakPointBlock, _foreignKeysBreakPointBlock, _indicesBreakPointBlock);
        final TableInfo _existingBreakPointBlock = TableInfo.read(_db, "BreakPointBlock");
        if (! _infoBreakPointBlock.equals(_existingBreakPointBlock)) {
          return new RoomOpenHelper.ValidationResult(false, "BreakPointBlock(com.oplus.wearable.okdownload.core.breakpoint.entity.BreakPointBlock).\n"
              + " Expected:\n" + _infoBreakPointBlock + "\n"
              + " Found:\n" + _existingBreakPointBlock);
        }
        // fileName is NOT NULL here, unlike BreakPoint.fileName.
        final HashMap<String, TableInfo.Column> _columnsBreakPointFile = new HashMap<String, TableInfo.Column>(2);
        _columnsBreakPointFile.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
        _columnsBreakPointFile.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBreakPointFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBreakPointFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBreakPointFile = new TableInfo("BreakPointFile", _columnsBreakPointFile, _foreignKeysBreakPointFile, _indicesBreakPointFile);
        final TableInfo _existingBreakPointFile = TableInfo.read(_db, "BreakPointFile");
        if (! _infoBreakPointFile.equals(_existingBreakPointFile)) {
          return new RoomOpenHelper.ValidationResult(false, "BreakPointFile(com.oplus.wearable.okdownload.core.breakpoint.entity.BreakPointFile).\n"
              + " Expected:\n" + _infoBreakPointFile + "\n"
              + " Found:\n" + _existingBreakPointFile);
        }
        // A single column that is both the whole row and the key.
        final HashMap<String, TableInfo.Column> _columnsBreakPointDirty = new HashMap<String, TableInfo.Column>(1);
        _columnsBreakPointDirty.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBreakPointDirty = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBreakPointDirty = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBreakPointDirty = new TableInfo("BreakPointDirty", _columnsBreakPointDirty, _foreignKeysBreakPointDirty, _indicesBreakPointDirty);
        final TableInfo _existingBreakPointDirty = TableInfo.read(_db, "BreakPointDirty");
        if (! _infoBreakPointDirty.equals(_existingBreakPointDirty)) {
          return new RoomOpenHelper.ValidationResult(false, "BreakPointDirty(com.oplus.wearable.okdownload.core.breakpoint.entity.BreakPointDirty).\n"
              + " Expected:\n" + _infoBreakPointDirty + "\n"
              + " Found:\n" + _existingBreakPointDirty);
        }
        // priPolicy and userAgree are expected as BLOB. The other three columns are TEXT, with
        // language as the key.
        final HashMap<String, TableInfo.Column> _columnsPrivacy = new HashMap<String, TableInfo.Column>(5);
        _columnsPrivacy.put("language", new TableInfo.Column("language", "TEXT", true, 1, null, 1));
        _columnsPrivacy.put("priPolicyUrl", new TableInfo.Column("priPolicyUrl", "TEXT", true, 0, null, 1));
        _columnsPrivacy.put("userAgreeUrl", new TableInfo.Column("userAgreeUrl", "TEXT", true, 0, null, 1));
        _columnsPrivacy.put("priPolicy", new TableInfo.Column("priPolicy", "BLOB", true, 0, null, 1));
        _columnsPrivacy.put("userAgree", new TableInfo.Column("userAgree", "BLOB", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrivacy = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrivacy = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrivacy = new TableInfo("Privacy", _columnsPrivacy, _foreignKeysPrivacy, _indicesPrivacy);
        final TableInfo _existingPrivacy = TableInfo.read(_db, "Privacy");
        if (! _infoPrivacy.equals(_existingPrivacy)) {
          return new RoomOpenHelper.ValidationResult(false, "Privacy(com.heytap.wearable.market.data.db.tables.Privacy).\n"
              + " Expected:\n" + _infoPrivacy + "\n"
              + " Found:\n" + _existingPrivacy);
        }
        // Views are checked by the full CREATE VIEW text stored in the file, so this string must
        // match the one in createAllTables character for character. Even whitespace counts, such
        // as the double space before THEN in the localStatus expression.
        final ViewInfo _infoHomeResource = new ViewInfo("HomeResource", "CREATE VIEW `HomeResource` AS SELECT\n"
            + "Home.id,\n"
            + "Home.sync,\n"
            + "Home.cardExpandType,\n"
            + "Home.page,\n"
            + "Home.pageId,\n"
            + "Home.positionInPage,\n"
            + "Home.cardId,\n"
            + "Home.positionInCard,\n"
            + "Home.actionType,\n"
            + "Home.actionId,\n"
            + "IFNULL(Resource.verId, 0) AS verId,\n"
            + "IFNULL(Resource.pkgName, \"\") AS pkgName,\n"
            + "IFNULL(Resource.verCode, 0) AS verCode,\n"
            + "(CASE WHEN Home.actionType = 1 AND Home.cardExpandType <> 10 THEN Resource.appName ELSE IFNULL(Home.title, \"\") END) AS title,\n"
            + "(CASE WHEN Home.actionType = 1 AND Home.cardExpandType <> 10 THEN Resource.shortDesc ELSE IFNULL(Home.describe, \"\") END) AS describe,\n"
            + "IFNULL(Resource.size, 0) AS size,\n"
            + "IFNULL(Resource.sizeDesc, \"\") AS sizeDesc,\n"
            + "IFNULL(Home.imagePic, \"\") AS imagePic,\n"
            + "IFNULL(Resource.iconUrl, \"\") AS iconUrl,\n"
            + "(CASE WHEN Home.actionType <> 1  THEN 0\n"
            + "WHEN LocalResource.versionCode IS NULL THEN CASE WHEN Resource.outDate <> 0 THEN 14 ELSE 0 END\n"
            + "WHEN Resource.verCode > LocalResource.versionCode THEN  CASE WHEN Resource.outDate <> 0 THEN 13 ELSE 12 END\n"
            + "ELSE 13 END) AS localStatus,\n"
            + "IFNULL(Resource.resourceType, 0) AS resourceType\n"
            + "FROM Home\n"
            + "LEFT JOIN Resource ON Home.actionId = Resource.appId\n"
            + "LEFT JOIN LocalResource ON Resource.pkgName = LocalResource.pkgName");
        // ViewInfo.read takes the view's SQL from the file's schema. A view missing from the file
        // gives no SQL, and the comparison fails.
        final ViewInfo _existingHomeResource = ViewInfo.read(_db, "HomeResource");
        if (! _infoHomeResource.equals(_existingHomeResource)) {
          return new RoomOpenHelper.ValidationResult(false, "HomeResource(com.heytap.wearable.market.data.db.views.HomeResource).\n"
              + " Expected:\n" + _infoHomeResource + "\n"
              + " Found:\n" + _existingHomeResource);
        }
        // Must match the DetailResource text in createAllTables exactly.
        final ViewInfo _infoDetailResource = new ViewInfo("DetailResource", "CREATE VIEW `DetailResource` AS SELECT\n"
            + "Detail.appId,\n"
            + "Resource.verId,\n"
            + "Resource.pkgName,\n"
            + "Resource.appName,\n"
            + "Resource.verCode,\n"
            + "Resource.size,\n"
            + "Resource.iconUrl,\n"
            + "Resource.verExplain,\n"
            + "Resource.shortDesc,\n"
            + "Resource.dlCount,\n"
            + "Detail.screenshots,\n"
            + "IFNULL(Detail.`desc`, \"\") AS `desc`,\n"
            + "IFNULL(Detail.developer, \"\") AS developer,\n"
            + "IFNULL(Detail.sizeDesc, \"\") AS sizeDesc,\n"
            + "IFNULL(Resource.verName, \"\") AS verName,\n"
            + "Resource.onlineTime,\n"
            + "(CASE WHEN LocalResource.versionCode IS NULL THEN CASE WHEN Resource.outDate <> 0 THEN 14 ELSE 0 END\n"
            + "WHEN Resource.verCode > LocalResource.versionCode THEN CASE WHEN Resource.outDate <> 0 THEN 13 ELSE 12 END\n"
            + "ELSE 13 END) AS localStatus,\n"
            + "IFNULL(Resource.resourceType, 0) AS resourceType\n"
            + "FROM Detail\n"
            + "LEFT JOIN Resource ON Detail.appId = Resource.appId\n"
            + "LEFT JOIN LocalResource ON Resource.pkgName = LocalResource.pkgName");
        final ViewInfo _existingDetailResource = ViewInfo.read(_db, "DetailResource");
        if (! _infoDetailResource.equals(_existingDetailResource)) {
          return new RoomOpenHelper.ValidationResult(false, "DetailResource(com.heytap.wearable.market.data.db.views.DetailResource).\n"
              + " Expected:\n" + _infoDetailResource + "\n"
              + " Found:\n" + _existingDetailResource);
        }
        // This text has a single space before THEN in the localStatus expression, where
        // HomeResource has two. Each view's text must match its own CREATE statement, not the
        // other view's.
        final ViewInfo _infoTopicResource = new ViewInfo("TopicResource", "CREATE VIEW `TopicResource` AS SELECT\n"
            + "Topic.topicId,\n"
            + "Topic.id,\n"
            + "Topic.sync,\n"
            + "Topic.cardExpandType,\n"
            + "Topic.page,\n"
            + "Topic.pageId,\n"
            + "Topic.positionInPage,\n"
            + "Topic.cardId,\n"
            + "Topic.positionInCard,\n"
            + "Topic.actionType,\n"
            + "Topic.actionId,\n"
            + "IFNULL(Resource.verId, 0) AS verId,\n"
            + "IFNULL(Resource.pkgName, \"\") AS pkgName,\n"
            + "IFNULL(Resource.verCode, 0) AS verCode,\n"
            + "(CASE WHEN Topic.actionType = 1 AND Topic.cardExpandType <> 10 THEN Resource.appName ELSE IFNULL(Topic.title, \"\") END) AS title,\n"
            + "(CASE WHEN Topic.actionType = 1 AND Topic.cardExpandType <> 10 THEN Resource.shortDesc ELSE IFNULL(Topic.describe, \"\") END) AS describe,\n"
            + "IFNULL(Resource.size, 0) AS size,\n"
            + "IFNULL(Resource.sizeDesc, \"\") AS sizeDesc,\n"
            + "IFNULL(Topic.imagePic, \"\") AS imagePic,\n"
            + "IFNULL(Resource.iconUrl, \"\") AS iconUrl,\n"
            + "(CASE WHEN Topic.actionType <> 1 THEN 0\n"
            + "WHEN LocalResource.versionCode IS NULL THEN CASE WHEN Resource.outDate <> 0 THEN 14 ELSE 0 END\n"
            + "WHEN Resource.verCode > LocalResource.versionCode THEN CASE WHEN Resource.outDate <> 0 THEN 13 ELSE 12 END\n"
            + "ELSE 13 END) AS localStatus,\n"
            + "IFNULL(Resource.resourceType, 0) AS resourceType\n"
            + "FROM Topic\n"
            + "LEFT JOIN Resource ON Topic.actionId = Resource.appId\n"
            + "LEFT JOIN LocalResource ON Resource.pkgName = LocalResource.pkgName");
        final ViewInfo _existingTopicResource = ViewInfo.read(_db, "TopicResource");
        if (! _infoTopicResource.equals(_existingTopicResource)) {
          return new RoomOpenHelper.ValidationResult(false, "TopicResource(com.heytap.wearable.market.data.db.views.TopicResource).\n"
              + " Expected:\n" + _infoTopicResource + "\n"
              + " Found:\n" + _existingTopicResource);
        }
        // Must match the DownloadResource text exactly, including the ORDER BY clause.
        final ViewInfo _infoDownloadResource = new ViewInfo("DownloadResource", "CREATE VIEW `DownloadResource` AS SELECT\n"
            + "DownloadTask.appId,\n"
            + "Resource.verId,\n"
            + "Resource.pkgName,\n"
            + "Resource.appName,\n"
            + "DownloadTask.verCode,\n"
            + "Resource.iconUrl,\n"
            + "Resource.size,\n"
            + "Resource.sizeDesc,\n"
            + "(CASE WHEN LocalResource.versionCode IS NULL THEN 0\n"
            + "WHEN Resource.verCode > LocalResource.versionCode THEN 12\n"
            + "ELSE 13 END) AS localStatus,\n"
            + "DownloadTask.taskReason,\n"
            + "DownloadTask.downloadStatus,\n"
            + "DownloadTask.isDelete,\n"
            + "(CASE WHEN LocalResource.versionCode IS NULL THEN 1 ELSE 0 END) AS isUninstall,\n"
            + "IFNULL(Resource.resourceType, 0) AS resourceType\n"
            + "FROM DownloadTask\n"
            + "LEFT JOIN Resource ON DownloadTask.appId = Resource.appId\n"
            + "LEFT JOIN LocalResource ON DownloadTask.pkgName = LocalResource.pkgName\n"
            + "ORDER BY DownloadTask.sortKey,DownloadTask.createTime DESC");
        final ViewInfo _existingDownloadResource = ViewInfo.read(_db, "DownloadResource");
        if (! _infoDownloadResource.equals(_existingDownloadResource)) {
          return new RoomOpenHelper.ValidationResult(false, "DownloadResource(com.heytap.wearable.market.data.db.views.DownloadResource).\n"
              + " Expected:\n" + _infoDownloadResource + "\n"
              + " Found:\n" + _existingDownloadResource);
        }
        // Must match the UpgradeResource text exactly, including the WHERE filters and the
        // constant localStatus.
        final ViewInfo _infoUpgradeResource = new ViewInfo("UpgradeResource", "CREATE VIEW `UpgradeResource` AS SELECT\n"
            + "Resource.appId,\n"
            + "Resource.verId,\n"
            + "Resource.pkgName,\n"
            + "Resource.appName,\n"
            + "Resource.iconUrl,\n"
            + "Resource.size,\n"
            + "Resource.sizeDesc,\n"
            + "12 AS localStatus,\n"
            + "Resource.verCode,\n"
            + "Resource.verName,\n"
            + "Resource.verExplain,\n"
            + "IFNULL(Resource.resourceType, 0) AS resourceType\n"
            + "FROM Resource\n"
            + "LEFT JOIN LocalResource ON Resource.pkgName = LocalResource.pkgName\n"
            + "WHERE LocalResource.versionCode IS NOT NULL AND Resource.verCode > LocalResource.versionCode\n"
            + "AND Resource.outDate = 0\n"
            + "AND Resource.resourceType != 14\n"
            + "ORDER BY Resource.onlineTime DESC");
        final ViewInfo _existingUpgradeResource = ViewInfo.read(_db, "UpgradeResource");
        if (! _infoUpgradeResource.equals(_existingUpgradeResource)) {
          return new RoomOpenHelper.ValidationResult(false, "UpgradeResource(com.heytap.wearable.market.data.db.views.UpgradeResource).\n"
              + " Expected:\n" + _infoUpgradeResource + "\n"
              + " Found:\n" + _existingUpgradeResource);
        }
        // Must match the UpgradeDialogResource text exactly.
        final ViewInfo _infoUpgradeDialogResource = new ViewInfo("UpgradeDialogResource", "CREATE VIEW `UpgradeDialogResource` AS SELECT\n"
            + "Resource.appName,\n"
            + "(CASE WHEN UpgradeDialog.updateTime IS NULL THEN 0 ELSE UpgradeDialog.updateTime END) AS updateTime\n"
            + "FROM Resource\n"
            + "LEFT JOIN LocalResource ON Resource.pkgName = LocalResource.pkgName\n"
            + "LEFT JOIN UpgradeDialog ON Resource.pkgName = UpgradeDialog.pkgName\n"
            + "WHERE Resource.verCode > LocalResource.versionCode\n"
            + "AND (UpgradeDialog.versionCode IS NULL OR UpgradeDialog.versionCode < Resource.verCode)\n"
            + "AND Resource.outDate = 0\n"
            + "AND Resource.resourceType != 14\n"
            + "ORDER BY Resource.onlineTime DESC");
        final ViewInfo _existingUpgradeDialogResource = ViewInfo.read(_db, "UpgradeDialogResource");
        if (! _infoUpgradeDialogResource.equals(_existingUpgradeDialogResource)) {
          return new RoomOpenHelper.ValidationResult(false, "UpgradeDialogResource(com.heytap.wearable.market.data.db.views.UpgradeDialogResource).\n"
              + " Expected:\n" + _infoUpgradeDialogResource + "\n"
              + " Found:\n" + _existingUpgradeDialogResource);
        }
        // Reached only when all fourteen tables and six views matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Drops every view and table; runs before createAllTables on a destructive migration.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // IF EXISTS lets the drop run on a file where some of these objects were never created.
        for (String _view : VIEWS) {
          _db.execSQL("DROP VIEW IF EXISTS `" + _view + "`");
        }
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        // mCallbacks holds the callbacks given to the database builder and may be null when none
        // were added. Each callback hears about the destructive migration only after every object
        // is gone.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        // RoomOpenHelper calls this after createAllTables on a new file. It only forwards the
        // event to registered callbacks.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      // Hands the open database to Room, so that queries run and the invalidation tracker starts.
      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // Assigned first, so the tracker set up next and any callback below work against this
        // connection.
        mDatabase = _db;
        // Sets up Room's change tracking on this connection before the callbacks run, so writes
        // made inside a callback are already tracked.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }
    }, "f4730ada568efb617004fcebbd9ee416", "542aa2fef9c83d23b0bf02a089e3dd20");
    // Both values come from the configuration the builder assembled. A null name is passed on
    // unchanged, which SupportSQLiteOpenHelper treats as an in-memory database.
    final Context context = config.context;
    final String name = config.name;
    // A null context is rejected here, before the factory is used.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The configured helper factory is expected to be the framework implementation.
    final SupportSQLiteOpenHelper.Factory _factory = config.sqliteOpenHelperFactory;
    // Nothing is opened yet. The factory's helper runs the callback above to create, upgrade or
    // open the file only when a readable or writable database is first requested.
    return _factory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build());
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO class maps to an empty list, meaning none of them needs a type converter. Room
    // compares this map with the converters supplied on the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DataDao.class, Collections.emptyList());
    _typeConvertersMap.put(ResourceDao.class, Collections.emptyList());
    _typeConvertersMap.put(HomeDao.class, Collections.emptyList());
    _typeConvertersMap.put(HomeResourceDao.class, Collections.emptyList());
    _typeConvertersMap.put(LocalResourceDao.class, Collections.emptyList());
    _typeConvertersMap.put(UpgradeResourceDao.class, Collections.emptyList());
    _typeConvertersMap.put(UpgradeDialogDao.class, Collections.emptyList());
    _typeConvertersMap.put(UpgradeDialogResourceDao.class, Collections.emptyList());
    _typeConvertersMap.put(DownloadTaskDao.class, Collections.emptyList());
    _typeConvertersMap.put(DownloadInfoDao.class, Collections.emptyList());
    _typeConvertersMap.put(DownloadResourceDao.class, Collections.emptyList());
    _typeConvertersMap.put(DetailDao.class, Collections.emptyList());
    _typeConvertersMap.put(DetailResourceDao.class, Collections.emptyList());
    _typeConvertersMap.put(TopicDao.class, Collections.emptyList());
    _typeConvertersMap.put(TopicResourceDao.class, Collections.emptyList());
    _typeConvertersMap.put(PrivacyDao.class, Collections.emptyList());
    _typeConvertersMap.put(BreakPointDao.class, Collections.emptyList());
    _typeConvertersMap.put(BlockDao.class, Collections.emptyList());
    _typeConvertersMap.put(FileDao.class, Collections.emptyList());
    _typeConvertersMap.put(DirtyDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public DataDao dataRecordDao() {
    // The first read is unlocked, so after the first call each call costs one volatile read. The
    // second null check inside synchronized stops two threads that both saw null from building two
    // instances. Every getter here locks this same object, so building one DAO briefly blocks
    // callers of the others.
    if (dataDao != null) {
      return dataDao;
    } else {
      synchronized(this) {
        if(dataDao == null) {
          // The DAO is built with this database as its only constructor argument.
          dataDao = new DataDaoImpl(this);
        }
        return dataDao;
      }
    }
  }

  @Override
  public DetailDao getDetailDao() {
    // detailDao() delegates here, so both names return one instance.
    if (detailDao != null) {
      return detailDao;
    } else {
      synchronized(this) {
        if(detailDao == null) {
          detailDao = new DetailDaoImpl(this);
        }
        return detailDao;
      }
    }
  }

  @Override
  public DetailResourceDao getDetailResourceDao() {
    // summaryDao() delegates here, returning this instance as a SummaryDao.
    if (detailResourceDao != null) {
      return detailResourceDao;
    } else {
      synchronized(this) {
        if(detailResourceDao == null) {
          detailResourceDao = new DetailResourceDaoImpl(this);
        }
        return detailResourceDao;
      }
    }
  }

  @Override
  public DownloadInfoDao getDownloadInfoDao() {
    // packageDao() delegates here and shares this instance.
    if (downloadInfoDao != null) {
      return downloadInfoDao;
    } else {
      synchronized(this) {
        if(downloadInfoDao == null) {
          downloadInfoDao = new DownloadInfoDaoImpl(this);
        }
        return downloadInfoDao;
      }
    }
  }

  @Override
  public DownloadResourceDao getDownloadResourceDao() {
    // resourceLiveDao() delegates here, returning this instance as a ResourceLiveDao.
    if (downloadResourceDao != null) {
      return downloadResourceDao;
    } else {
      synchronized(this) {
        if(downloadResourceDao == null) {
          downloadResourceDao = new DownloadResourceDaoImpl(this);
        }
        return downloadResourceDao;
      }
    }
  }

  @Override
  public DownloadTaskDao getDownloadTaskDao() {
    // taskDao() delegates here, returning this instance as a TaskDao.
    if (downloadTaskDao != null) {
      return downloadTaskDao;
    } else {
      synchronized(this) {
        if(downloadTaskDao == null) {
          downloadTaskDao = new DownloadTaskDaoImpl(this);
        }
        return downloadTaskDao;
      }
    }
  }

  @Override
  public HomeDao queueDao() {
    // Caches its HomeDaoImpl in the homeDao field, even though this getter is named queueDao.
    if (homeDao != null) {
      return homeDao;
    } else {
      synchronized(this) {
        if(homeDao == null) {
          homeDao = new HomeDaoImpl(this);
        }
        return homeDao;
      }
    }
  }

  @Override
  public HomeResourceDao getHomeResourceDao() {
    // homeResourceDataSourceProvider() delegates here, returning this instance as a
    // HomeResourceDataSourceProvider.
    if (homeResourceDao != null) {
      return homeResourceDao;
    } else {
      synchronized(this) {
        if(homeResourceDao == null) {
          homeResourceDao = new HomeResourceDaoImpl(this);
        }
        return homeResourceDao;
      }
    }
  }

  @Override
  public LocalResourceDao getLocalResourceDao() {
    // recordDao() delegates here and shares this instance.
    if (localResourceDao != null) {
      return localResourceDao;
    } else {
      synchronized(this) {
        if(localResourceDao == null) {
          localResourceDao = new LocalResourceDaoImpl(this);
        }
        return localResourceDao;
      }
    }
  }

  @Override
  public PrivacyDao getPrivacyDao() {
    // downloadDao() delegates here, returning this instance as an ImageStore.
    if (privacyDao != null) {
      return privacyDao;
    } else {
      synchronized(this) {
        if(privacyDao == null) {
          privacyDao = new PrivacyDaoImpl(this);
        }
        return privacyDao;
      }
    }
  }

  @Override
  public ResourceDao resourceDao() {
    if (resourceDao != null) {
      return resourceDao;
    } else {
      synchronized(this) {
        if(resourceDao == null) {
          // Builds ResourceDaoImpl2 for the ResourceDao type, so the behaviour of this DAO comes
          // from that class.
          resourceDao = new ResourceDaoImpl2(this);
        }
        return resourceDao;
      }
    }
  }

  @Override
  public TopicDao topicDao() {
    if (topicDao != null) {
      return topicDao;
    } else {
      synchronized(this) {
        // No alias method routes here, so topicDao() is the only way to reach this instance.
        if(topicDao == null) {
          topicDao = new TopicDaoImpl(this);
        }
        return topicDao;
      }
    }
  }

  @Override
  public PagingSourceDao getTopicResourceDao() {
    if (topicResourceDao != null) {
      return topicResourceDao;
    } else {
      synchronized(this) {
        if(topicResourceDao == null) {
          // Storing a TopicResourceDaoImpl in a PagingSourceDao field means that class is a
          // PagingSourceDao. pagingSourceDao() returns this same instance.
          topicResourceDao = new TopicResourceDaoImpl(this);
        }
        return topicResourceDao;
      }
    }
  }

  @Override
  public UpgradeDialogDao getUpgradeDialogDao() {
    if (upgradeDialogDao != null) {
      return upgradeDialogDao;
    } else {
      synchronized(this) {
        if(upgradeDialogDao == null) {
          // cacheDao() delegates here and shares this instance.
          upgradeDialogDao = new UpgradeDialogDaoImpl(this);
        }
        return upgradeDialogDao;
      }
    }
  }

  @Override
  public UpgradeDialogResourceDao getUpgradeDialogResourceDao() {
    if (upgradeDialogResourceDao != null) {
      return upgradeDialogResourceDao;
    } else {
      synchronized(this) {
        if(upgradeDialogResourceDao == null) {
          // recordInfoDao() delegates here, returning this instance as a RecordDao.
          upgradeDialogResourceDao = new UpgradeDialogResourceDaoImpl(this);
        }
        return upgradeDialogResourceDao;
      }
    }
  }

  @Override
  public UpgradeResourceDao getUpgradeResourceDao() {
    if (upgradeResourceDao != null) {
      return upgradeResourceDao;
    } else {
      synchronized(this) {
        if(upgradeResourceDao == null) {
          // updateDao() delegates here, returning this instance as an AppInfoDao.
          upgradeResourceDao = new UpgradeResourceDaoImpl(this);
        }
        return upgradeResourceDao;
      }
    }
  }

  /** The same DAOs under the other names that AppStoreDatabase declares. */
  @Override
  public DownloadInfoDao packageDao() {
    // Calls the getter rather than reading downloadInfoDao directly, so the DAO is still built on
    // demand and is shared with getDownloadInfoDao().
    return getDownloadInfoDao();
  }

  @Override
  public ImageStore downloadDao() {
    // Returns the cached PrivacyDao. The declared return type means PrivacyDao is usable as an
    // ImageStore.
    return getPrivacyDao();
  }

  @Override
  public UpgradeDialogDao cacheDao() {
    // Shares the UpgradeDialogDao instance cached by getUpgradeDialogDao().
    return getUpgradeDialogDao();
  }

  @Override
  public AppInfoDao updateDao() {
    // Returns the UpgradeResourceDao instance, which the return type shows is also an AppInfoDao.
    return getUpgradeResourceDao();
  }

  @Override
  public LocalResourceDao recordDao() {
    // Shares the LocalResourceDao instance cached by getLocalResourceDao().
    return getLocalResourceDao();
  }

  @Override
  public DetailDao detailDao() {
    // Shares the DetailDao instance cached by getDetailDao().
    return getDetailDao();
  }

  @Override
  public HomeResourceDataSourceProvider homeResourceDataSourceProvider() {
    // Returns the HomeResourceDao instance, typed here as HomeResourceDataSourceProvider.
    return getHomeResourceDao();
  }

  @Override
  public PagingSourceDao pagingSourceDao() {
    // Returns the TopicResourceDaoImpl held in topicResourceDao, so it matches
    // getTopicResourceDao().
    return getTopicResourceDao();
  }

  @Override
  public RecordDao recordInfoDao() {
    // Returns the UpgradeDialogResourceDao instance, typed here as RecordDao.
    return getUpgradeDialogResourceDao();
  }

  @Override
  public ResourceLiveDao resourceLiveDao() {
    // Returns the DownloadResourceDao instance, typed here as ResourceLiveDao.
    return getDownloadResourceDao();
  }

  @Override
  public SummaryDao summaryDao() {
    // Returns the DetailResourceDao instance, typed here as SummaryDao.
    return getDetailResourceDao();
  }

  @Override
  public TaskDao taskDao() {
    // Returns the DownloadTaskDao instance, typed here as TaskDao.
    return getDownloadTaskDao();
  }

  @Override
  public TopicResourceDao topicResourceDao() {
    // Returns the DataDao cached by dataRecordDao(), so this method and dataRecordDao() share one
    // instance.
    return dataRecordDao();
  }

  @Override
  public BreakPointDao getBreakPointDao() {
    // The four getters from here on serve the BreakPoint tables. They follow the same locked,
    // built-once pattern, and no alias method routes to them.
    if (breakPointDao != null) {
      return breakPointDao;
    } else {
      synchronized(this) {
        if(breakPointDao == null) {
          breakPointDao = new BreakPointDaoImpl(this);
        }
        return breakPointDao;
      }
    }
  }

  @Override
  public DirtyDao getDirtyDao() {
    if (dirtyDao != null) {
      return dirtyDao;
    } else {
      synchronized(this) {
        if(dirtyDao == null) {
          // Caches a DirtyDaoImpl, built on first use with this database.
          dirtyDao = new DirtyDaoImpl(this);
        }
        return dirtyDao;
      }
    }
  }

  @Override
  public FileDao getFileDao() {
    if (fileDao != null) {
      return fileDao;
    } else {
      synchronized(this) {
        if(fileDao == null) {
          // Caches a FileDaoImpl, built on first use with this database.
          fileDao = new FileDaoImpl(this);
        }
        return fileDao;
      }
    }
  }

  @Override
  public BlockDao getBlockDao() {
    if (blockDao != null) {
      return blockDao;
    } else {
      synchronized(this) {
        if(blockDao == null) {
          // Caches a BlockDaoImpl, built on first use with this database.
          blockDao = new BlockDaoImpl(this);
        }
        return blockDao;
      }
    }
  }
}
