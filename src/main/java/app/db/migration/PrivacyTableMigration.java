/*
 * Room migration from schema 1000 to 1001 that logs the version pair and creates the Privacy
 * table, with one row per language holding two URL strings and two blobs.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import logging.Logger;

public final class PrivacyTableMigration extends Migration {

    public PrivacyTableMigration() {
        super(1000, 1001);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Logger.d("Migration", "[" + startVersion + ", " + endVersion + "]");

        // IF NOT EXISTS leaves an existing table in place rather than failing.
        database.execSQL("CREATE TABLE IF NOT EXISTS `Privacy` (" +
                "`language` TEXT NOT NULL, " +
                "`priPolicyUrl` TEXT NOT NULL, " +
                "`userAgreeUrl` TEXT NOT NULL, " +
                "`priPolicy` BLOB NOT NULL, " +
                "`userAgree` BLOB NOT NULL, " +
                "PRIMARY KEY(`language`))");
    }
}
