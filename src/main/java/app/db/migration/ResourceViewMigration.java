/*
 * Room migration from schema 1001 to 1002 that adds a resourceType column to Resource and
 * LocalResource and rebuilds six views so each one exposes that column. The views join catalogue
 * rows to Resource by app id and to LocalResource by package name. From whether the package is
 * installed, how its local version compares with Resource.verCode, and Resource.outDate, they
 * derive a localStatus code. The columns are added first because the new view definitions select
 * Resource.resourceType.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import logging.Logger;

public final class ResourceViewMigration extends Migration {

    public ResourceViewMigration() {
        super(1001, 1002);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Logger.d("Migration", "[" + startVersion + ", " + endVersion + "]");

        // SQLite needs a default for a NOT NULL column added by ALTER TABLE, so existing rows get
        // 12 and reads from these tables never see NULL in this column.
        database.execSQL("ALTER TABLE `Resource` ADD COLUMN"
            + "  `resourceType` INTEGER NOT NULL DEFAULT 12");

        database.execSQL("ALTER TABLE `LocalResource` ADD COLUMN"
            + "  `resourceType` INTEGER NOT NULL DEFAULT 12");

        // SQLite has no CREATE OR REPLACE VIEW and CREATE VIEW fails on an existing name, so each
        // view is dropped before it is created again; IF EXISTS lets this run on databases where a
        // view is absent.
        database.execSQL("DROP VIEW IF EXISTS `HomeResource`");
        database.execSQL("DROP VIEW IF EXISTS `DetailResource`");
        database.execSQL("DROP VIEW IF EXISTS `TopicResource`");
        database.execSQL("DROP VIEW IF EXISTS `DownloadResource`");
        database.execSQL("DROP VIEW IF EXISTS `UpgradeResource`");
        database.execSQL("DROP VIEW IF EXISTS `UpgradeDialogResource`");

        // localStatus traced: a non-app row (actionType not 1) gives 0; an app that is not
        // installed gives 14 if outDate is nonzero, else 0; remote verCode 5 over installed 3
        // gives 13 if outDate is nonzero, else 12; installed at or above the remote version gives
        // 13. Title and describe come from Resource only for app rows whose cardExpandType is not
        // 10, and there they have no empty-string fallback, so they are NULL when no Resource row
        // matches.
        database.execSQL(
            "CREATE VIEW `HomeResource` AS SELECT\n"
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

        // Uses the same localStatus rules as HomeResource but with no actionType gate, so every
        // Detail row is treated as an app; apart from verName and resourceType, the Resource
        // columns pass through unwrapped and are NULL when Detail.appId has no Resource row.
        database.execSQL(
            "CREATE VIEW `DetailResource` AS SELECT\n"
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

        // Mirrors HomeResource column for column over Topic and adds topicId, so both views follow
        // the same localStatus and title rules.
        database.execSQL(
            "CREATE VIEW `TopicResource` AS SELECT\n"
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
        // state is known even without a Resource row; in that case the verCode comparison is NULL
        // and an installed package falls to 13. Here localStatus ignores outDate and takes only 0,
        // 12 or 13, and isUninstall is 1 exactly when no installed row matches. Rows sort by
        // sortKey ascending, with ties broken by newest createTime.
        database.execSQL(
            "CREATE VIEW `DownloadResource` AS SELECT\n"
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

        // The IS NOT NULL test makes the LEFT JOIN act as an inner join, so only installed
        // packages with a higher remote verCode, outDate 0 and resourceType other than 14 appear.
        // Each gets the constant localStatus 12 that HomeResource gives the same case, and the
        // newest onlineTime comes first.
        database.execSQL(
            "CREATE VIEW `UpgradeResource` AS SELECT\n"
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

        // A comparison with a NULL installed version is never true, so uninstalled packages drop
        // out; an UpgradeDialog row then excludes the app once its versionCode reaches the remote
        // one. E.g. with remote 7 over installed 5, a dialog version of 6 or no dialog row keeps
        // the app and a dialog version of 7 removes it; updateTime is 0 when no dialog row exists.
        database.execSQL(
            "CREATE VIEW `UpgradeDialogResource` AS SELECT\n"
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
    }
}
