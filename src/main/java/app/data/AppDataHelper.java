/*
 * Bundles several unrelated helpers behind one untyped store field: a Room query for
 * upgrade-dialog records, a Glide bitmap-to-drawable transcoder, a Glide stream-to-file encoder, a
 * protostuff schema cache and an in-memory expiring id cache. The constructor chosen, or the type
 * code given to the int constructor, decides what store holds, and each method casts store to the
 * one type it needs. An instance therefore serves only the methods that match how it was built;
 * the others throw ClassCastException.
 */
package app.data;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.data.dao.RecordDao;

import app.resource.UpgradeDialogResource;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.concurrent.TaskRunner;

import android.os.Handler;

import okhttp3.internal.connection.RealConnectionPool;

import io.protostuff.Schema;

import io.protostuff.runtime.RuntimeEnv;
import io.protostuff.runtime.RuntimeSchema;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import app.id.IdRecord;
import app.id.IdStorage;

//- ** 应用数据（主要本地存储数据）操作帮助类
public class AppDataHelper implements Encoder, ResourceTranscoder<Bitmap, BitmapDrawable>, RecordDao {
    /**
     * Set once during construction; the methods below read or fill it but never replace it.
     */
    public Object store;

    public AppDataHelper(int type) {
        // Codes 1, 3, 6, 9, 10, 12 and 13 pick specific stores; every other value, listed or not,
        // gets a plain HashMap.
        initByType(type);
    }

    /**
     * Needed by transcode.
     */
    public AppDataHelper(Resources resources) {
        this.store = resources;
    }

    @Override
    public UpgradeDialogResource findById(long j) {
        // Matches a row whose updateTime is at least 300000 away from j in either direction; for j
        // = 1000000, updateTime 600000 matches (difference 400000) but 800000 does not (200000).
        // With no ORDER BY, which match is returned is left to SQLite.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM UpgradeDialogResource WHERE ABS(? - updateTime) >= 300000 LIMIT 1", 1);
        acquire.bindLong(1, j);
        ((RoomDatabase) this.store).assertNotSuspendingTransaction();
        RoomDatabase database = ((RoomDatabase) this.store);
        String str = null;
        UpgradeDialogResource upgradeDialogResource = null;
        Cursor query = DBUtil.query(database, acquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "appName");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "updateTime");
            // No matching row leaves upgradeDialogResource null, so callers get null rather than
            // an exception.
            if (query.moveToFirst()) {
                String string = query.isNull(columnIndex) ? str : query.getString(columnIndex);
                long j2 = query.getLong(columnIndex2);
                upgradeDialogResource = new UpgradeDialogResource(string, j2);
            }

