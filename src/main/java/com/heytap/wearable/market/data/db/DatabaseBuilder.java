/*
 * Builds the same hmk_market.db Room database as AppStoreDatabase.build, but fills and validates
 * the Room builder's fields directly. invoke adds the destructive start versions 1 to 14 and two
 * migrations, and fills in missing executors. It checks that no migration version overlaps a
 * destructive version and makes a DatabaseConfiguration that picks write-ahead logging from device
 * memory. It then instantiates the generated _Impl class by reflection and wires the open helper,
 * executors and type converters into it. The static instance serves as a no-argument function.
 */
package com.heytap.wearable.market.data.db;

import android.app.ActivityManager;
import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.TransactionExecutor;
import androidx.room.a0_2;
import androidx.room.g_2;

import executor.TaskExecutors;

import functions.NoArgFunction;

import lambdas.AbstractLambda;

import app.lifecycle.AppGlobals;

import app.db.migration.PrivacyTableMigration;
import app.db.migration.ResourceViewMigration;

import sqlitedb.DbOpenHelper;

import sqliteframework.DbOpenHelperFactory;

import java.util.BitSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * 生产AppStoreDatabase实例的构造器【Room】
 *
 * <p>懒加载</p>
 */
public final class DatabaseBuilder extends AbstractLambda implements NoArgFunction {
    /**
     * 单例
     */
    public static final DatabaseBuilder instance = new DatabaseBuilder();

    @Override
    public AppStoreDatabase invoke() {
        final Context context = AppGlobals.getContext();
        final RoomDatabase.Builder builder = new RoomDatabase.Builder<>(context, AppStoreDatabase.class, "hmk_market.db");

        // 从这些版本升级时允许破坏性迁移
        final int[] versions = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
        // The set is created with capacity 14 only when absent. Adding to a set collapses any
        // duplicate versions.
        if (builder.g == null) {
            builder.g = new HashSet<>(14);
        }
        for (int i = 0; i < 14; i++) {
            final int version = versions[i];
            builder.g.add(version);
        }

        // upgrade compatibility
        builder.a(new PrivacyTableMigration());
        builder.a(new ResourceViewMigration());

        // These checks run after the versions and migrations are added, but before any executor,
        // configuration or reflection work.
        if (builder.c == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        if (builder.a == null) {
            throw new IllegalArgumentException("Must provide an abstract class that extends RoomDatabase");
        }

        // 查询与事务执行器互相补齐
        final Executor queryExecutor = builder.d;
        // Each missing executor is filled from the other. When both are null, both become
        // TaskExecutors.DEFAULT; when both are set, neither changes.
        if (queryExecutor == null && builder.e == null) {
            builder.d = builder.e = TaskExecutors.DEFAULT;
        } else if (queryExecutor != null && builder.e == null) {
            builder.e = queryExecutor;
        } else if (queryExecutor == null) {
            final Executor transactionExecutor = builder.e;
            if (transactionExecutor != null) {
                builder.d = transactionExecutor;
            }
        }

        final Set migrationVersions = builder.h;
        if (migrationVersions != null && builder.g != null) {
            for (Integer version : (Set<Integer>) migrationVersions) {
                // Any version found both in the builder's h set and in the destructive version set
                // aborts the build, and the message names that version.
                if (builder.g.contains(version)) {
                    final String message = "Inconsistency detected. A Migration was supplied to addMigration(Migration... migrations) that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(int... startVersions). Start version: "
                            + version;
                    throw new IllegalArgumentException(message);
                }
            }
        }

        final DbOpenHelperFactory factory = new DbOpenHelperFactory();
        final Context builderContext = builder.c;
        final String name = builder.b;
        final RoomDatabase.c_2 migrationContainer = builder.f;
        // A null ActivityManager counts as a low-RAM device and gives journal mode 2.
        final ActivityManager activityManager = (ActivityManager) builderContext.getSystemService("activity");
        // 非低内存设备启用WAL
        final int journalMode = activityManager != null && !activityManager.isLowRamDevice() ? 3 : 2;
        final Executor queryExec = builder.d;
        final Executor transactionExec = builder.e;
        final Set notRequiredFrom = builder.g;
        final DatabaseConfiguration configuration = new DatabaseConfiguration(builderContext, name, factory,
                migrationContainer, null, false, journalMode, queryExec, transactionExec, false, true, false,
                notRequiredFrom, null, null, null, null);

        // 反射创建Room生成的实现类
        final Class dbClass = builder.a;
        final String packageName = dbClass.getPackage().getName();
        final String canonicalName = dbClass.getCanonicalName();
        // For example, package com.heytap.wearable.market.data.db and class AppStoreDatabase give
        // AppStoreDatabase_Impl. A nested Outer.Inner would give Outer_Inner_Impl, because dots
        // become underscores.
        final String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName).replace('.', '_')
                + "_Impl";
        final Object impl;
        try {
            // Initializes and instantiates the generated class through its no-argument
            // constructor. Each of the three reflection failures is rethrown as a RuntimeException
            // that names the class.
            impl = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName, true, dbClass.getClassLoader()).newInstance();
        } catch (ClassNotFoundException e) {
            final String message = androidx.activity.result.a_2.a("cannot find implementation for ").append(dbClass.getCanonicalName())
                    .append(". ").append(implName).append(" does not exist").toString();
            throw new RuntimeException(message);
        } catch (IllegalAccessException e) {
            final String message = androidx.activity.result.a_2.a("Cannot access the constructor").append(dbClass.getCanonicalName())
                    .toString();
            throw new RuntimeException(message);
        } catch (InstantiationException e) {
            final String message = androidx.activity.result.a_2.a("Failed to create an instance of ").append(dbClass.getCanonicalName())
                    .toString();
            throw new RuntimeException(message);
        }

