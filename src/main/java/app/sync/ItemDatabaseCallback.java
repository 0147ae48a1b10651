/*
 * RoomOpenHelper drives these hooks: createAllTables builds a fresh file, dropAllTables runs on a
 * destructive migration, onValidateSchema compares the Item table on disk with the expected one,
 * and onOpen runs each time the database opens. Each lifecycle hook except validation and the
 * migration pair walks ItemDatabase_Impl's registered RoomDatabase.Callback list in registration
 * order. The DDL in createAllTables and the columns in onValidateSchema describe the same table,
 * so a change to one needs the same change to the other.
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

import pl.alvenex.manager.ItemDatabase_Impl;

/**
 * Connects ItemDatabase_Impl to Room's open helper. It creates, drops and checks the Item table and
 * forwards each lifecycle event to the registered callbacks.
 */
public final class ItemDatabaseCallback extends RoomOpenHelper.Delegate {
   @NonNull
   public final ItemDatabase_Impl itemDatabase;

   /**
    * The version passed to super is what RoomOpenHelper compares with the file's version to decide
    * whether migration is needed.
    */
   public ItemDatabaseCallback(@NonNull ItemDatabase_Impl itemDatabase) {
      // Schema version 1, as declared on ItemDatabase.
      super(1);
      this.itemDatabase = itemDatabase;
   }

   @Override
   public final void createAllTables(@NonNull SupportSQLiteDatabase db) {
      // The column names, types and NOT NULL flags here must match the TableInfo built in
      // onValidateSchema exactly, or validation fails on the next open.
      db.execSQL("CREATE TABLE IF NOT EXISTS `Item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `position` INTEGER NOT NULL, `removable` INTEGER NOT NULL, `type` INTEGER NOT NULL)");
      // RoomOpenHelper reads the identity hash back from this table on open to detect a schema
      // that changed without a version change.
      db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // The hash is the identity ItemDatabase_Impl hands to RoomOpenHelper.
      db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f6af6d58a41183c8b8cc215251c9827c')");
   }

   @Override
   public final void dropAllTables(@NonNull SupportSQLiteDatabase db) {
      // Only Item is dropped here.
      db.execSQL("DROP TABLE IF EXISTS `Item`");
      if (ItemDatabase_Impl.getCallbacks(this.itemDatabase) != null) {
         int index = 0;

         // Each callback's onDestructiveMigration gets the same db before Room rebuilds the
         // tables.
         for(int count = ItemDatabase_Impl.callbacksOf(this.itemDatabase).size(); index < count; ++index) {
            ((RoomDatabase.Callback)ItemDatabase_Impl.callbacksFor(this.itemDatabase).get(index)).onDestructiveMigration(db);
         }
      }

   }

   @Override
   public final void onCreate(@NonNull SupportSQLiteDatabase db) {
      if (ItemDatabase_Impl.readCallbacks(this.itemDatabase) != null) {
         int index = 0;

         for(int count = ItemDatabase_Impl.fetchCallbacks(this.itemDatabase).size(); index < count; ++index) {
            ((RoomDatabase.Callback)ItemDatabase_Impl.callbackList(this.itemDatabase).get(index)).onCreate(db);
         }
      }

   }

   @Override
   public final void onOpen(@NonNull SupportSQLiteDatabase db) {
      // The open connection is handed to ItemDatabase_Impl and its invalidation tracker set up
      // before any registered callback's onOpen runs.
      ItemDatabase_Impl.setDatabase(this.itemDatabase, db);
      ItemDatabase_Impl.initInvalidationTracker(this.itemDatabase, db);
      if (ItemDatabase_Impl.currentCallbacks(this.itemDatabase) != null) {
         int index = 0;

         for(int count = ItemDatabase_Impl.registeredCallbacks(this.itemDatabase).size(); index < count; ++index) {
            ((RoomDatabase.Callback)ItemDatabase_Impl.databaseCallbacks(this.itemDatabase).get(index)).onOpen(db);
         }
      }

   }

   @Override
   public final void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
      // Removes Room's FTS sync triggers before the migration steps run; onPostMigrate has no work
      // to do after them.
      DBUtil.dropFtsSyncTriggers(db);
   }

   @Override
   public final void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
   }

   @NonNull
   @Override
   public final RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
      Map<String, TableInfo.Column> _columnsItem = new HashMap<>(5);
      // Arguments are name, SQL type, NOT NULL, position in the primary key, default value and
      // origin; id is key position 1 and the other columns 0.
      _columnsItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
      _columnsItem.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
      _columnsItem.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
      _columnsItem.put("removable", new TableInfo.Column("removable", "INTEGER", true, 0, null, 1));
      _columnsItem.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
      // No foreign keys or indices are expected, so any extra index on the table on disk makes the
      // comparison fail.
      Set<TableInfo.ForeignKey> _foreignKeysItem = new HashSet<>(0);
      Set<TableInfo.Index> _indicesItem = new HashSet<>(0);
      TableInfo _infoItem = new TableInfo("Item", _columnsItem, _foreignKeysItem, _indicesItem);
      // Reads the table as it exists in the file, for comparison with the expected definition.
      TableInfo _existingItem = TableInfo.read(db, "Item");
      if (!_infoItem.equals(_existingItem)) {
         // The message shows expected and found definitions side by side, and RoomOpenHelper
         // reports it as a failed migration.
         return new RoomOpenHelper.ValidationResult(false, "Item(pl.alvenex.model.Item).\n Expected:\n" + _infoItem + "\n Found:\n" + _existingItem);
      }
      return new RoomOpenHelper.ValidationResult(true, null);
   }
}
