package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.resource.HomeResource;
import cards.CardExpandTypeConverter;
import actions.ActionTypeConverter;
import resources.ResourceTypeConverter;

/**
 * Its converter instances are read by HomeResourceDataSource while it maps rows.
 */
public final class HomeResourceDaoImpl implements HomeResourceDataSourceProvider {
    public final RoomDatabase database;

    public final CardExpandTypeConverter cardExpandTypeConverter = new CardExpandTypeConverter(3);

    public final ActionTypeConverter actionTypeConverter = new ActionTypeConverter(4);

    public final l1.f_2 localStatusConverter = new l1.f_2(2);

    public final ResourceTypeConverter resourceTypeConverter = new ResourceTypeConverter(5);

    public HomeResourceDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public DataSource.Factory<Integer,HomeResource> createFactory() {
        // One statement is acquired here and shared by every data source the factory creates.
        final String _sql = "SELECT * FROM HomeResource";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer,HomeResource>() {
            @Override
            public DataSource a() {
                // Each call yields a fresh source. The last argument names the table whose changes
                // invalidate it.
                return new HomeResourceDataSource(HomeResourceDaoImpl.this,database, _statement,false, true, "HomeResource");
            }
        };
    }
}
