/*
 * Builds a paging factory over every HomeResource row and holds the converters that each created
 * data source uses to decode enum columns.
 */
package app.data.dao;

import dao.HomeResourceDao;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.resource.HomeResource;
import app.status.CardExpandTypeConverter;
import app.converter.ActionTypeConverter;
import app.types.ResourceTypeConverter;
import app.status.LocalStatusConverter;

public final class HomeResourceDaoImpl implements HomeResourceDao {
    public final RoomDatabase database;

    public final CardExpandTypeConverter cardExpandTypeConverter = new CardExpandTypeConverter(3);

    public final ActionTypeConverter actionTypeConverter = new ActionTypeConverter(4);

    public final LocalStatusConverter localStatusConverter = new LocalStatusConverter(2);

    public final ResourceTypeConverter resourceTypeConverter = new ResourceTypeConverter(5);

    public HomeResourceDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public DataSource.Factory<Integer,HomeResource> createFactory() {
        final String _sql = "SELECT * FROM HomeResource";
        // The query is acquired once here and shared by every data source the factory creates.
        // Each create call returns a fresh source watching the HomeResource table; Room paging
        // invalidates that source when the table changes, and the factory is then asked for a new
        // one.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer,HomeResource>() {
            @Override
            public DataSource create() {
                return new HomeResourceDataSource(HomeResourceDaoImpl.this,database, _statement,false, true, "HomeResource");
            }
        };
    }
}
