/*
 * Implements ItemDao over a Room database of Item rows. Single deletes, the bulk clear and inserts
 * each run in their own transaction on the shared RoomDatabase. getItems reads every row ordered
 * by position and maps each cursor row into an Item. The insert, delete and delete-all helpers are
 * built once in the constructor and reused by every call. Each ItemDao method first asserts it is
 * not inside a suspending transaction, so these methods are meant for blocking callers.
 */
package pl.alvenex.manager;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.alvenex.model.Item;

import app.report.db.RowDeletionAdapter;
import app.report.db.ReportDeleteStatement;
import app.report.db.ReportEntityInsertionAdapter;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ItemDao_Impl implements ItemDao {
    public final RoomDatabase database;
    public final ReportEntityInsertionAdapter insertionAdapter;
    public final RowDeletionAdapter deletionAdapter;
    public final ReportDeleteStatement deleteAllStatement;

    public ItemDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new ReportEntityInsertionAdapter(this, database, 2);
        this.deletionAdapter = new RowDeletionAdapter(this, database, 2);
        this.deleteAllStatement = new ReportDeleteStatement(this, database, 6);
    }

    public static List<Class<?>> getRequiredConverters() {
        // Item's columns are read as plain long, String, int and integer-backed boolean values, so
        // this DAO declares no type converters and the database reports an empty list for it.
        return Collections.emptyList();
    }

    @Override
    public final void deleteItem(Item item) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            this.deletionAdapter.handle(item);
            // The transaction is marked successful only after handle returns. If handle throws,
            // endTransaction in the finally block runs without that mark and Room rolls the delete
            // back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void deleteItems() {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        ReportDeleteStatement reportDeleteStatement = this.deleteAllStatement;
        // The statement is acquired before the transaction begins. It is released in the finally
        // block after endTransaction, so release still runs when executeUpdateDelete throws.
        SupportSQLiteStatement statementAcquire = reportDeleteStatement.acquire();
        database.beginTransaction();
        try {
            statementAcquire.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            reportDeleteStatement.release(statementAcquire);
        }
    }

    @Override
    public final List<Item> getItems() {
        // The query has no bind arguments, hence the argument count of 0. The acquired query
        // object is released in the finally block once the cursor is closed.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM Item ORDER BY position", 0);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(database, roomSQLiteQueryAcquire, false, null);
        try {
            // Columns are found by name rather than position, so a column missing from the result
            // throws here instead of being silently read from the wrong index.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "position");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "removable");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "type");
            // Presizing to the row count avoids regrowth while reading. An empty table returns an
            // empty list, not null.
            ArrayList<Item> arrayList = new ArrayList<>(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                long j = cursorQuery.getLong(columnIndexOrThrow);
                // Only name is checked for null; a null column becomes a null String in the Item
                // instead of going through getString.
                String string = cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2);
                int i = cursorQuery.getInt(columnIndexOrThrow3);
                // removable is stored as an integer, and any non-zero value maps to true: 1
                // becomes true, 0 becomes false.
                boolean z = cursorQuery.getInt(columnIndexOrThrow4) != 0;
                int i2 = cursorQuery.getInt(columnIndexOrThrow5);
                arrayList.add(new Item(j, string, i, z, i2));
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public final long insertItem(Item item) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The new row id is captured before commit so it can be returned after endTransaction
            // has run in the finally block.
            long jInsertAndReturnId = this.insertionAdapter.insertAndReturnId(item);
            database.setTransactionSuccessful();
            return jInsertAndReturnId;
        } finally {
            database.endTransaction();
        }
    }
}
