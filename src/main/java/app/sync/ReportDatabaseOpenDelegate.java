/*
 * Supplies Room's open helper with the schema steps for a database of three tables, Report,
 * ReportPhoto and PointsPack, at schema version 14. RoomOpenHelper drives the calls. On a new file
 * it runs createAllTables and then onCreate. On a destructive reset it runs dropAllTables before
 * recreating. After migrations it asks onValidateSchema whether the tables on disk match what the
 * code expects. The only state shared across the methods is the reportDatabase reference, and
 * every callback list is reached through its static accessors.
 */
package app.sync;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import pl.alvenex.manager.ReportDatabase_Impl;

/**
 * Holds no schema state of its own, so changing an entity means editing the DDL in
 * createAllTables, the expected columns in onValidateSchema, the version, and the hash written
 * into room_master_table together.
 */
public final class ReportDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
   /**
    * Owning database, read by every lifecycle method through the static accessors and passed to
    * onOpen's hand-off calls, so it must not be null.
    */
   @NonNull
   public final ReportDatabase_Impl reportDatabase;

   public ReportDatabaseOpenDelegate(@NonNull ReportDatabase_Impl reportDatabase) {
      // 14 is the schema version Room compares with the stored one; raising it without a matching
      // migration sends Room down the destructive path through dropAllTables if the builder allows
      // that, and otherwise opening fails.
      super(14);
      this.reportDatabase = reportDatabase;
   }

   @Override
   public final void createAllTables(@NonNull SupportSQLiteDatabase db) {
      // Columns here must match onValidateSchema column for column: NOT NULL on numeric fields,
      // nullable TEXT for most strings, REAL for the floating values, and id as the autoincrement
      // key. IF NOT EXISTS lets the call run against a file that already has the table.
      db.execSQL("CREATE TABLE IF NOT EXISTS `Report` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `brand` TEXT, `model` TEXT, `type` TEXT, `capacity` TEXT, `power` TEXT, `vin` TEXT, `fuelType` TEXT, `year` TEXT, `createdAt` INTEGER NOT NULL, `carType` INTEGER NOT NULL, `unitOfMeasure` TEXT, `extraFields` TEXT, `allFields` TEXT, `comment` TEXT, `serialNumberName` TEXT, `typeId` TEXT, `tempReport` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `sapl` INTEGER NOT NULL, `saplValue` REAL NOT NULL, `saplPlace` INTEGER NOT NULL, `measurementUnit` INTEGER NOT NULL, `reportVersion` INTEGER NOT NULL, `data` TEXT, `project` TEXT, `projectInside` TEXT, `dataValues` TEXT, `interpretations` TEXT, `colors` TEXT, `timestamps` TEXT, `types` TEXT, `checked` TEXT, `dataInside` TEXT, `dataValuesInside` TEXT, `interpretationsInside` TEXT, `colorsInside` TEXT, `timestampsInside` TEXT, `typesInside` TEXT, `checkedInside` TEXT, `saplModeOutside` INTEGER NOT NULL, `saplValueOutside` REAL NOT NULL, `saplModeInside` INTEGER NOT NULL, `saplValueInside` REAL NOT NULL, `moduleInfo` INTEGER NOT NULL, `modulePhotos` INTEGER NOT NULL, `moduleOutside` INTEGER NOT NULL, `moduleInside` INTEGER NOT NULL, `moduleTires` INTEGER NOT NULL, `moduleComment` INTEGER NOT NULL, `pointsPack` TEXT, `pointsPackInside` TEXT, `tires` TEXT, `isParent` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `calibrationTimestamp` INTEGER NOT NULL)");
      // ReportPhoto refers to a report only through reportId; no foreign key or index is declared,
      // which is why the validation sets for this table are empty.
      db.execSQL("CREATE TABLE IF NOT EXISTS `ReportPhoto` (`photoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reportId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `comment` TEXT NOT NULL)");
      db.execSQL("CREATE TABLE IF NOT EXISTS `PointsPack` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `carType` INTEGER NOT NULL, `data` TEXT, `type` TEXT, `projectId` TEXT, `carTypeName` TEXT, `version` INTEGER NOT NULL)");
      // room_master_table is Room's bookkeeping table; the single row with id 42 holds the
      // identity hash that Room checks on later opens, and INSERT OR REPLACE keeps it to one row
      // when tables are recreated.
      db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2005971598f249f81f79cd6cb16e587a')");
   }

   @Override
   public final void dropAllTables(@NonNull SupportSQLiteDatabase db) {
      // Drops only the three entity tables; room_master_table stays and is overwritten by the next
      // createAllTables.
      db.execSQL("DROP TABLE IF EXISTS `Report`");
      db.execSQL("DROP TABLE IF EXISTS `ReportPhoto`");
      db.execSQL("DROP TABLE IF EXISTS `PointsPack`");
      // Callbacks are notified after the drops, so each onDestructiveMigration sees a database
      // whose entity tables are already gone.
      if (ReportDatabase_Impl.getCallbacks(this.reportDatabase) != null) {
         int index = 0;

         // The count is read once before the loop, so callbacks added during iteration are not
         // visited.
         for(int count = ReportDatabase_Impl.callbacksOf(this.reportDatabase).size(); index < count; ++index) {
            ((RoomDatabase.Callback)ReportDatabase_Impl.callbacksFor(this.reportDatabase).get(index)).onDestructiveMigration(db);
         }
      }

   }

   @Override
   public final void onCreate(@NonNull SupportSQLiteDatabase db) {
      // Runs after createAllTables on a new file, so each callback's onCreate can rely on all
      // three tables existing.
      if (ReportDatabase_Impl.readCallbacks(this.reportDatabase) != null) {
         int index = 0;

         for(int count = ReportDatabase_Impl.fetchCallbacks(this.reportDatabase).size(); index < count; ++index) {
            ((RoomDatabase.Callback)ReportDatabase_Impl.callbackList(this.reportDatabase).get(index)).onCreate(db);
         }
      }

   }

   @Override
   public final void onOpen(@NonNull SupportSQLiteDatabase db) {
      // The connection hand-off and invalidation tracker setup come before the callback loop, so
      // callbacks run only after both steps are done.
      ReportDatabase_Impl.setDatabase(this.reportDatabase, db);
      ReportDatabase_Impl.initInvalidationTracker(this.reportDatabase, db);
      if (ReportDatabase_Impl.currentCallbacks(this.reportDatabase) != null) {
         int index = 0;

         for(int count = ReportDatabase_Impl.registeredCallbacks(this.reportDatabase).size(); index < count; ++index) {
            ((RoomDatabase.Callback)ReportDatabase_Impl.databaseCallbacks(this.reportDatabase).get(index)).onOpen(db);
         }
      }

   }

   @Override
   public final void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
      // Removes Room's full-text-search sync triggers before migrations run; createAllTables
      // declares no FTS tables.
      DBUtil.dropFtsSyncTriggers(db);
   }

   /**
    * Nothing runs after migration here; the schema is checked separately in onValidateSchema.
    */
   @Override
   public final void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
   }

   /**
    * Checks the three tables in a fixed order and returns at the first mismatch, so a broken
    * Report table hides any problem in ReportPhoto or PointsPack until it is repaired. Each
    * expected TableInfo is built from columns, foreign keys and indices, then compared with
    * TableInfo.read of the live table.
    */
   @NonNull
   @Override
   public final RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
      // Initial capacity 57 equals the number of Report columns put below.
      Map<String, TableInfo.Column> _columnsReport = new HashMap<>(57);
      // Arguments are name, declared type, NOT NULL flag, position in the primary key, default
      // value and how the info was created. Only id has position 1; every other column has 0.
      _columnsReport.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
      _columnsReport.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
      _columnsReport.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, 1));
      _columnsReport.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, 1));
      _columnsReport.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
      _columnsReport.put("capacity", new TableInfo.Column("capacity", "TEXT", false, 0, null, 1));
      _columnsReport.put("power", new TableInfo.Column("power", "TEXT", false, 0, null, 1));
      _columnsReport.put("vin", new TableInfo.Column("vin", "TEXT", false, 0, null, 1));
      _columnsReport.put("fuelType", new TableInfo.Column("fuelType", "TEXT", false, 0, null, 1));
      _columnsReport.put("year", new TableInfo.Column("year", "TEXT", false, 0, null, 1));
      // The NOT NULL flag mirrors the INTEGER NOT NULL in createAllTables; if the two disagree,
      // validation fails on every open.
      _columnsReport.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
      _columnsReport.put("carType", new TableInfo.Column("carType", "INTEGER", true, 0, null, 1));
      _columnsReport.put("unitOfMeasure", new TableInfo.Column("unitOfMeasure", "TEXT", false, 0, null, 1));
      _columnsReport.put("extraFields", new TableInfo.Column("extraFields", "TEXT", false, 0, null, 1));
      _columnsReport.put("allFields", new TableInfo.Column("allFields", "TEXT", false, 0, null, 1));
      _columnsReport.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, 1));
      _columnsReport.put("serialNumberName", new TableInfo.Column("serialNumberName", "TEXT", false, 0, null, 1));
      _columnsReport.put("typeId", new TableInfo.Column("typeId", "TEXT", false, 0, null, 1));
      _columnsReport.put("tempReport", new TableInfo.Column("tempReport", "INTEGER", true, 0, null, 1));
      _columnsReport.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
      _columnsReport.put("sapl", new TableInfo.Column("sapl", "INTEGER", true, 0, null, 1));
      // REAL here must match the REAL in the DDL; declaring the column as INTEGER would fail
      // equality against a table built by createAllTables.
      _columnsReport.put("saplValue", new TableInfo.Column("saplValue", "REAL", true, 0, null, 1));
      _columnsReport.put("saplPlace", new TableInfo.Column("saplPlace", "INTEGER", true, 0, null, 1));
      _columnsReport.put("measurementUnit", new TableInfo.Column("measurementUnit", "INTEGER", true, 0, null, 1));
      _columnsReport.put("reportVersion", new TableInfo.Column("reportVersion", "INTEGER", true, 0, null, 1));
      _columnsReport.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
      _columnsReport.put("project", new TableInfo.Column("project", "TEXT", false, 0, null, 1));
      _columnsReport.put("projectInside", new TableInfo.Column("projectInside", "TEXT", false, 0, null, 1));
      _columnsReport.put("dataValues", new TableInfo.Column("dataValues", "TEXT", false, 0, null, 1));
      _columnsReport.put("interpretations", new TableInfo.Column("interpretations", "TEXT", false, 0, null, 1));
      _columnsReport.put("colors", new TableInfo.Column("colors", "TEXT", false, 0, null, 1));
      _columnsReport.put("timestamps", new TableInfo.Column("timestamps", "TEXT", false, 0, null, 1));
      _columnsReport.put("types", new TableInfo.Column("types", "TEXT", false, 0, null, 1));
      _columnsReport.put("checked", new TableInfo.Column("checked", "TEXT", false, 0, null, 1));
      _columnsReport.put("dataInside", new TableInfo.Column("dataInside", "TEXT", false, 0, null, 1));
      _columnsReport.put("dataValuesInside", new TableInfo.Column("dataValuesInside", "TEXT", false, 0, null, 1));
      _columnsReport.put("interpretationsInside", new TableInfo.Column("interpretationsInside", "TEXT", false, 0, null, 1));
      _columnsReport.put("colorsInside", new TableInfo.Column("colorsInside", "TEXT", false, 0, null, 1));
      _columnsReport.put("timestampsInside", new TableInfo.Column("timestampsInside", "TEXT", false, 0, null, 1));
      _columnsReport.put("typesInside", new TableInfo.Column("typesInside", "TEXT", false, 0, null, 1));
      _columnsReport.put("checkedInside", new TableInfo.Column("checkedInside", "TEXT", false, 0, null, 1));
      _columnsReport.put("saplModeOutside", new TableInfo.Column("saplModeOutside", "INTEGER", true, 0, null, 1));
      _columnsReport.put("saplValueOutside", new TableInfo.Column("saplValueOutside", "REAL", true, 0, null, 1));
      _columnsReport.put("saplModeInside", new TableInfo.Column("saplModeInside", "INTEGER", true, 0, null, 1));
      _columnsReport.put("saplValueInside", new TableInfo.Column("saplValueInside", "REAL", true, 0, null, 1));
      _columnsReport.put("moduleInfo", new TableInfo.Column("moduleInfo", "INTEGER", true, 0, null, 1));
      _columnsReport.put("modulePhotos", new TableInfo.Column("modulePhotos", "INTEGER", true, 0, null, 1));
      _columnsReport.put("moduleOutside", new TableInfo.Column("moduleOutside", "INTEGER", true, 0, null, 1));
      _columnsReport.put("moduleInside", new TableInfo.Column("moduleInside", "INTEGER", true, 0, null, 1));
      _columnsReport.put("moduleTires", new TableInfo.Column("moduleTires", "INTEGER", true, 0, null, 1));
      _columnsReport.put("moduleComment", new TableInfo.Column("moduleComment", "INTEGER", true, 0, null, 1));
      _columnsReport.put("pointsPack", new TableInfo.Column("pointsPack", "TEXT", false, 0, null, 1));
      _columnsReport.put("pointsPackInside", new TableInfo.Column("pointsPackInside", "TEXT", false, 0, null, 1));
      _columnsReport.put("tires", new TableInfo.Column("tires", "TEXT", false, 0, null, 1));
      _columnsReport.put("isParent", new TableInfo.Column("isParent", "INTEGER", true, 0, null, 1));
      _columnsReport.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, 1));
      _columnsReport.put("calibrationTimestamp", new TableInfo.Column("calibrationTimestamp", "INTEGER", true, 0, null, 1));
      // Empty sets state that Report has no foreign keys or indices; adding one to the entity
      // needs both the DDL and these sets updated.
      Set<TableInfo.ForeignKey> _foreignKeysReport = new HashSet<>(0);
      Set<TableInfo.Index> _indicesReport = new HashSet<>(0);
      TableInfo _infoReport = new TableInfo("Report", _columnsReport, _foreignKeysReport, _indicesReport);
      // If the table is missing, TableInfo.read yields info with no columns, which differs from
      // the expected map and leads to the failure result.
      TableInfo _existingReport = TableInfo.read(db, "Report");
      if (!_infoReport.equals(_existingReport)) {
         // Example: if the Report table on disk lacked vin, the read map would have 56 columns and
         // equals would fail. The message would then print both descriptions, and ReportPhoto and
         // PointsPack would never be read.
         return new RoomOpenHelper.ValidationResult(false, "Report(pl.alvenex.model.Report).\n Expected:\n" + _infoReport + "\n Found:\n" + _existingReport);
      } else {
         // Capacity 4 matches the four ReportPhoto columns; unlike most Report text columns,
         // fileName and comment are NOT NULL.
         Map<String, TableInfo.Column> _columnsReportPhoto = new HashMap<>(4);
         _columnsReportPhoto.put("photoId", new TableInfo.Column("photoId", "INTEGER", true, 1, null, 1));
         _columnsReportPhoto.put("reportId", new TableInfo.Column("reportId", "INTEGER", true, 0, null, 1));
         _columnsReportPhoto.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
         _columnsReportPhoto.put("comment", new TableInfo.Column("comment", "TEXT", true, 0, null, 1));
         Set<TableInfo.ForeignKey> _foreignKeysReportPhoto = new HashSet<>(0);
         Set<TableInfo.Index> _indicesReportPhoto = new HashSet<>(0);
         TableInfo _infoReportPhoto = new TableInfo("ReportPhoto", _columnsReportPhoto, _foreignKeysReportPhoto, _indicesReportPhoto);
         TableInfo _existingReportPhoto = TableInfo.read(db, "ReportPhoto");
         if (!_infoReportPhoto.equals(_existingReportPhoto)) {
            return new RoomOpenHelper.ValidationResult(false, "ReportPhoto(pl.alvenex.model.ReportPhoto).\n Expected:\n" + _infoReportPhoto + "\n Found:\n" + _existingReportPhoto);
         } else {
            // PointsPack requires name, carType and version, while data, type, projectId and
            // carTypeName may be null.
            Map<String, TableInfo.Column> _columnsPointsPack = new HashMap<>(8);
            _columnsPointsPack.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            _columnsPointsPack.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
            _columnsPointsPack.put("carType", new TableInfo.Column("carType", "INTEGER", true, 0, null, 1));
            _columnsPointsPack.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
            _columnsPointsPack.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
            _columnsPointsPack.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, 1));
            _columnsPointsPack.put("carTypeName", new TableInfo.Column("carTypeName", "TEXT", false, 0, null, 1));
            _columnsPointsPack.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
            Set<TableInfo.ForeignKey> _foreignKeysPointsPack = new HashSet<>(0);
            Set<TableInfo.Index> _indicesPointsPack = new HashSet<>(0);
            TableInfo _infoPointsPack = new TableInfo("PointsPack", _columnsPointsPack, _foreignKeysPointsPack, _indicesPointsPack);
            TableInfo _existingPointsPack = TableInfo.read(db, "PointsPack");
            if (!_infoPointsPack.equals(_existingPointsPack)) {
               return new RoomOpenHelper.ValidationResult(false, "PointsPack(pl.alvenex.model.PointsPack).\n Expected:\n" + _infoPointsPack + "\n Found:\n" + _existingPointsPack);
            } else {
               // Reached only when all three tables matched; success carries a null message.
               return new RoomOpenHelper.ValidationResult(true, null);
            }
         }
      }
   }
}
