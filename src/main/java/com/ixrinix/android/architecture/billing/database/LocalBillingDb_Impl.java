/*
 * Room's concrete database for LocalBillingDb, backing three tables: AugmentedSkuDetails keyed by
 * sku, purchase_table with an autoincrement id, and premium_user keyed by id. createOpenHelper
 * wires a version-1 RoomOpenHelper delegate. The delegate creates the tables, writes the schema
 * identity row, checks each table's stored shape against the expected one on open, and passes open
 * events to registered callbacks. The DAO getters build each DAO implementation on first use and
 * return the cached one afterwards. The invalidation tracker is created for the same three table
 * names.
 */
package com.ixrinix.android.architecture.billing.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import g2.j_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import text.MismatchMessages;

import sql.SqlUtils;

import dao.EntitlementDao;
import dao.EntitlementDao_Impl;
import dao.PurchaseDao;
import dao.PurchaseDao_Impl;
import dao.SkuDetailsDao;
import dao.SkuDetailsDao_Impl;

public final class LocalBillingDb_Impl extends LocalBillingDb {
    /**
     * The three DAO caches start null and are each filled once by their getter; volatile lets a
     * getter's unlocked first read see either null or a fully constructed DAO.
     */
    public volatile EntitlementDao_Impl premiumUserDao;
    public volatile PurchaseDao_Impl purchaseDao;
    public volatile SkuDetailsDao_Impl skuDetailsDao;

    @Override // RoomDatabase
    public List getAutoMigrations() {
        // No auto-migrations are declared, so Room gets an empty list.
        return Arrays.asList(new Migration[0]);
    }

