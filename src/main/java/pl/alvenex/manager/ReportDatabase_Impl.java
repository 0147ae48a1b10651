/*
 * Room database implementation holding the Report, ReportPhoto and PointsPack tables.
 * createOpenHelper wraps a ReportDatabaseOpenDelegate in a RoomOpenHelper and hands it to the
 * configured SQLite factory. The invalidation tracker watches all three tables, and reportDao
 * lazily creates a single ReportDao_Impl shared by all callers. The public static helpers expose
 * RoomDatabase's protected callback list, database field and tracker start to code outside this
 * package. clearAllTables empties the three tables together, then checkpoints and compacts the
 * file.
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

import pl.alvenex.model.ReportDao;
import pl.alvenex.model.ReportDao_Impl;

import app.sync.ReportDatabaseOpenDelegate;

public final class ReportDatabase_Impl extends ReportDatabase {
    /**
     * Kept volatile so the lock-free null check in reportDao sees a fully built DAO. It stays null
     * until reportDao is first called.
     */
    public volatile ReportDao_Impl reportDaoImpl;

    // Accessors to the protected callback list and database for the open helper delegate
    public static List getCallbacks(ReportDatabase_Impl reportDatabase_Impl) {
        return reportDatabase_Impl.mCallbacks;
    }

    public static List callbacksOf(ReportDatabase_Impl reportDatabase_Impl) {
        return reportDatabase_Impl.mCallbacks;
    }

    public static List callbacksFor(ReportDatabase_Impl reportDatabase_Impl) {
        return reportDatabase_Impl.mCallbacks;
    }

    public static List readCallbacks(ReportDatabase_Impl reportDatabase_Impl) {
        return reportDatabase_Impl.mCallbacks;
    }

    public static List fetchCallbacks(ReportDatabase_Impl reportDatabase_Impl) {
        return reportDatabase_Impl.mCallbacks;
    }

    public static List callbackList(ReportDatabase_Impl reportDatabase_Impl) {
        return reportDatabase_Impl.mCallbacks;
    }

    public static List currentCallbacks(ReportDatabase_Impl reportDatabase_Impl) {
        return reportDatabase_Impl.mCallbacks;
    }

    public static void setDatabase(ReportDatabase_Impl reportDatabase_Impl, SupportSQLiteDatabase supportSQLiteDatabase) {
        reportDatabase_Impl.mDatabase = supportSQLiteDatabase;
    }

    /**
     * Lets the open delegate start the invalidation tracker, which RoomDatabase keeps protected.
     */
    public static void initInvalidationTracker(ReportDatabase_Impl reportDatabase_Impl, SupportSQLiteDatabase supportSQLiteDatabase) {
        reportDatabase_Impl.internalInitInvalidationTracker(supportSQLiteDatabase);
    }

    public static List registeredCallbacks(ReportDatabase_Impl reportDatabase_Impl) {
        return reportDatabase_Impl.mCallbacks;
    }

    public static List databaseCallbacks(ReportDatabase_Impl reportDatabase_Impl) {
        return reportDatabase_Impl.mCallbacks;
    }

    @Override
    public void clearAllTables() {
        // Blocking disk work follows, so this throws if it is called from the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase supportSQLiteDatabaseWritableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // All three deletes share one transaction. If any DELETE throws, the transaction is
            // never marked successful, and endTransaction rolls back the tables already cleared.
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `Report`");
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `ReportPhoto`");
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `PointsPack`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The write-ahead log is checkpointed only after the transaction closes, so the
            // deletions reach the main file before VACUUM. The cursor is closed immediately
            // because nothing is read from it.
            supportSQLiteDatabaseWritableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction in SQLite, so it is skipped while the connection
            // is still in an outer transaction; the rows are still deleted in that case.
            if (!supportSQLiteDatabaseWritableDatabase.inTransaction()) {
                supportSQLiteDatabaseWritableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Empty shadow-table and view maps. Report, ReportPhoto and PointsPack are the tracked
        // tables, so writes to any of them can notify observers of that table.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "Report", "ReportPhoto", "PointsPack");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new ReportDatabaseOpenDelegate(this), "2005971598f249f81f79cd6cb16e587a", "af58163da0925abf43ad5e5fa4791e0c");
        // The factory from the configuration creates the helper under the configured name.
        // roomOpenHelper is its callback, which is how the delegate's open logic runs when the
        // file is opened.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(roomOpenHelper).build());
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No automatic migrations exist for this database; the supplied spec map is ignored.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Registers ReportDao's required converters, taken from ReportDao_Impl, under the DAO's
        // class.
        hashMap.put(ReportDao.class, ReportDao_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override
    public ReportDao reportDao() {
        ReportDao_Impl reportDao_Impl;
        // Returns without locking once the DAO exists.
        if (this.reportDaoImpl != null) {
            return this.reportDaoImpl;
        }
        synchronized (this) {
            // The second check under the lock keeps concurrent first callers from creating two
            // separate DAOs.
            if (this.reportDaoImpl == null) {
                this.reportDaoImpl = new ReportDao_Impl(this);
            }
            reportDao_Impl = this.reportDaoImpl;
        }
        return reportDao_Impl;
    }
}