        final RoomDatabase db = (RoomDatabase) impl;
        // The helper made from this configuration is stored on the database and used for the rest
        // of the setup.
        final DbOpenHelper helper = db.d = db.i(configuration);
        final a0_2 unwrapped = db.r(a0_2.class, helper);
        if (unwrapped != null) {
            unwrapped.j = configuration;
        }
        if ((g_2) db.r(g_2.class, db.d) != null) {
            // 该分支不受支持
            throw null;
        }

        final boolean walEnabled;
        if (journalMode == 3) {
            walEnabled = true;
        } else {
            walEnabled = false;
        }
        // The journal mode chosen above is applied to the helper and recorded on the database, so
        // the two stay in agreement.
        db.d.setWriteAheadLoggingEnabled(walEnabled);
        db.h_3 = null;
        db.b = queryExec;
        // The transaction executor is wrapped in TransactionExecutor before it is stored on the
        // database.
        db.c = new TransactionExecutor(transactionExec);
        db.f = false;
        db.g = walEnabled;

        // 校验类型转换器
        final Map requiredConverters = db.j();
        final BitSet used = new BitSet();
        for (Map.Entry entry : (Set<Map.Entry>) requiredConverters.entrySet()) {
            final Class daoClass = (Class) entry.getKey();
            for (Class converterClass : (List<Class>) entry.getValue()) {
                int index = configuration.e.size() - 1;
                while (true) {
                    if (index < 0) {
                        index = -1;
                        break;
                    }
                    if (converterClass.isAssignableFrom(configuration.e.get(index).getClass())) {
                        used.set(index);
                        break;
                    }
                    index--;
                }
                // Here index is -1 only when no provided converter matched, so a required
                // converter that was not supplied stops the build.
                if (index < 0) {
                    final String message = "A required type converter (" + converterClass + ") for " + daoClass.getCanonicalName()
                            + " is missing in the database configuration.";
                    throw new IllegalArgumentException(message);
                }
                // The matched converter instance is registered under the class the DAO asked for.
                db.l.put(converterClass, configuration.e.get(index));
            }
        }
        // The reverse check requires every provided converter to be used by some DAO. With none
        // provided and none required, both loops pass.
        for (int index = configuration.e.size() - 1; index >= 0; index--) {
            if (!used.get(index)) {
                final String message = "Unexpected type converter " + configuration.e.get(index)
                        + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.";
                throw new IllegalArgumentException(message);
            }
        }

        // The reflected instance is returned as AppStoreDatabase; the earlier RoomDatabase cast
        // only gave access to its setup fields.
        return (AppStoreDatabase) db;
    }

    /**
     * Constructor
     */
    public DatabaseBuilder() {
        super(0);
    }
}