    @Override // RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Version 1 is the schema version; the first string after the delegate is the identity
        // hash Room compares with the row createAllTables stores in room_master_table when an
        // existing file is opened.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override // RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // IF NOT EXISTS makes each statement a no-op for a table already present; the last
                // statement creates Room's own bookkeeping table.
                SqlUtils.executeAll(supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))", "CREATE TABLE IF NOT EXISTS `purchase_table` (`data` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)", "CREATE TABLE IF NOT EXISTS `premium_user` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))", "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the same identity string passed to RoomOpenHelper under a fixed id, and
                // OR REPLACE keeps it to a single row.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '81405b6e04ee2f39c144ced9807ec8ed')");
            }

            @Override // RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Drops only the three entity tables; room_master_table is left in place.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `purchase_table`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `premium_user`");
                // Each registered callback is only checked for null here, so a null entry throws
                // NullPointerException and none of the callbacks' methods are called.
                List<RoomDatabase.Callback> list = LocalBillingDb_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(LocalBillingDb_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override // RoomOpenHelper.Delegate
            public void onCreate() {
                List<RoomDatabase.Callback> list = LocalBillingDb_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(LocalBillingDb_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override // RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The database handle and invalidation tracker are set before callbacks run, so a
                // callback's onOpen already sees an initialised database.
                LocalBillingDb_Impl.this.mDatabase = supportSQLiteDatabase;
                LocalBillingDb_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List<RoomDatabase.Callback> list = LocalBillingDb_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        LocalBillingDb_Impl.this.mCallbacks.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override // RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Room removes full-text-search sync triggers before any migration runs.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override // RoomOpenHelper.Delegate
            public void onPostMigrate() {
            }

            @Override // RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Expected shapes are built table by table and compared with what TableInfo.read
                // finds on disk; the first mismatch returns a failure naming the entity with
                // expected and found details, and later tables are not checked.
                HashMap hashMap = new HashMap(7);
                // In each Column the first number is 1 only for sku and the id columns, the same
                // columns createAllTables declares as PRIMARY KEY; the final flag is true exactly
                // for the NOT NULL columns.
                hashMap.put("canPurchase", new TableInfo.Column(0, 1, "canPurchase", "INTEGER", null, true));
                hashMap.put("sku", new TableInfo.Column(1, 1, "sku", "TEXT", null, true));
                hashMap.put("type", new TableInfo.Column(0, 1, "type", "TEXT", null, false));
                hashMap.put("price", new TableInfo.Column(0, 1, "price", "TEXT", null, false));
                hashMap.put("title", new TableInfo.Column(0, 1, "title", "TEXT", null, false));
                hashMap.put("description", new TableInfo.Column(0, 1, "description", "TEXT", null, false));
                HashSet putAndCreateSet = j_2.a(hashMap, "originalJson", new TableInfo.Column(0, 1, "originalJson", "TEXT", null, false), 0);
                // The last argument is an empty index set, matching the CREATE statement, which
                // defines no indices.
                TableInfo tableInfo = new TableInfo("AugmentedSkuDetails", hashMap, putAndCreateSet, new HashSet(0));
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "AugmentedSkuDetails");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(MismatchMessages.build("AugmentedSkuDetails(com.ixrinix.android.architecture.billing.database.AugmentedSkuDetails).\n Expected:\n", tableInfo, "\n Found:\n", read), false);
                }
                HashMap hashMap2 = new HashMap(2);
                hashMap2.put("data", new TableInfo.Column(0, 1, "data", "TEXT", null, true));
                HashSet putAndCreateSet2 = j_2.a(hashMap2, "id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true), 0);
                TableInfo tableInfo2 = new TableInfo("purchase_table", hashMap2, putAndCreateSet2, new HashSet(0));
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "purchase_table");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(MismatchMessages.build("purchase_table(com.ixrinix.android.architecture.billing.database.CachedPurchase).\n Expected:\n", tableInfo2, "\n Found:\n", read2), false);
                }
                HashMap hashMap3 = new HashMap(2);
                hashMap3.put("entitled", new TableInfo.Column(0, 1, "entitled", "INTEGER", null, true));
                HashSet putAndCreateSet3 = j_2.a(hashMap3, "id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true), 0);
                TableInfo tableInfo3 = new TableInfo("premium_user", hashMap3, putAndCreateSet3, new HashSet(0));
                TableInfo read3 = TableInfo.read(supportSQLiteDatabase, "premium_user");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(MismatchMessages.build("premium_user(com.ixrinix.android.architecture.billing.database.PremiumUser).\n Expected:\n", tableInfo3, "\n Found:\n", read3), false);
                }
                // Reached only when all three tables match their expected shape.
                return new RoomOpenHelper.ValidationResult(null, true);
            }
        }, "81405b6e04ee2f39c144ced9807ec8ed", "584eef683bc3c271a4599013c48a10e6");
        Context context = databaseConfiguration.context;
        String name = databaseConfiguration.name;
        // A configuration without a context fails here with IllegalArgumentException before any
        // factory is called.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration configuration = new SupportSQLiteOpenHelper.Configuration(context, name, roomOpenHelper, false);
        // The configuration's factory builds the actual SQLite helper, so the delegate hooks above
        // run only when that helper opens the database.
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    @Override // RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list, meaning none of them requires a type converter.
        HashMap hashMap = new HashMap();
        hashMap.put(SkuDetailsDao.class, Collections.emptyList());
        hashMap.put(PurchaseDao.class, Collections.emptyList());
        hashMap.put(EntitlementDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // A new empty set on every call, since no auto-migration specs are needed.
        return new HashSet();
    }

    @Override // RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views; change tracking covers the three
        // listed tables.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "AugmentedSkuDetails", "purchase_table", "premium_user");
    }

    @Override // LocalBillingDb
    public SkuDetailsDao getSkuDetailsDao() {
        SkuDetailsDao_Impl skuDetailsDao_Impl;
        // Double-checked creation: the unlocked check returns the cached DAO cheaply, and the
        // second check under the lock on this stops two threads that both saw null from creating
        // two instances.
        if (this.skuDetailsDao != null) {
            return this.skuDetailsDao;
        }
        synchronized (this) {
            if (this.skuDetailsDao == null) {
                this.skuDetailsDao = new SkuDetailsDao_Impl(this);
            }
            skuDetailsDao_Impl = this.skuDetailsDao;
        }
        return skuDetailsDao_Impl;
    }

    @Override // LocalBillingDb
    public PurchaseDao getPurchaseDao() {
        PurchaseDao_Impl purchaseDao_Impl;
        // Same double-checked pattern as getSkuDetailsDao, cached in purchaseDao.
        if (this.purchaseDao != null) {
            return this.purchaseDao;
        }
        synchronized (this) {
            if (this.purchaseDao == null) {
                this.purchaseDao = new PurchaseDao_Impl(this);
            }
            purchaseDao_Impl = this.purchaseDao;
        }
        return purchaseDao_Impl;
    }

    @Override // LocalBillingDb
    public EntitlementDao getEntitlementDao() {
        EntitlementDao_Impl entitlementDao_Impl;
        // Same pattern again, but the cache field is named premiumUserDao even though it holds the
        // EntitlementDao implementation.
        if (this.premiumUserDao != null) {
            return this.premiumUserDao;
        }
        synchronized (this) {
            if (this.premiumUserDao == null) {
                this.premiumUserDao = new EntitlementDao_Impl(this);
            }
            entitlementDao_Impl = this.premiumUserDao;
        }
        return entitlementDao_Impl;
    }
}
