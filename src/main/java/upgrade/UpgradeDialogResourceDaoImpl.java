package upgrade;

import androidx.room.RoomDatabase;

import app.data.AppDataHelper;

import dao.UpgradeDialogResourceDao;

/**
 * The database's name for the UpgradeDialogResource DAO, which AppDataHelper implements.
 */
public final class UpgradeDialogResourceDaoImpl extends AppDataHelper implements UpgradeDialogResourceDao {
    public UpgradeDialogResourceDaoImpl(RoomDatabase database) {
        super(database);
    }
}
