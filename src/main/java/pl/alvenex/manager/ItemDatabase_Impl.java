/*
 * Room database implementation whose only table is Item. createOpenHelper builds the SQLite open
 * helper with an ItemDatabaseCallback delegate, and createInvalidationTracker watches Item for
 * changes. itemDao lazily creates one ItemDao_Impl that every caller shares. The public static
 * helpers make RoomDatabase's protected callback list, database field and tracker start callable
 * from outside this package. clearAllTables empties Item, then checkpoints and compacts the file.
 */
package pl.alvenex.manager;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.sync.ItemDatabaseCallback;

public final class ItemDatabase_Impl extends ItemDatabase {
    /**
     * volatile lets the unlocked null check in itemDao see a fully constructed DAO. The field
     * stays null until itemDao is first called.
     */
    public volatile ItemDao_Impl itemDaoImpl;

    // Accessors to the protected callback list and database for the open helper delegate
    public static List getCallbacks(ItemDatabase_Impl itemDatabase_Impl) {
        return itemDatabase_Impl.mCallbacks;
    }

    public static List callbacksOf(ItemDatabase_Impl itemDatabase_Impl) {
        return itemDatabase_Impl.mCallbacks;
    }

    public static List callbacksFor(ItemDatabase_Impl itemDatabase_Impl) {
        return itemDatabase_Impl.mCallbacks;
    }

    public static List readCallbacks(ItemDatabase_Impl itemDatabase_Impl) {
        return itemDatabase_Impl.mCallbacks;
    }

    public static List fetchCallbacks(ItemDatabase_Impl itemDatabase_Impl) {
        return itemDatabase_Impl.mCallbacks;
    }

    public static List callbackList(ItemDatabase_Impl itemDatabase_Impl) {
        return itemDatabase_Impl.mCallbacks;
    }

    public static List currentCallbacks(ItemDatabase_Impl itemDatabase_Impl) {
        return itemDatabase_Impl.mCallbacks;
    }

    public static void setDatabase(ItemDatabase_Impl itemDatabase_Impl, SupportSQLiteDatabase supportSQLiteDatabase) {
        itemDatabase_Impl.mDatabase = supportSQLiteDatabase;
    }

    /**
     * Lets the open delegate start the invalidation tracker, which RoomDatabase keeps protected.
     */
    public static void initInvalidationTracker(ItemDatabase_Impl itemDatabase_Impl, SupportSQLiteDatabase supportSQLiteDatabase) {
        itemDatabase_Impl.internalInitInvalidationTracker(supportSQLiteDatabase);
    }

    public static List registeredCallbacks(ItemDatabase_Impl itemDatabase_Impl) {
        return itemDatabase_Impl.mCallbacks;
    }

    public static List databaseCallbacks(ItemDatabase_Impl itemDatabase_Impl) {
        return itemDatabase_Impl.mCallbacks;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the delete, checkpoint and VACUUM all
        // block on disk work.
        super.assertNotMainThread();
        SupportSQLiteDatabase supportSQLiteDatabaseWritableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `Item`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends so the write-ahead log is folded into the main file
            // before compaction. The returned cursor is closed at once because only the
            // checkpoint's side effect is needed.
            supportSQLiteDatabaseWritableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. So compaction is skipped when the
            // connection is still in one, for example when clearAllTables was called inside an
            // outer transaction.
            if (!supportSQLiteDatabaseWritableDatabase.inTransaction()) {
                supportSQLiteDatabaseWritableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both shadow-table and view maps are empty, and Item is the only table tracked for change
        // notifications.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "Item");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new ItemDatabaseCallback(this), "f6af6d58a41183c8b8cc215251c9827c", "a2791fb3c77288f0ec54e4c65cba9226");
        // Builds the helper through the factory supplied in the configuration, using the
        // configured context and file name. roomOpenHelper is installed as the callback, so Room's
        // create and open handling runs when the file is opened.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(roomOpenHelper).build());
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No automatic migrations are declared; the spec map argument is not read.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Pairs ItemDao with its converter list, which is empty, so the set of converters this
        // database needs is stated per DAO.
        hashMap.put(ItemDao.class, ItemDao_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override
    public ItemDao itemDao() {
        ItemDao_Impl itemDao_Impl;
        // Fast path without taking the lock once the DAO has been created.
        if (this.itemDaoImpl != null) {
            return this.itemDaoImpl;
        }
        synchronized (this) {
            // Checked again under the lock so that two threads which both saw null do not each
            // build a DAO.
            if (this.itemDaoImpl == null) {
                this.itemDaoImpl = new ItemDao_Impl(this);
            }
            itemDao_Impl = this.itemDaoImpl;
        }
        return itemDao_Impl;
    }
}