            return upgradeDialogResource;
        } finally {
            // Runs even when reading throws; release hands the query back to Room's pool, so
            // acquire must not be touched afterwards.
            query.close();
            acquire.release();
        }

    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> resource, Options options) {
        // Requires the Resources constructor; the drawable is built from the bitmap only when
        // first requested.
        return LazyBitmapDrawableResource.obtain((Resources) this.store, (Resource) resource);
    }

    public <T> Schema<T> getSchema(Class<T> cls) {
        // Requires type code 9; a null cls throws, since ConcurrentHashMap rejects null keys.
        Schema<T> schema = (Schema) ((ConcurrentHashMap) this.store).get(cls);
        if (schema == null) {
            // On a miss the schema is built once and cached, so later calls for the same class
            // skip reflection.
            schema = RuntimeSchema.createFrom(cls, RuntimeEnv.ID_STRATEGY);
            ((ConcurrentHashMap) this.store).put(cls, schema);
        }
        return schema;
    }

    @Override
    // 重写接口 ValueEncoder 实现 file的编码持久化
    public boolean encode(Object data, File file, Options options) {
        InputStream inputStream = (InputStream) data;
        // Requires the ArrayPool constructor; the pool may return an array longer than 65536, and
        // read fills whatever length it gets.
        byte[] buffer = ((ArrayPool) this.store).get(65536, byte[].class);
        OutputStream outputStream = null;
        boolean success = false;

        try {
            outputStream = new FileOutputStream(file);

            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }

                outputStream.write(buffer, 0, read);
            }

            // Closing here lets a flush failure count as an encode failure; the second close in
            // finally has no effect on an already closed FileOutputStream.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            // 3 is Log.DEBUG, so the failure is logged only when that tag allows debug output;
            // false is returned either way.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {

                }
            }

            ((ArrayPool) this.store).put(buffer);
        }

        return success;
    }

    private void initByType(int type) {
        switch (type) {
            case 11:
            case 2:
            case 4:
            case 5:
            case 7:
            case 8:
            default:
                this.store = null;
                this.store = new HashMap();
                break;
            case 1:
                this.store = new ArrayDeque();
                break;
            case 3:
                this.store = new HashMap();
                break;
            case 6:
                this.store = new ArrayList();
                break;
            case 9:
                // ConcurrentHashMap<Class<T>,Schema<T>>
                this.store = new ConcurrentHashMap();
                // These properties are process-wide, and protostuff reads them when its runtime
                // environment initializes, so they must be in place before the first schema is
                // created.
                System.getProperties().setProperty("protostuff.runtime.enums_by_name", "true");
                System.getProperties().setProperty("protostuff.runtime.auto_load_polymorphic_classes", "true");
                System.getProperties().setProperty("protostuff.runtime.allow_null_array_element", "true");
                System.getProperties().setProperty("protostuff.runtime.morph_non_final_pojos", "true");
                System.getProperties().setProperty("protostuff.runtime.morph_collection_interfaces", "false");
                System.getProperties().setProperty("protostuff.runtime.morph_map_interfaces", "false");
                System.getProperties().setProperty("protostuff.runtime.collection_schema_on_repeated_fields", "false");
                System.getProperties().setProperty("protostuff.runtime.pojo_schema_on_collection_fields", "false");
                System.getProperties().setProperty("protostuff.runtime.pojo_schema_on_map_fields", "false");
                break;
            case 10:
                this.store = Executors.newSingleThreadExecutor();
                break;
            case 12:
                TimeUnit unit = TimeUnit.MINUTES;
                Intrinsics.checkNotNullParameter(unit, "timeUnit");
                // Keeps up to 5 idle connections, each for at most 5 minutes.
                initStore(new RealConnectionPool(TaskRunner.INSTANCE, 5, 5L, unit));
                break;
            case 13:
                this.store = new LinkedHashSet();
        }

    }

    public AppDataHelper(Field field) {
        this.store = field;
    }

    public AppDataHelper(RealConnectionPool boundedExecutor) {
        this.store = boundedExecutor;
    }

    public AppDataHelper(Handler loopHandler) {
        this.store = loopHandler;
    }

    /**
     * Needed by findById.
     */
    public AppDataHelper(RoomDatabase roomDatabase) {
        this.store = roomDatabase;
    }

    /**
     * Needed by encode.
     */
    public AppDataHelper(ArrayPool arrayPool) {
        this.store = arrayPool;
    }

    private void initStore(RealConnectionPool boundedExecutor) {
        this.store = boundedExecutor;
    }

    public static AppDataHelper instance;

    /**
     * Requires a HashMap store (code 3 or a default code). A cached record that has expired gets a
     * fresh id and an expiry of now plus IdStorage.getValidityDuration, and is then saved; an
     * empty fresh id leaves the old record as it was.
     */
    public void cacheOuidValue(Context context, String ouidKey) {
        IdRecord idInfo;
        String deviceId;
        long currentTime;
        if (((HashMap<String, IdRecord>) this.store).containsKey(ouidKey)) {
            idInfo = ((HashMap<String, IdRecord>) this.store).get(ouidKey);
            // A record not yet expired is left exactly as it is.
            if (!idInfo.isExpired(ouidKey)) {
                return;
            } else {
                deviceId = IdProvider.IdProviderHolder.provider.getId(context, ouidKey);
                currentTime = System.currentTimeMillis();
                // A null id from the provider throws at the equals call below.
                long k = IdStorage.getValidityDuration(ouidKey) + currentTime;
                if (deviceId.equals("") || deviceId == "") return;
                idInfo.value = deviceId;
                idInfo.expiresAt = k;
                IdStorage.save(context, idInfo, ouidKey);
            }
        } else {
            // An uncached key is fetched only for these two names; any other key is ignored.
            if (ouidKey.equals("OUID") || ouidKey.equals("OUID_STATUS") || ouidKey == "OUID" || ouidKey == "OUID_STATUS") {
                deviceId = IdProvider.IdProviderHolder.provider.getId(context, ouidKey);
                currentTime = System.currentTimeMillis();
                long v = 7200000;
                // Two hours in milliseconds: for currentTime 1000000, evictHour is 8200000.
                long evictHour = currentTime + v;
                if (deviceId.equals("") || deviceId == "") {
                    return;
                } else {
                    // IdRecord 缓存2小时
                    idInfo = new IdRecord(deviceId, evictHour);
                    ((HashMap<String, IdRecord>) this.store).put(ouidKey, idInfo);
                }
            }
        }
    }

    // The names IdHelper uses for the id cache and for cacheOuidValue.
    public Object getCache() {
        // Returns the live store, so changes made through it are seen by cacheOuidValue.
        return this.store;
    }

    public void refresh(Context context, String key) {
        // Same rules as cacheOuidValue, including skipping records that have not expired.
        cacheOuidValue(context, key);
    }
}
