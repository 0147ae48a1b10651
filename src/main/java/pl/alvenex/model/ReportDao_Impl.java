/*
 * Implements ReportDao on a Room database. Writes go through insertion and deletion adapters or
 * through shared single statements, each wrapped in its own transaction. Reads walk a cursor and
 * copy Report, PointsPack and ReportPhoto rows into objects field by field. The instance methods
 * all use one RoomDatabase and the adapters and statements the constructor builds on it.
 * getReportsWithPhotos reads reports in two passes around fetchReportPhotos, which loads photos by
 * report id in IN queries capped at the bind-parameter limit. PointsPack type text becomes
 * ConfigKt.Bodywork through the static converter at the end.
 */
package pl.alvenex.model;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.alvenex.ConfigKt;

import app.report.db.ReportDeleteStatement;
import app.report.db.ReportEntityInsertionAdapter;
import app.report.db.PointsPackInsertionAdapter;
import app.report.db.RowDeletionAdapter;

/** ============================================================================
 *      pl.alvenex.model - ReportDao_Impl
 * ============================================================================ **/
@SuppressWarnings("unchecked")
public final class ReportDao_Impl
    extends ReportDao {
    /**
     * Database that every instance method runs its transactions and queries on. The constructor
     * hands the same instance to each adapter and statement, so all of them act on one connection
     * pool and share its transaction state.
     */
    public final RoomDatabase database;

    /**
     * Built with selector 0 and used only by insertReport. Its insertAndReturnId call supplies the
     * id that insertReport hands back to the caller.
     */
    public final ReportEntityInsertionAdapter reportInsertionAdapter;

    /**
     * Same class as reportInsertionAdapter but built with selector 1. It is used only by
     * insertPhotosReports, which passes a whole List<ReportPhoto> to its insert method.
     */
    public final ReportEntityInsertionAdapter photoInsertionAdapter;

    /**
     * Used only by insertPointsPack. Unlike the two adapters above it takes no selector, so it has
     * one fixed job.
     */
    public final PointsPackInsertionAdapter pointsPackInsertionAdapter;

    /**
     * Built with selector 0 and used only by deleteReports, which passes it the whole varargs
     * array of Report objects.
     */
    public final RowDeletionAdapter reportDeletionAdapter;

    /**
     * Same class as reportDeletionAdapter but built with selector 1. It is used only by
     * deletePhotos, which passes it a List<ReportPhoto>.
     */
    public final RowDeletionAdapter photoDeletionAdapter;

    /**
     * One of six ReportDeleteStatement fields, each built with a different selector from 0 to 5.
     * This one uses selector 2, and deleteReportPhotos binds one long, the report id, into slot 1
     * before executing it.
     */
    public final ReportDeleteStatement deleteReportPhotosStatement;

    /**
     * Selector 3. deleteTempReports binds nothing to it, so the statement runs with whatever fixed
     * SQL that selector yields.
     */
    public final ReportDeleteStatement deleteTempReportsStatement;

    /**
     * Selector 4. deletePointsPack binds the pack's long id into slot 1.
     */
    public final ReportDeleteStatement deletePointsPackStatement;

    /**
     * Selector 5. deleteOldPointsPack binds nothing, like deleteTempReportsStatement.
     */
    public final ReportDeleteStatement deleteOldPointsPackStatement;

    /**
     * Selector 0. setAsParent binds an int parentId, widened to long, into slot 1.
     */
    public final ReportDeleteStatement setAsParentStatement;

    /**
     * Selector 1. deleteParentId binds an int id, widened to long, into slot 1.
     */
    public final ReportDeleteStatement deleteParentIdStatement;

    /**
     * Builds every adapter and statement once against __db and passes each one this DAO and the
     * database. The write methods reuse these objects on every call instead of creating new ones.
     * A DAO therefore owns its adapters for its whole lifetime and must be fully built before any
     * method runs.
     */
    public ReportDao_Impl(RoomDatabase __db) {
        this.database = __db;
        // The int argument selects which statement the shared adapter class builds.
        this.reportInsertionAdapter = new ReportEntityInsertionAdapter(this, __db, 0);
        // Only the selector tells this adapter apart from reportInsertionAdapter. Swapping 0 and 1
        // on these two lines would swap the statements that insertReport and insertPhotosReports
        // execute.
        this.photoInsertionAdapter = new ReportEntityInsertionAdapter(this, __db, 1);
        this.pointsPackInsertionAdapter = new PointsPackInsertionAdapter(this, __db);
        // The two RowDeletionAdapter instances also differ only by selector. Judging by their use,
        // 0 serves deleteReports and 1 serves deletePhotos.
        this.reportDeletionAdapter = new RowDeletionAdapter(this, __db, 0);
        this.photoDeletionAdapter = new RowDeletionAdapter(this, __db, 1);
        // The methods bind one argument for selectors 2, 4, 0 and 1 and none for 3 and 5. Each
        // selector must stay paired with the field whose method binds the matching number of
        // arguments, or execution will hit unbound or surplus slots.
        this.deleteReportPhotosStatement = new ReportDeleteStatement(this, __db, 2);
        this.deleteTempReportsStatement = new ReportDeleteStatement(this, __db, 3);
        this.deletePointsPackStatement = new ReportDeleteStatement(this, __db, 4);
        this.deleteOldPointsPackStatement = new ReportDeleteStatement(this, __db, 5);
        this.setAsParentStatement = new ReportDeleteStatement(this, __db, 0);
        this.deleteParentIdStatement = new ReportDeleteStatement(this, __db, 1);
    }

    @Override
    public long insertReport(final Report report) {
        // Throws IllegalStateException if the caller is inside a suspending (coroutine)
        // transaction. This blocking call must not run there. The check comes before
        // beginTransaction, so a rejected call opens nothing.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The id comes from the adapter's insertAndReturnId, and this method returns it
            // unchanged. It is captured before setTransactionSuccessful, so an exception from the
            // insert skips the success mark entirely.
            final long _result = this.reportInsertionAdapter.insertAndReturnId(report);
            // Marks the transaction for commit. Without this call, endTransaction would roll the
            // insert back even though insertAndReturnId returned normally.
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            // Always ends the transaction: it commits if marked successful, otherwise it rolls
            // back. Java evaluates the return value first, but the caller only receives it after
            // this finally block has run.
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteReports(final Report... reports) {
        // Same guard as the other write methods. It runs before the transaction starts, so a call
        // from the wrong context fails without touching the database.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter handles every report inside this one transaction, so an exception
            // partway through rolls back the reports already handled. An empty array still begins
            // and commits a transaction that changes nothing.
            this.reportDeletionAdapter.handleMultiple(reports);
            // Reached only if the adapter handled the whole array without throwing. Any
            // affected-row count the adapter works out is not passed back to the caller.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertPhotosReports(final List<ReportPhoto> photosList) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list is inserted inside one transaction: either all photos commit or, on
            // an exception, none do. No ids of the new rows are returned, unlike insertReport and
            // insertPointsPack.
            this.photoInsertionAdapter.insert(photosList);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deletePhotos(final List<ReportPhoto> photosList) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Mirrors insertPhotosReports: the whole list goes to the photo deletion adapter
            // inside one transaction, so a partial failure rolls back the photos already removed.
            this.photoDeletionAdapter.handleMultiple(photosList);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteReportPhotos(final long reportId) {
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the shared statement behind this field. It is paired with release in
        // the finally block so later calls can reuse it. The argument must be bound after
        // acquiring and before executing.
        final SupportSQLiteStatement _stmt = this.deleteReportPhotosStatement.acquire();
        // Bind slots are 1-based. reportId fills slot 1, the only argument this method binds.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, reportId);
        // Binding happens before the transaction opens; only execution happens inside it. A failed
        // bind therefore never leaves an open transaction, but the statement is also not released
        // on that path.
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of affected rows, and this method ignores it.
            // Deleting no rows looks the same to the caller as deleting many.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction runs before release. The statement goes back for reuse only after the
            // commit or rollback has finished, even when execution threw.
            this.database.endTransaction();
            this.deleteReportPhotosStatement.release(_stmt);
        }
    }

    @Override
    public void deleteTempReports() {
        this.database.assertNotSuspendingTransaction();
        // No bind call follows. The statement built for selector 3 runs exactly as constructed, so
        // any filter it applies is fixed rather than supplied by the caller.
        final SupportSQLiteStatement _stmt = this.deleteTempReportsStatement.acquire();
        this.database.beginTransaction();
        try {
            // The row count is discarded here too. Running this when nothing matches is harmless
            // and still commits an empty transaction.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after endTransaction, in the same order as deleteReportPhotos, so the
            // shared statement is never handed back while its transaction is still open.
            this.deleteTempReportsStatement.release(_stmt);
        }
    }

    @Override
    public long insertPointsPack(final PointsPack pointsPack) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Same commit-or-rollback pattern as insertReport. The returned long is the new
            // PointsPack row id, read by getPointsPack as a long, not the int that Report ids are
            // read as.
            final long _result = this.pointsPackInsertionAdapter.insertAndReturnId(pointsPack);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deletePointsPack(final long id) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deletePointsPackStatement.acquire();
        int _argIndex = 1;
        // id is already a long, so nothing is widened. It has the same width as the PointsPack id
        // column read with getLong in both getPointsPack methods.
        _stmt.bindLong(_argIndex, id);
        this.database.beginTransaction();
        try {
            // Runs inside the transaction opened just above. A failure rolls back and the finally
            // block still returns the statement.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deletePointsPackStatement.release(_stmt);
        }
    }

    @Override
    public void deleteOldPointsPack() {
        this.database.assertNotSuspendingTransaction();
        // Like deleteTempReports, nothing is bound: selector 5's statement decides by itself which
        // rows count as old, and the caller has no say.
        final SupportSQLiteStatement _stmt = this.deleteOldPointsPackStatement.acquire();
        this.database.beginTransaction();
        try {
            // Executed with no arguments. The affected-row count is ignored, so callers cannot
            // tell whether any pack was removed.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteOldPointsPackStatement.release(_stmt);
        }
    }

    @Override
    public void setAsParent(final int parentId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.setAsParentStatement.acquire();
        int _argIndex = 1;
        // parentId is an int widened to long by bindLong. For example 42 binds as 42L, and
        // negative ints keep their sign.
        _stmt.bindLong(_argIndex, parentId);
        this.database.beginTransaction();
        try {
            // Goes through executeUpdateDelete, the same call the delete methods use. The
            // affected-row count is dropped.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.setAsParentStatement.release(_stmt);
        }
    }

    @Override
    public void deleteParentId(final int id) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteParentIdStatement.acquire();
        int _argIndex = 1;
        // Same binding as setAsParent: the int id is widened to long for slot 1 of the selector 1
        // statement.
        _stmt.bindLong(_argIndex, id);
        this.database.beginTransaction();
        try {
            // Executed inside its own transaction. A call that matches no row still commits
            // without error.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteParentIdStatement.release(_stmt);
        }
    }

    @Override
    public List<Report> getReports(final int updatedAt) {
        // Keeps rows whose updatedAt is at least the argument. With 1000, rows at 1000 and above
        // come back; rows with a NULL updatedAt never match, because NULL >= ? is not true in SQL.
        // No ORDER BY is given.
        final String _sql = "SELECT * FROM Report WHERE updatedAt >= ?";
        // Takes a pooled query object sized for one argument. release in the finally block returns
        // it to the pool, so neither the query nor the cursor may be used after this method
        // returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int argument is widened to long for binding, so it compares against the stored
        // updatedAt integers without losing any value.
        _statement.bindLong(_argIndex, updatedAt);
        this.database.assertNotSuspendingTransaction();
        // The third argument, false, asks DBUtil for no in-memory copy, and the null means no
        // cancellation signal. The cursor is read once from top to bottom, so a live cursor is
        // enough.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Every column position is resolved once, before the loop. getColumnIndexOrThrow
            // throws IllegalArgumentException for a missing name, so a table without any listed
            // column fails before any row is mapped, and the finally still closes the cursor.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
            final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
            final int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
            final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
            final int _cursorIndexOfFuelType = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelType");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfCarType = CursorUtil.getColumnIndexOrThrow(_cursor, "carType");
            final int _cursorIndexOfUnitOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitOfMeasure");
            final int _cursorIndexOfExtraFields = CursorUtil.getColumnIndexOrThrow(_cursor, "extraFields");
            final int _cursorIndexOfAllFields = CursorUtil.getColumnIndexOrThrow(_cursor, "allFields");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final int _cursorIndexOfSerialNumberName = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumberName");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
            final int _cursorIndexOfTempReport = CursorUtil.getColumnIndexOrThrow(_cursor, "tempReport");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfSapl = CursorUtil.getColumnIndexOrThrow(_cursor, "sapl");
            final int _cursorIndexOfSaplValue = CursorUtil.getColumnIndexOrThrow(_cursor, "saplValue");
            final int _cursorIndexOfSaplPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "saplPlace");
            final int _cursorIndexOfMeasurementUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementUnit");
            final int _cursorIndexOfReportVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "reportVersion");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "project");
            final int _cursorIndexOfProjectInside = CursorUtil.getColumnIndexOrThrow(_cursor, "projectInside");
            final int _cursorIndexOfDataValues = CursorUtil.getColumnIndexOrThrow(_cursor, "dataValues");
            final int _cursorIndexOfInterpretations = CursorUtil.getColumnIndexOrThrow(_cursor, "interpretations");
            final int _cursorIndexOfColors = CursorUtil.getColumnIndexOrThrow(_cursor, "colors");
            final int _cursorIndexOfTimestamps = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamps");
            final int _cursorIndexOfTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "types");
            final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
            final int _cursorIndexOfDataInside = CursorUtil.getColumnIndexOrThrow(_cursor, "dataInside");
            final int _cursorIndexOfDataValuesInside = CursorUtil.getColumnIndexOrThrow(_cursor, "dataValuesInside");
            final int _cursorIndexOfInterpretationsInside = CursorUtil.getColumnIndexOrThrow(_cursor, "interpretationsInside");
            final int _cursorIndexOfColorsInside = CursorUtil.getColumnIndexOrThrow(_cursor, "colorsInside");
            final int _cursorIndexOfTimestampsInside = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampsInside");
            final int _cursorIndexOfTypesInside = CursorUtil.getColumnIndexOrThrow(_cursor, "typesInside");
            final int _cursorIndexOfCheckedInside = CursorUtil.getColumnIndexOrThrow(_cursor, "checkedInside");
            final int _cursorIndexOfSaplModeOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "saplModeOutside");
            final int _cursorIndexOfSaplValueOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "saplValueOutside");
            final int _cursorIndexOfSaplModeInside = CursorUtil.getColumnIndexOrThrow(_cursor, "saplModeInside");
            final int _cursorIndexOfSaplValueInside = CursorUtil.getColumnIndexOrThrow(_cursor, "saplValueInside");
            final int _cursorIndexOfModuleInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleInfo");
            final int _cursorIndexOfModulePhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "modulePhotos");
            final int _cursorIndexOfModuleOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleOutside");
            final int _cursorIndexOfModuleInside = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleInside");
            final int _cursorIndexOfModuleTires = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleTires");
            final int _cursorIndexOfModuleComment = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleComment");
            final int _cursorIndexOfPointsPack = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsPack");
            final int _cursorIndexOfPointsPackInside = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsPackInside");
            final int _cursorIndexOfTires = CursorUtil.getColumnIndexOrThrow(_cursor, "tires");
            final int _cursorIndexOfIsParent = CursorUtil.getColumnIndexOrThrow(_cursor, "isParent");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfCalibrationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationTimestamp");
            // Presized to the row count. With no matching rows the loop never runs and the caller
            // gets an empty list, never null.
            final List<Report> _result = new ArrayList<Report>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Report _item;
                // Report is built with its no-argument constructor and its public fields are then
                // set one by one. A Report field with no matching line below keeps whatever value
                // that constructor gives it.
                _item = new Report();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                // Each text column is checked with isNull first, so a SQL NULL is set explicitly
                // as a null field rather than left to what getString returns for NULL.
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _item.brand = null;
                } else {
                    _item.brand = _cursor.getString(_cursorIndexOfBrand);
                }
                if (_cursor.isNull(_cursorIndexOfModel)) {
                    _item.model = null;
                } else {
                    _item.model = _cursor.getString(_cursorIndexOfModel);
                }
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.type = null;
                } else {
                    _item.type = _cursor.getString(_cursorIndexOfType);
                }
                if (_cursor.isNull(_cursorIndexOfCapacity)) {
                    _item.capacity = null;
                } else {
                    _item.capacity = _cursor.getString(_cursorIndexOfCapacity);
                }
                if (_cursor.isNull(_cursorIndexOfPower)) {
                    _item.power = null;
                } else {
                    _item.power = _cursor.getString(_cursorIndexOfPower);
                }
                if (_cursor.isNull(_cursorIndexOfVin)) {
                    _item.vin = null;
                } else {
                    _item.vin = _cursor.getString(_cursorIndexOfVin);
                }
                if (_cursor.isNull(_cursorIndexOfFuelType)) {
                    _item.fuelType = null;
                } else {
                    _item.fuelType = _cursor.getString(_cursorIndexOfFuelType);
                }
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _item.year = null;
                } else {
                    _item.year = _cursor.getString(_cursorIndexOfYear);
                }
                // createdAt and carType have no isNull guard. They are read straight from getInt,
                // whose result for a NULL value the Cursor contract leaves to the implementation,
                // so these columns are expected to hold integers.
                _item.createdAt = _cursor.getInt(_cursorIndexOfCreatedAt);
                _item.carType = _cursor.getInt(_cursorIndexOfCarType);
                if (_cursor.isNull(_cursorIndexOfUnitOfMeasure)) {
                    _item.unitOfMeasure = null;
                } else {
                    _item.unitOfMeasure = _cursor.getString(_cursorIndexOfUnitOfMeasure);
                }
                if (_cursor.isNull(_cursorIndexOfExtraFields)) {
                    _item.extraFields = null;
                } else {
                    _item.extraFields = _cursor.getString(_cursorIndexOfExtraFields);
                }
                if (_cursor.isNull(_cursorIndexOfAllFields)) {
                    _item.allFields = null;
                } else {
                    _item.allFields = _cursor.getString(_cursorIndexOfAllFields);
                }
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _item.comment = null;
                } else {
                    _item.comment = _cursor.getString(_cursorIndexOfComment);
                }
                if (_cursor.isNull(_cursorIndexOfSerialNumberName)) {
                    _item.serialNumberName = null;
                } else {
                    _item.serialNumberName = _cursor.getString(_cursorIndexOfSerialNumberName);
                }
                if (_cursor.isNull(_cursorIndexOfTypeId)) {
                    _item.typeId = null;
                } else {
                    _item.typeId = _cursor.getString(_cursorIndexOfTypeId);
                }
                // tempReport and updatedAt are read as plain ints. updatedAt is the same width as
                // the argument this query filters on, so a value read here can be passed back to
                // filter again.
                _item.tempReport = _cursor.getInt(_cursorIndexOfTempReport);
                _item.updatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
                _item.sapl = _cursor.getInt(_cursorIndexOfSapl);
                // saplValue is read with getFloat. A stored REAL is narrowed to float, so values
                // with more precision than a float holds come back rounded.
                _item.saplValue = _cursor.getFloat(_cursorIndexOfSaplValue);
                _item.saplPlace = _cursor.getInt(_cursorIndexOfSaplPlace);
                // measurementUnit and reportVersion are read as raw ints with no mapping to named
                // values. Whatever integer is stored is what the field receives.
                _item.measurementUnit = _cursor.getInt(_cursorIndexOfMeasurementUnit);
                _item.reportVersion = _cursor.getInt(_cursorIndexOfReportVersion);
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _item.data = null;
                } else {
                    _item.data = _cursor.getString(_cursorIndexOfData);
                }
                if (_cursor.isNull(_cursorIndexOfProject)) {
                    _item.project = null;
                } else {
                    _item.project = _cursor.getString(_cursorIndexOfProject);
                }
                if (_cursor.isNull(_cursorIndexOfProjectInside)) {
                    _item.projectInside = null;
                } else {
                    _item.projectInside = _cursor.getString(_cursorIndexOfProjectInside);
                }
                if (_cursor.isNull(_cursorIndexOfDataValues)) {
                    _item.dataValues = null;
                } else {
                    _item.dataValues = _cursor.getString(_cursorIndexOfDataValues);
                }
                if (_cursor.isNull(_cursorIndexOfInterpretations)) {
                    _item.interpretations = null;
                } else {
                    _item.interpretations = _cursor.getString(_cursorIndexOfInterpretations);
                }
                if (_cursor.isNull(_cursorIndexOfColors)) {
                    _item.colors = null;
                } else {
                    _item.colors = _cursor.getString(_cursorIndexOfColors);
                }
                if (_cursor.isNull(_cursorIndexOfTimestamps)) {
                    _item.timestamps = null;
                } else {
                    _item.timestamps = _cursor.getString(_cursorIndexOfTimestamps);
                }
                if (_cursor.isNull(_cursorIndexOfTypes)) {
                    _item.types = null;
                } else {
                    _item.types = _cursor.getString(_cursorIndexOfTypes);
                }
                if (_cursor.isNull(_cursorIndexOfChecked)) {
                    _item.checked = null;
                } else {
                    _item.checked = _cursor.getString(_cursorIndexOfChecked);
                }
                if (_cursor.isNull(_cursorIndexOfDataInside)) {
                    _item.dataInside = null;
                } else {
                    _item.dataInside = _cursor.getString(_cursorIndexOfDataInside);
                }
                if (_cursor.isNull(_cursorIndexOfDataValuesInside)) {
                    _item.dataValuesInside = null;
                } else {
                    _item.dataValuesInside = _cursor.getString(_cursorIndexOfDataValuesInside);
                }
                if (_cursor.isNull(_cursorIndexOfInterpretationsInside)) {
                    _item.interpretationsInside = null;
                } else {
                    _item.interpretationsInside = _cursor.getString(_cursorIndexOfInterpretationsInside);
                }
                if (_cursor.isNull(_cursorIndexOfColorsInside)) {
                    _item.colorsInside = null;
                } else {
                    _item.colorsInside = _cursor.getString(_cursorIndexOfColorsInside);
                }
                if (_cursor.isNull(_cursorIndexOfTimestampsInside)) {
                    _item.timestampsInside = null;
                } else {
                    _item.timestampsInside = _cursor.getString(_cursorIndexOfTimestampsInside);
                }
                if (_cursor.isNull(_cursorIndexOfTypesInside)) {
                    _item.typesInside = null;
                } else {
                    _item.typesInside = _cursor.getString(_cursorIndexOfTypesInside);
                }
                if (_cursor.isNull(_cursorIndexOfCheckedInside)) {
                    _item.checkedInside = null;
                } else {
                    _item.checkedInside = _cursor.getString(_cursorIndexOfCheckedInside);
                }
                _item.saplModeOutside = _cursor.getInt(_cursorIndexOfSaplModeOutside);
                _item.saplValueOutside = _cursor.getFloat(_cursorIndexOfSaplValueOutside);
                _item.saplModeInside = _cursor.getInt(_cursorIndexOfSaplModeInside);
                _item.saplValueInside = _cursor.getFloat(_cursorIndexOfSaplValueInside);
                final boolean _tmp;
                // The module flags are stored as integers. Any non-zero value reads as true, so 1
                // and 2 both give true and only 0 gives false.
                _tmp = _cursor.getInt(_cursorIndexOfModuleInfo) != 0;
                _item.moduleInfo = _tmp;
                final boolean _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfModulePhotos) != 0;
                _item.modulePhotos = _tmp_1;
                final boolean _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfModuleOutside) != 0;
                _item.moduleOutside = _tmp_2;
                final boolean _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfModuleInside) != 0;
                _item.moduleInside = _tmp_3;
                final boolean _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfModuleTires) != 0;
                _item.moduleTires = _tmp_4;
                final boolean _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfModuleComment) != 0;
                _item.moduleComment = _tmp_5;
                // pointsPack is read as text here, not as a PointsPack object. Nothing in this
                // method joins it to the PointsPack table.
                if (_cursor.isNull(_cursorIndexOfPointsPack)) {
                    _item.pointsPack = null;
                } else {
                    _item.pointsPack = _cursor.getString(_cursorIndexOfPointsPack);
                }
                if (_cursor.isNull(_cursorIndexOfPointsPackInside)) {
                    _item.pointsPackInside = null;
                } else {
                    _item.pointsPackInside = _cursor.getString(_cursorIndexOfPointsPackInside);
                }
                if (_cursor.isNull(_cursorIndexOfTires)) {
                    _item.tires = null;
                } else {
                    _item.tires = _cursor.getString(_cursorIndexOfTires);
                }
                // isParent is kept as the raw int, unlike the module flags above, which become
                // booleans. Code that checks it must compare numbers, not test a boolean.
                _item.isParent = _cursor.getInt(_cursorIndexOfIsParent);
                // parentId is the column that getPrimaryReports filters on and that setAsParent
                // and deleteParentId bind ints for. It is read here as an int with no null check.
                _item.parentId = _cursor.getInt(_cursorIndexOfParentId);
                _item.calibrationTimestamp = _cursor.getInt(_cursorIndexOfCalibrationTimestamp);
                // Rows are appended in cursor order. Since this query has no ORDER BY, that order
                // is whatever SQLite returns.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs whether mapping succeeded or threw, so a bad column value never leaves the
            // cursor open. The query is released only after the cursor is closed.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Report> getReports() {
        // Same columns and mapping as the filtered overload, but over every Report row, newest
        // createdAt first. Rows with equal createdAt come back in an order the query does not fix.
        final String _sql = "SELECT * FROM Report ORDER BY createdAt DESC";
        // Zero bind arguments, so nothing is bound between acquiring the query and running it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // The column lookups and field assignments below repeat the other three Report reads
            // field for field. A column added to Report has to be added to each of the four copies
            // or it will stay at its default in the ones that were missed.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
            final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
            final int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
            final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
            final int _cursorIndexOfFuelType = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelType");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfCarType = CursorUtil.getColumnIndexOrThrow(_cursor, "carType");
            final int _cursorIndexOfUnitOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitOfMeasure");
            final int _cursorIndexOfExtraFields = CursorUtil.getColumnIndexOrThrow(_cursor, "extraFields");
            final int _cursorIndexOfAllFields = CursorUtil.getColumnIndexOrThrow(_cursor, "allFields");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final int _cursorIndexOfSerialNumberName = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumberName");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
            final int _cursorIndexOfTempReport = CursorUtil.getColumnIndexOrThrow(_cursor, "tempReport");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfSapl = CursorUtil.getColumnIndexOrThrow(_cursor, "sapl");
            final int _cursorIndexOfSaplValue = CursorUtil.getColumnIndexOrThrow(_cursor, "saplValue");
            final int _cursorIndexOfSaplPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "saplPlace");
            final int _cursorIndexOfMeasurementUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementUnit");
            final int _cursorIndexOfReportVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "reportVersion");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "project");
            final int _cursorIndexOfProjectInside = CursorUtil.getColumnIndexOrThrow(_cursor, "projectInside");
            final int _cursorIndexOfDataValues = CursorUtil.getColumnIndexOrThrow(_cursor, "dataValues");
            final int _cursorIndexOfInterpretations = CursorUtil.getColumnIndexOrThrow(_cursor, "interpretations");
            final int _cursorIndexOfColors = CursorUtil.getColumnIndexOrThrow(_cursor, "colors");
            final int _cursorIndexOfTimestamps = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamps");
            final int _cursorIndexOfTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "types");
            final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
            final int _cursorIndexOfDataInside = CursorUtil.getColumnIndexOrThrow(_cursor, "dataInside");
            final int _cursorIndexOfDataValuesInside = CursorUtil.getColumnIndexOrThrow(_cursor, "dataValuesInside");
            final int _cursorIndexOfInterpretationsInside = CursorUtil.getColumnIndexOrThrow(_cursor, "interpretationsInside");
            final int _cursorIndexOfColorsInside = CursorUtil.getColumnIndexOrThrow(_cursor, "colorsInside");
            final int _cursorIndexOfTimestampsInside = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampsInside");
            final int _cursorIndexOfTypesInside = CursorUtil.getColumnIndexOrThrow(_cursor, "typesInside");
            final int _cursorIndexOfCheckedInside = CursorUtil.getColumnIndexOrThrow(_cursor, "checkedInside");
            final int _cursorIndexOfSaplModeOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "saplModeOutside");
            final int _cursorIndexOfSaplValueOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "saplValueOutside");
            final int _cursorIndexOfSaplModeInside = CursorUtil.getColumnIndexOrThrow(_cursor, "saplModeInside");
            final int _cursorIndexOfSaplValueInside = CursorUtil.getColumnIndexOrThrow(_cursor, "saplValueInside");
            final int _cursorIndexOfModuleInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleInfo");
            final int _cursorIndexOfModulePhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "modulePhotos");
            final int _cursorIndexOfModuleOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleOutside");
            final int _cursorIndexOfModuleInside = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleInside");
            final int _cursorIndexOfModuleTires = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleTires");
            final int _cursorIndexOfModuleComment = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleComment");
            final int _cursorIndexOfPointsPack = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsPack");
            final int _cursorIndexOfPointsPackInside = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsPackInside");
            final int _cursorIndexOfTires = CursorUtil.getColumnIndexOrThrow(_cursor, "tires");
            final int _cursorIndexOfIsParent = CursorUtil.getColumnIndexOrThrow(_cursor, "isParent");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfCalibrationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationTimestamp");
            // Sized from getCount, which on a fresh cursor gives the full number of rows the query
            // produced.
            final List<Report> _result = new ArrayList<Report>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Report _item;
                _item = new Report();
                // Report.id is read with getInt. getReportsWithPhotos reads the same column with
                // getLong to key its photo map, and the two agree for any id that fits in an int.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _item.brand = null;
                } else {
                    _item.brand = _cursor.getString(_cursorIndexOfBrand);
                }
                if (_cursor.isNull(_cursorIndexOfModel)) {
                    _item.model = null;
                } else {
                    _item.model = _cursor.getString(_cursorIndexOfModel);
                }
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.type = null;
                } else {
                    _item.type = _cursor.getString(_cursorIndexOfType);
                }
                if (_cursor.isNull(_cursorIndexOfCapacity)) {
                    _item.capacity = null;
                } else {
                    _item.capacity = _cursor.getString(_cursorIndexOfCapacity);
                }
                if (_cursor.isNull(_cursorIndexOfPower)) {
                    _item.power = null;
                } else {
                    _item.power = _cursor.getString(_cursorIndexOfPower);
                }
                if (_cursor.isNull(_cursorIndexOfVin)) {
                    _item.vin = null;
                } else {
                    _item.vin = _cursor.getString(_cursorIndexOfVin);
                }
                if (_cursor.isNull(_cursorIndexOfFuelType)) {
                    _item.fuelType = null;
                } else {
                    _item.fuelType = _cursor.getString(_cursorIndexOfFuelType);
                }
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _item.year = null;
                } else {
                    _item.year = _cursor.getString(_cursorIndexOfYear);
                }
                // Both ints are read without a null guard, matching the other Report reads.
                // createdAt is also the column this query sorts by.
                _item.createdAt = _cursor.getInt(_cursorIndexOfCreatedAt);
                _item.carType = _cursor.getInt(_cursorIndexOfCarType);
                if (_cursor.isNull(_cursorIndexOfUnitOfMeasure)) {
                    _item.unitOfMeasure = null;
                } else {
                    _item.unitOfMeasure = _cursor.getString(_cursorIndexOfUnitOfMeasure);
                }
                if (_cursor.isNull(_cursorIndexOfExtraFields)) {
                    _item.extraFields = null;
                } else {
                    _item.extraFields = _cursor.getString(_cursorIndexOfExtraFields);
                }
                if (_cursor.isNull(_cursorIndexOfAllFields)) {
                    _item.allFields = null;
                } else {
                    _item.allFields = _cursor.getString(_cursorIndexOfAllFields);
                }
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _item.comment = null;
                } else {
                    _item.comment = _cursor.getString(_cursorIndexOfComment);
                }
                if (_cursor.isNull(_cursorIndexOfSerialNumberName)) {
                    _item.serialNumberName = null;
                } else {
                    _item.serialNumberName = _cursor.getString(_cursorIndexOfSerialNumberName);
                }
                if (_cursor.isNull(_cursorIndexOfTypeId)) {
                    _item.typeId = null;
                } else {
                    _item.typeId = _cursor.getString(_cursorIndexOfTypeId);
                }
                _item.tempReport = _cursor.getInt(_cursorIndexOfTempReport);
                _item.updatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
                _item.sapl = _cursor.getInt(_cursorIndexOfSapl);
                // Float read, the same narrowing as in the filtered overload.
                _item.saplValue = _cursor.getFloat(_cursorIndexOfSaplValue);
                _item.saplPlace = _cursor.getInt(_cursorIndexOfSaplPlace);
                _item.measurementUnit = _cursor.getInt(_cursorIndexOfMeasurementUnit);
                _item.reportVersion = _cursor.getInt(_cursorIndexOfReportVersion);
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _item.data = null;
                } else {
                    _item.data = _cursor.getString(_cursorIndexOfData);
                }
                if (_cursor.isNull(_cursorIndexOfProject)) {
                    _item.project = null;
                } else {
                    _item.project = _cursor.getString(_cursorIndexOfProject);
                }
                if (_cursor.isNull(_cursorIndexOfProjectInside)) {
                    _item.projectInside = null;
                } else {
                    _item.projectInside = _cursor.getString(_cursorIndexOfProjectInside);
                }
                if (_cursor.isNull(_cursorIndexOfDataValues)) {
                    _item.dataValues = null;
                } else {
                    _item.dataValues = _cursor.getString(_cursorIndexOfDataValues);
                }
                if (_cursor.isNull(_cursorIndexOfInterpretations)) {
                    _item.interpretations = null;
                } else {
                    _item.interpretations = _cursor.getString(_cursorIndexOfInterpretations);
                }
                if (_cursor.isNull(_cursorIndexOfColors)) {
                    _item.colors = null;
                } else {
                    _item.colors = _cursor.getString(_cursorIndexOfColors);
                }
                if (_cursor.isNull(_cursorIndexOfTimestamps)) {
                    _item.timestamps = null;
                } else {
                    _item.timestamps = _cursor.getString(_cursorIndexOfTimestamps);
                }
                if (_cursor.isNull(_cursorIndexOfTypes)) {
                    _item.types = null;
                } else {
                    _item.types = _cursor.getString(_cursorIndexOfTypes);
                }
                if (_cursor.isNull(_cursorIndexOfChecked)) {
                    _item.checked = null;
                } else {
                    _item.checked = _cursor.getString(_cursorIndexOfChecked);
                }
                if (_cursor.isNull(_cursorIndexOfDataInside)) {
                    _item.dataInside = null;
                } else {
                    _item.dataInside = _cursor.getString(_cursorIndexOfDataInside);
                }
                if (_cursor.isNull(_cursorIndexOfDataValuesInside)) {
                    _item.dataValuesInside = null;
                } else {
                    _item.dataValuesInside = _cursor.getString(_cursorIndexOfDataValuesInside);
                }
                if (_cursor.isNull(_cursorIndexOfInterpretationsInside)) {
                    _item.interpretationsInside = null;
                } else {
                    _item.interpretationsInside = _cursor.getString(_cursorIndexOfInterpretationsInside);
                }
                if (_cursor.isNull(_cursorIndexOfColorsInside)) {
                    _item.colorsInside = null;
                } else {
                    _item.colorsInside = _cursor.getString(_cursorIndexOfColorsInside);
                }
                if (_cursor.isNull(_cursorIndexOfTimestampsInside)) {
                    _item.timestampsInside = null;
                } else {
                    _item.timestampsInside = _cursor.getString(_cursorIndexOfTimestampsInside);
                }
                if (_cursor.isNull(_cursorIndexOfTypesInside)) {
                    _item.typesInside = null;
                } else {
                    _item.typesInside = _cursor.getString(_cursorIndexOfTypesInside);
                }
                if (_cursor.isNull(_cursorIndexOfCheckedInside)) {
                    _item.checkedInside = null;
                } else {
                    _item.checkedInside = _cursor.getString(_cursorIndexOfCheckedInside);
                }
                _item.saplModeOutside = _cursor.getInt(_cursorIndexOfSaplModeOutside);
                _item.saplValueOutside = _cursor.getFloat(_cursorIndexOfSaplValueOutside);
                _item.saplModeInside = _cursor.getInt(_cursorIndexOfSaplModeInside);
                _item.saplValueInside = _cursor.getFloat(_cursorIndexOfSaplValueInside);
                final boolean _tmp;
                // Non-zero-is-true conversion, identical to the other Report reads. For example, a
                // stored 0 in moduleInfo gives false.
                _tmp = _cursor.getInt(_cursorIndexOfModuleInfo) != 0;
                _item.moduleInfo = _tmp;
                final boolean _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfModulePhotos) != 0;
                _item.modulePhotos = _tmp_1;
                final boolean _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfModuleOutside) != 0;
                _item.moduleOutside = _tmp_2;
                final boolean _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfModuleInside) != 0;
                _item.moduleInside = _tmp_3;
                final boolean _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfModuleTires) != 0;
                _item.moduleTires = _tmp_4;
                final boolean _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfModuleComment) != 0;
                _item.moduleComment = _tmp_5;
                if (_cursor.isNull(_cursorIndexOfPointsPack)) {
                    _item.pointsPack = null;
                } else {
                    _item.pointsPack = _cursor.getString(_cursorIndexOfPointsPack);
                }
                if (_cursor.isNull(_cursorIndexOfPointsPackInside)) {
                    _item.pointsPackInside = null;
                } else {
                    _item.pointsPackInside = _cursor.getString(_cursorIndexOfPointsPackInside);
                }
                if (_cursor.isNull(_cursorIndexOfTires)) {
                    _item.tires = null;
                } else {
                    _item.tires = _cursor.getString(_cursorIndexOfTires);
                }
                // The same three trailing int columns as in the other reads. calibrationTimestamp
                // is an int, so it holds whatever 32-bit value is stored.
                _item.isParent = _cursor.getInt(_cursorIndexOfIsParent);
                _item.parentId = _cursor.getInt(_cursorIndexOfParentId);
                _item.calibrationTimestamp = _cursor.getInt(_cursorIndexOfCalibrationTimestamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and returns the pooled query even if a mapping step throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PointsPack> getPointsPack() {
        // Newest id first, so the most recently inserted pack usually leads. Every PointsPack row
        // is returned with no filter.
        final String _sql = "SELECT * FROM PointsPack ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Eight columns are resolved, one for each PointsPack constructor argument built
            // below. A missing column throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCarType = CursorUtil.getColumnIndexOrThrow(_cursor, "carType");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
            final int _cursorIndexOfCarTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "carTypeName");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final List<PointsPack> _result = new ArrayList<PointsPack>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PointsPack _item;
                final long _tmpId;
                // The PointsPack id is read as a long, matching insertPointsPack's long result and
                // deletePointsPack's long parameter.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final int _tmpCarType;
                // carType is a plain int with no null guard, the same handling as Report.carType.
                _tmpCarType = _cursor.getInt(_cursorIndexOfCarType);
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                final ConfigKt.Bodywork _tmpType;
                final String _tmp;
                // type is read with getString and no isNull guard, then handed to the converter. A
                // NULL becomes a null Bodywork. Any text outside the converter's list throws
                // IllegalArgumentException, which aborts the whole read at that row, and the
                // finally still closes the cursor.
                _tmp = _cursor.getString(_cursorIndexOfType);
                // Conversion happens in this class's static method rather than through a converter
                // class, which is why getRequiredConverters can return an empty list.
                _tmpType = _BodyworkTypeConverter_toBodywork(_tmp);
                final String _tmpProjectId;
                if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    _tmpProjectId = null;
                } else {
                    _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
                }
                final String _tmpCarTypeName;
                if (_cursor.isNull(_cursorIndexOfCarTypeName)) {
                    _tmpCarTypeName = null;
                } else {
                    _tmpCarTypeName = _cursor.getString(_cursorIndexOfCarTypeName);
                }
                final int _tmpVersion;
                // version is an int read without a null guard. It is the last column and the last
                // constructor argument.
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                // Built through the constructor in the order id, name, carType, data, type,
                // projectId, carTypeName, version. Any change to PointsPack's constructor
                // signature must be matched here and in the projectId overload.
                _item = new PointsPack(_tmpId,_tmpName,_tmpCarType,_tmpData,_tmpType,_tmpProjectId,_tmpCarTypeName,_tmpVersion);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Cursor first, then the pooled query, the same cleanup order as every read in this
            // class.
            _statement.release();
        }
    }

    @Override
    public List<PointsPack> getPointsPack(final String projectId) {
        // Filters by exact projectId. There is no ORDER BY, so the packs come back in whatever
        // order SQLite produces, unlike the no-argument overload, which sorts by id.
        final String _sql = "SELECT * FROM PointsPack WHERE projectId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null projectId binds SQL NULL. Because projectId = NULL is never true in SQL, a null
        // argument returns an empty list rather than the packs whose projectId is NULL.
        if (projectId == null) {
            _statement.bindNull(_argIndex);
        } else {
            // A non-null id is bound as text, so the match is exact under the column's collation.
            // A value like "12" matches only rows that store 12 in that form.
            _statement.bindString(_argIndex, projectId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Same eight column lookups as the unfiltered overload. Both methods map rows
            // identically and differ only in their SQL.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCarType = CursorUtil.getColumnIndexOrThrow(_cursor, "carType");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
            final int _cursorIndexOfCarTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "carTypeName");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final List<PointsPack> _result = new ArrayList<PointsPack>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PointsPack _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final int _tmpCarType;
                _tmpCarType = _cursor.getInt(_cursorIndexOfCarType);
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                final ConfigKt.Bodywork _tmpType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfType);
                // Same converter call as the other PointsPack read. An unrecognised type value in
                // any matching row stops the whole list from being returned.
                _tmpType = _BodyworkTypeConverter_toBodywork(_tmp);
                final String _tmpProjectId;
                if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    _tmpProjectId = null;
                } else {
                    _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
                }
                final String _tmpCarTypeName;
                if (_cursor.isNull(_cursorIndexOfCarTypeName)) {
                    _tmpCarTypeName = null;
                } else {
                    _tmpCarTypeName = _cursor.getString(_cursorIndexOfCarTypeName);
                }
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                // Same constructor order as the unfiltered overload.
                _item = new PointsPack(_tmpId,_tmpName,_tmpCarType,_tmpData,_tmpType,_tmpProjectId,_tmpCarTypeName,_tmpVersion);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ReportWithPhotos> getReportsWithPhotos() {
        // Same rows and order as getReports(), newest createdAt first, but each report comes back
        // paired with its photo list.
        final String _sql = "SELECT * FROM Report ORDER BY createdAt DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // Passes true, unlike every other read here. This lets DBUtil return an in-memory copy of
        // the rows, which matters because this cursor is walked twice.
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
            final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
            final int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
            final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
            final int _cursorIndexOfFuelType = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelType");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfCarType = CursorUtil.getColumnIndexOrThrow(_cursor, "carType");
            final int _cursorIndexOfUnitOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitOfMeasure");
            final int _cursorIndexOfExtraFields = CursorUtil.getColumnIndexOrThrow(_cursor, "extraFields");
            final int _cursorIndexOfAllFields = CursorUtil.getColumnIndexOrThrow(_cursor, "allFields");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final int _cursorIndexOfSerialNumberName = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumberName");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
            final int _cursorIndexOfTempReport = CursorUtil.getColumnIndexOrThrow(_cursor, "tempReport");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfSapl = CursorUtil.getColumnIndexOrThrow(_cursor, "sapl");
            final int _cursorIndexOfSaplValue = CursorUtil.getColumnIndexOrThrow(_cursor, "saplValue");
            final int _cursorIndexOfSaplPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "saplPlace");
            final int _cursorIndexOfMeasurementUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementUnit");
            final int _cursorIndexOfReportVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "reportVersion");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "project");
            final int _cursorIndexOfProjectInside = CursorUtil.getColumnIndexOrThrow(_cursor, "projectInside");
            final int _cursorIndexOfDataValues = CursorUtil.getColumnIndexOrThrow(_cursor, "dataValues");
            final int _cursorIndexOfInterpretations = CursorUtil.getColumnIndexOrThrow(_cursor, "interpretations");
            final int _cursorIndexOfColors = CursorUtil.getColumnIndexOrThrow(_cursor, "colors");
            final int _cursorIndexOfTimestamps = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamps");
            final int _cursorIndexOfTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "types");
            final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
            final int _cursorIndexOfDataInside = CursorUtil.getColumnIndexOrThrow(_cursor, "dataInside");
            final int _cursorIndexOfDataValuesInside = CursorUtil.getColumnIndexOrThrow(_cursor, "dataValuesInside");
            final int _cursorIndexOfInterpretationsInside = CursorUtil.getColumnIndexOrThrow(_cursor, "interpretationsInside");
            final int _cursorIndexOfColorsInside = CursorUtil.getColumnIndexOrThrow(_cursor, "colorsInside");
            final int _cursorIndexOfTimestampsInside = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampsInside");
            final int _cursorIndexOfTypesInside = CursorUtil.getColumnIndexOrThrow(_cursor, "typesInside");
            final int _cursorIndexOfCheckedInside = CursorUtil.getColumnIndexOrThrow(_cursor, "checkedInside");
            final int _cursorIndexOfSaplModeOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "saplModeOutside");
            final int _cursorIndexOfSaplValueOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "saplValueOutside");
            final int _cursorIndexOfSaplModeInside = CursorUtil.getColumnIndexOrThrow(_cursor, "saplModeInside");
            final int _cursorIndexOfSaplValueInside = CursorUtil.getColumnIndexOrThrow(_cursor, "saplValueInside");
            final int _cursorIndexOfModuleInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleInfo");
            final int _cursorIndexOfModulePhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "modulePhotos");
            final int _cursorIndexOfModuleOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleOutside");
            final int _cursorIndexOfModuleInside = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleInside");
            final int _cursorIndexOfModuleTires = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleTires");
            final int _cursorIndexOfModuleComment = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleComment");
            final int _cursorIndexOfPointsPack = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsPack");
            final int _cursorIndexOfPointsPackInside = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsPackInside");
            final int _cursorIndexOfTires = CursorUtil.getColumnIndexOrThrow(_cursor, "tires");
            final int _cursorIndexOfIsParent = CursorUtil.getColumnIndexOrThrow(_cursor, "isParent");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfCalibrationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationTimestamp");
            // Maps each report id to the list that fetchReportPhotos will append photos to. Every
            // id must be in the map before that call, because only ids present are queried.
            final LongSparseArray<ArrayList<ReportPhoto>> _collectionModulePhotos = new LongSparseArray<ArrayList<ReportPhoto>>();
            // The first pass only collects ids. A repeated id finds its list already stored and
            // reuses it, so each distinct id ends up with exactly one list.
            while(_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<ReportPhoto> _tmpModulePhotosCollection = _collectionModulePhotos.get(_tmpKey);
                if (_tmpModulePhotosCollection == null) {
                    _tmpModulePhotosCollection = new ArrayList<ReportPhoto>();
                    _collectionModulePhotos.put(_tmpKey, _tmpModulePhotosCollection);
                }
            }
            // Rewinds to before the first row so the second loop's moveToNext starts again at row
            // 0. Without this, the cursor would still be past the last row and the second loop
            // would add nothing.
            _cursor.moveToPosition(-1);
            // Loads every report's photos before any ReportWithPhotos is built. A report with no
            // photo rows keeps the empty list from the first pass.
            fetchReportPhotos(_collectionModulePhotos);
            // Presized from the same getCount. The second pass visits the same rows as the first,
            // so there is one entry per report row.
            final List<ReportWithPhotos> _result = new ArrayList<ReportWithPhotos>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ReportWithPhotos _item;
                final Report _tmpReport;
                _tmpReport = new Report();
                // The id is read as an int for the Report field. The map lookup below reads the
                // same column again as a long.
                _tmpReport.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpReport.name = null;
                } else {
                    _tmpReport.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _tmpReport.brand = null;
                } else {
                    _tmpReport.brand = _cursor.getString(_cursorIndexOfBrand);
                }
                if (_cursor.isNull(_cursorIndexOfModel)) {
                    _tmpReport.model = null;
                } else {
                    _tmpReport.model = _cursor.getString(_cursorIndexOfModel);
                }
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpReport.type = null;
                } else {
                    _tmpReport.type = _cursor.getString(_cursorIndexOfType);
                }
                if (_cursor.isNull(_cursorIndexOfCapacity)) {
                    _tmpReport.capacity = null;
                } else {
                    _tmpReport.capacity = _cursor.getString(_cursorIndexOfCapacity);
                }
                if (_cursor.isNull(_cursorIndexOfPower)) {
                    _tmpReport.power = null;
                } else {
                    _tmpReport.power = _cursor.getString(_cursorIndexOfPower);
                }
                if (_cursor.isNull(_cursorIndexOfVin)) {
                    _tmpReport.vin = null;
                } else {
                    _tmpReport.vin = _cursor.getString(_cursorIndexOfVin);
                }
                if (_cursor.isNull(_cursorIndexOfFuelType)) {
                    _tmpReport.fuelType = null;
                } else {
                    _tmpReport.fuelType = _cursor.getString(_cursorIndexOfFuelType);
                }
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpReport.year = null;
                } else {
                    _tmpReport.year = _cursor.getString(_cursorIndexOfYear);
                }
                // The same unguarded int reads as the plain Report queries. Only the photo pairing
                // makes this method different.
                _tmpReport.createdAt = _cursor.getInt(_cursorIndexOfCreatedAt);
                _tmpReport.carType = _cursor.getInt(_cursorIndexOfCarType);
                if (_cursor.isNull(_cursorIndexOfUnitOfMeasure)) {
                    _tmpReport.unitOfMeasure = null;
                } else {
                    _tmpReport.unitOfMeasure = _cursor.getString(_cursorIndexOfUnitOfMeasure);
                }
                if (_cursor.isNull(_cursorIndexOfExtraFields)) {
                    _tmpReport.extraFields = null;
                } else {
                    _tmpReport.extraFields = _cursor.getString(_cursorIndexOfExtraFields);
                }
                if (_cursor.isNull(_cursorIndexOfAllFields)) {
                    _tmpReport.allFields = null;
                } else {
                    _tmpReport.allFields = _cursor.getString(_cursorIndexOfAllFields);
                }
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _tmpReport.comment = null;
                } else {
                    _tmpReport.comment = _cursor.getString(_cursorIndexOfComment);
                }
                if (_cursor.isNull(_cursorIndexOfSerialNumberName)) {
                    _tmpReport.serialNumberName = null;
                } else {
                    _tmpReport.serialNumberName = _cursor.getString(_cursorIndexOfSerialNumberName);
                }
                if (_cursor.isNull(_cursorIndexOfTypeId)) {
                    _tmpReport.typeId = null;
                } else {
                    _tmpReport.typeId = _cursor.getString(_cursorIndexOfTypeId);
                }
                _tmpReport.tempReport = _cursor.getInt(_cursorIndexOfTempReport);
                _tmpReport.updatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
                _tmpReport.sapl = _cursor.getInt(_cursorIndexOfSapl);
                // Narrowed to float in the same way as the other reads.
                _tmpReport.saplValue = _cursor.getFloat(_cursorIndexOfSaplValue);
                _tmpReport.saplPlace = _cursor.getInt(_cursorIndexOfSaplPlace);
                _tmpReport.measurementUnit = _cursor.getInt(_cursorIndexOfMeasurementUnit);
                _tmpReport.reportVersion = _cursor.getInt(_cursorIndexOfReportVersion);
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpReport.data = null;
                } else {
                    _tmpReport.data = _cursor.getString(_cursorIndexOfData);
                }
                if (_cursor.isNull(_cursorIndexOfProject)) {
                    _tmpReport.project = null;
                } else {
                    _tmpReport.project = _cursor.getString(_cursorIndexOfProject);
                }
                if (_cursor.isNull(_cursorIndexOfProjectInside)) {
                    _tmpReport.projectInside = null;
                } else {
                    _tmpReport.projectInside = _cursor.getString(_cursorIndexOfProjectInside);
                }
                if (_cursor.isNull(_cursorIndexOfDataValues)) {
                    _tmpReport.dataValues = null;
                } else {
                    _tmpReport.dataValues = _cursor.getString(_cursorIndexOfDataValues);
                }
                if (_cursor.isNull(_cursorIndexOfInterpretations)) {
                    _tmpReport.interpretations = null;
                } else {
                    _tmpReport.interpretations = _cursor.getString(_cursorIndexOfInterpretations);
                }
                if (_cursor.isNull(_cursorIndexOfColors)) {
                    _tmpReport.colors = null;
                } else {
                    _tmpReport.colors = _cursor.getString(_cursorIndexOfColors);
                }
                if (_cursor.isNull(_cursorIndexOfTimestamps)) {
                    _tmpReport.timestamps = null;
                } else {
                    _tmpReport.timestamps = _cursor.getString(_cursorIndexOfTimestamps);
                }
                if (_cursor.isNull(_cursorIndexOfTypes)) {
                    _tmpReport.types = null;
                } else {
                    _tmpReport.types = _cursor.getString(_cursorIndexOfTypes);
                }
                if (_cursor.isNull(_cursorIndexOfChecked)) {
                    _tmpReport.checked = null;
                } else {
                    _tmpReport.checked = _cursor.getString(_cursorIndexOfChecked);
                }
                if (_cursor.isNull(_cursorIndexOfDataInside)) {
                    _tmpReport.dataInside = null;
                } else {
                    _tmpReport.dataInside = _cursor.getString(_cursorIndexOfDataInside);
                }
                if (_cursor.isNull(_cursorIndexOfDataValuesInside)) {
                    _tmpReport.dataValuesInside = null;
                } else {
                    _tmpReport.dataValuesInside = _cursor.getString(_cursorIndexOfDataValuesInside);
                }
                if (_cursor.isNull(_cursorIndexOfInterpretationsInside)) {
                    _tmpReport.interpretationsInside = null;
                } else {
                    _tmpReport.interpretationsInside = _cursor.getString(_cursorIndexOfInterpretationsInside);
                }
                if (_cursor.isNull(_cursorIndexOfColorsInside)) {
                    _tmpReport.colorsInside = null;
                } else {
                    _tmpReport.colorsInside = _cursor.getString(_cursorIndexOfColorsInside);
                }
                if (_cursor.isNull(_cursorIndexOfTimestampsInside)) {
                    _tmpReport.timestampsInside = null;
                } else {
                    _tmpReport.timestampsInside = _cursor.getString(_cursorIndexOfTimestampsInside);
                }
                if (_cursor.isNull(_cursorIndexOfTypesInside)) {
                    _tmpReport.typesInside = null;
                } else {
                    _tmpReport.typesInside = _cursor.getString(_cursorIndexOfTypesInside);
                }
                if (_cursor.isNull(_cursorIndexOfCheckedInside)) {
                    _tmpReport.checkedInside = null;
                } else {
                    _tmpReport.checkedInside = _cursor.getString(_cursorIndexOfCheckedInside);
                }
                _tmpReport.saplModeOutside = _cursor.getInt(_cursorIndexOfSaplModeOutside);
                _tmpReport.saplValueOutside = _cursor.getFloat(_cursorIndexOfSaplValueOutside);
                _tmpReport.saplModeInside = _cursor.getInt(_cursorIndexOfSaplModeInside);
                _tmpReport.saplValueInside = _cursor.getFloat(_cursorIndexOfSaplValueInside);
                // The flags are converted inline here instead of through _tmp locals, but the rule
                // is the same: non-zero reads as true.
                _tmpReport.moduleInfo = _cursor.getInt(_cursorIndexOfModuleInfo) != 0;
                _tmpReport.modulePhotos = _cursor.getInt(_cursorIndexOfModulePhotos) != 0;
                _tmpReport.moduleOutside = _cursor.getInt(_cursorIndexOfModuleOutside) != 0;
                _tmpReport.moduleInside = _cursor.getInt(_cursorIndexOfModuleInside) != 0;
                _tmpReport.moduleTires = _cursor.getInt(_cursorIndexOfModuleTires) != 0;
                _tmpReport.moduleComment = _cursor.getInt(_cursorIndexOfModuleComment) != 0;
                if (_cursor.isNull(_cursorIndexOfPointsPack)) {
                    _tmpReport.pointsPack = null;
                } else {
                    _tmpReport.pointsPack = _cursor.getString(_cursorIndexOfPointsPack);
                }
                if (_cursor.isNull(_cursorIndexOfPointsPackInside)) {
                    _tmpReport.pointsPackInside = null;
                } else {
                    _tmpReport.pointsPackInside = _cursor.getString(_cursorIndexOfPointsPackInside);
                }
                if (_cursor.isNull(_cursorIndexOfTires)) {
                    _tmpReport.tires = null;
                } else {
                    _tmpReport.tires = _cursor.getString(_cursorIndexOfTires);
                }
                // isParent stays an int here too, so a report returned with photos and the same
                // report returned by getReports agree on every field.
                _tmpReport.isParent = _cursor.getInt(_cursorIndexOfIsParent);
                _tmpReport.parentId = _cursor.getInt(_cursorIndexOfParentId);
                _tmpReport.calibrationTimestamp = _cursor.getInt(_cursorIndexOfCalibrationTimestamp);
                ArrayList<ReportPhoto> _tmpModulePhotosCollection_1 = null;
                final long _tmpKey_1;
                // Looks up the list stored under this row's id in the first pass. For report id 7,
                // key 7L finds the list that fetchReportPhotos filled with rows whose reportId is
                // 7.
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                _tmpModulePhotosCollection_1 = _collectionModulePhotos.get(_tmpKey_1);
                if (_tmpModulePhotosCollection_1 == null) {
                    _tmpModulePhotosCollection_1 = new ArrayList<ReportPhoto>();
                }
                // Pairs the report with the list object the map holds, not a copy. Two rows
                // sharing an id would therefore share one list.
                _item = new ReportWithPhotos(_tmpReport,_tmpModulePhotosCollection_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Cursor and pooled query are cleaned up together. fetchReportPhotos closes its own
            // cursor separately.
            _statement.release();
        }
    }

    /**
     * Loads the photos of every report whose id is a key of the map into that key's list,
     * splitting the query into chunks that fit the bind parameter limit.
     */
    public final void fetchReportPhotos(
            final LongSparseArray<ArrayList<ReportPhoto>> _map) {
        // With no keys, it returns before building any SQL or touching the database, so an empty
        // report table costs no photo query.
        if (_map.isEmpty()) {
            return;
        }
        // Room's MAX_BIND_PARAMETER_CNT (999) caps the number of ? slots per statement. A bigger
        // map is split into chunks of at most that size, and each chunk comes back through this
        // method, where it takes the single-query path below.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // A fresh inner map, presized to the chunk limit. Only keys and list references are
            // copied into it.
            LongSparseArray<ArrayList<ReportPhoto>> _tmpInnerMap = new LongSparseArray<ArrayList<ReportPhoto>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // The inner map holds the same list objects as the outer map, so photos that a
                // recursive call appends land in the caller's lists without any merge step.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // Flushes a full chunk and starts a new one. With 2100 keys, flushes happen after
                // the 999th and 1998th keys, leaving 102 keys for the call after the loop.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fetchReportPhotos(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<ReportPhoto>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Sends the last partial chunk. When the key count is an exact multiple of the limit,
            // _tmpIndex is 0 here and no empty call is made.
            if (_tmpIndex > 0) {
                fetchReportPhotos(_tmpInnerMap);
            }
            // Returns so the oversized map itself never reaches the IN query below. All of its
            // work has been done by the chunk calls.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The four columns are listed in a fixed order. The constant positions 0 to 3 used when
        // reading rows depend on that order.
        _stringBuilder.append("SELECT `photoId`,`reportId`,`fileName`,`comment` FROM `ReportPhoto` WHERE `reportId` IN (");
        final int _inputSize = _map.size();
        // Writes one ? per key, separated by commas. For three keys the query ends with IN
        // (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The IN list is the only source of arguments, so the count equals the key count. For a
        // map of 999 keys that is exactly the cap.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds the keys in the map's index order starting at slot 1. The order does not affect IN
        // matching, but the number of bound keys must equal the number of placeholders written
        // above.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Runs the query without a copy or a cancellation signal. The rows are read in a single
        // forward pass.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // reportId is found by name so each row can be routed to its list. If the column is
            // absent, the method returns and every list stays as it was.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "reportId");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Fixed positions rather than name lookups. They match the column order of the SELECT
            // text above, so the two must change together.
            final int _cursorIndexOfPhotoId = 0;
            final int _cursorIndexOfReportId = 1;
            final int _cursorIndexOfFileName = 2;
            final int _cursorIndexOfComment = 3;
            while(_cursor.moveToNext()) {
                final long _tmpKey;
                // The row's reportId is the same key that was bound, read back as a long to match
                // the map's key type.
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Routes the row to its report's list. A row whose key is not in this map gets a
                // null and is skipped.
                final ArrayList<ReportPhoto> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final ReportPhoto _item_1;
                    final long _tmpPhotoId;
                    _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId);
                    final long _tmpReportId;
                    _tmpReportId = _cursor.getLong(_cursorIndexOfReportId);
                    final String _tmpFileName;
                    if (_cursor.isNull(_cursorIndexOfFileName)) {
                        _tmpFileName = null;
                    } else {
                        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                    }
                    final String _tmpComment;
                    if (_cursor.isNull(_cursorIndexOfComment)) {
                        _tmpComment = null;
                    } else {
                        _tmpComment = _cursor.getString(_cursorIndexOfComment);
                    }
                    // Each photo is built through its constructor in SELECT column order and
                    // appended. A report's photos end up in cursor order, which the query does not
                    // fix with an ORDER BY.
                    _item_1 = new ReportPhoto(_tmpPhotoId,_tmpReportId,_tmpFileName,_tmpComment);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // Only the cursor is closed here. _stmt is not released in this method.
            _cursor.close();
        }
    }

    @Override
    public List<Report> getPrimaryReports() {
        // Keeps only rows whose parentId equals 0. A NULL parentId does not match, and with no
        // ORDER BY the order is whatever SQLite returns.
        final String _sql = "SELECT * FROM Report WHERE parentId = 0 ";
        // No bind arguments. The filter value 0 is written into the SQL text itself.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // The same 57 column lookups as the other Report reads. A listed column missing from
            // the table throws here, before any row is mapped.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
            final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
            final int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
            final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
            final int _cursorIndexOfFuelType = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelType");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfCarType = CursorUtil.getColumnIndexOrThrow(_cursor, "carType");
            final int _cursorIndexOfUnitOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitOfMeasure");
            final int _cursorIndexOfExtraFields = CursorUtil.getColumnIndexOrThrow(_cursor, "extraFields");
            final int _cursorIndexOfAllFields = CursorUtil.getColumnIndexOrThrow(_cursor, "allFields");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final int _cursorIndexOfSerialNumberName = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumberName");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
            final int _cursorIndexOfTempReport = CursorUtil.getColumnIndexOrThrow(_cursor, "tempReport");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfSapl = CursorUtil.getColumnIndexOrThrow(_cursor, "sapl");
            final int _cursorIndexOfSaplValue = CursorUtil.getColumnIndexOrThrow(_cursor, "saplValue");
            final int _cursorIndexOfSaplPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "saplPlace");
            final int _cursorIndexOfMeasurementUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementUnit");
            final int _cursorIndexOfReportVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "reportVersion");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "project");
            final int _cursorIndexOfProjectInside = CursorUtil.getColumnIndexOrThrow(_cursor, "projectInside");
            final int _cursorIndexOfDataValues = CursorUtil.getColumnIndexOrThrow(_cursor, "dataValues");
            final int _cursorIndexOfInterpretations = CursorUtil.getColumnIndexOrThrow(_cursor, "interpretations");
            final int _cursorIndexOfColors = CursorUtil.getColumnIndexOrThrow(_cursor, "colors");
            final int _cursorIndexOfTimestamps = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamps");
            final int _cursorIndexOfTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "types");
            final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
            final int _cursorIndexOfDataInside = CursorUtil.getColumnIndexOrThrow(_cursor, "dataInside");
            final int _cursorIndexOfDataValuesInside = CursorUtil.getColumnIndexOrThrow(_cursor, "dataValuesInside");
            final int _cursorIndexOfInterpretationsInside = CursorUtil.getColumnIndexOrThrow(_cursor, "interpretationsInside");
            final int _cursorIndexOfColorsInside = CursorUtil.getColumnIndexOrThrow(_cursor, "colorsInside");
            final int _cursorIndexOfTimestampsInside = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampsInside");
            final int _cursorIndexOfTypesInside = CursorUtil.getColumnIndexOrThrow(_cursor, "typesInside");
            final int _cursorIndexOfCheckedInside = CursorUtil.getColumnIndexOrThrow(_cursor, "checkedInside");
            final int _cursorIndexOfSaplModeOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "saplModeOutside");
            final int _cursorIndexOfSaplValueOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "saplValueOutside");
            final int _cursorIndexOfSaplModeInside = CursorUtil.getColumnIndexOrThrow(_cursor, "saplModeInside");
            final int _cursorIndexOfSaplValueInside = CursorUtil.getColumnIndexOrThrow(_cursor, "saplValueInside");
            final int _cursorIndexOfModuleInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleInfo");
            final int _cursorIndexOfModulePhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "modulePhotos");
            final int _cursorIndexOfModuleOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleOutside");
            final int _cursorIndexOfModuleInside = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleInside");
            final int _cursorIndexOfModuleTires = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleTires");
            final int _cursorIndexOfModuleComment = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleComment");
            final int _cursorIndexOfPointsPack = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsPack");
            final int _cursorIndexOfPointsPackInside = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsPackInside");
            final int _cursorIndexOfTires = CursorUtil.getColumnIndexOrThrow(_cursor, "tires");
            final int _cursorIndexOfIsParent = CursorUtil.getColumnIndexOrThrow(_cursor, "isParent");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfCalibrationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationTimestamp");
            // Empty when no row has parentId 0. The caller gets an empty list, never null.
            final List<Report> _result = new ArrayList<Report>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Report _item;
                _item = new Report();
                // The id is read as an int, consistent with getReports and the Report built inside
                // getReportsWithPhotos.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _item.brand = null;
                } else {
                    _item.brand = _cursor.getString(_cursorIndexOfBrand);
                }
                if (_cursor.isNull(_cursorIndexOfModel)) {
                    _item.model = null;
                } else {
                    _item.model = _cursor.getString(_cursorIndexOfModel);
                }
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.type = null;
                } else {
                    _item.type = _cursor.getString(_cursorIndexOfType);
                }
                if (_cursor.isNull(_cursorIndexOfCapacity)) {
                    _item.capacity = null;
                } else {
                    _item.capacity = _cursor.getString(_cursorIndexOfCapacity);
                }
                if (_cursor.isNull(_cursorIndexOfPower)) {
                    _item.power = null;
                } else {
                    _item.power = _cursor.getString(_cursorIndexOfPower);
                }
                if (_cursor.isNull(_cursorIndexOfVin)) {
                    _item.vin = null;
                } else {
                    _item.vin = _cursor.getString(_cursorIndexOfVin);
                }
                if (_cursor.isNull(_cursorIndexOfFuelType)) {
                    _item.fuelType = null;
                } else {
                    _item.fuelType = _cursor.getString(_cursorIndexOfFuelType);
                }
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _item.year = null;
                } else {
                    _item.year = _cursor.getString(_cursorIndexOfYear);
                }
                // createdAt is read here even though this query does not sort by it. The field is
                // filled just as in every other Report read.
                _item.createdAt = _cursor.getInt(_cursorIndexOfCreatedAt);
                _item.carType = _cursor.getInt(_cursorIndexOfCarType);
                if (_cursor.isNull(_cursorIndexOfUnitOfMeasure)) {
                    _item.unitOfMeasure = null;
                } else {
                    _item.unitOfMeasure = _cursor.getString(_cursorIndexOfUnitOfMeasure);
                }
                if (_cursor.isNull(_cursorIndexOfExtraFields)) {
                    _item.extraFields = null;
                } else {
                    _item.extraFields = _cursor.getString(_cursorIndexOfExtraFields);
                }
                if (_cursor.isNull(_cursorIndexOfAllFields)) {
                    _item.allFields = null;
                } else {
                    _item.allFields = _cursor.getString(_cursorIndexOfAllFields);
                }
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _item.comment = null;
                } else {
                    _item.comment = _cursor.getString(_cursorIndexOfComment);
                }
                if (_cursor.isNull(_cursorIndexOfSerialNumberName)) {
                    _item.serialNumberName = null;
                } else {
                    _item.serialNumberName = _cursor.getString(_cursorIndexOfSerialNumberName);
                }
                if (_cursor.isNull(_cursorIndexOfTypeId)) {
                    _item.typeId = null;
                } else {
                    _item.typeId = _cursor.getString(_cursorIndexOfTypeId);
                }
                _item.tempReport = _cursor.getInt(_cursorIndexOfTempReport);
                _item.updatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
                _item.sapl = _cursor.getInt(_cursorIndexOfSapl);
                _item.saplValue = _cursor.getFloat(_cursorIndexOfSaplValue);
                _item.saplPlace = _cursor.getInt(_cursorIndexOfSaplPlace);
                _item.measurementUnit = _cursor.getInt(_cursorIndexOfMeasurementUnit);
                _item.reportVersion = _cursor.getInt(_cursorIndexOfReportVersion);
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _item.data = null;
                } else {
                    _item.data = _cursor.getString(_cursorIndexOfData);
                }
                if (_cursor.isNull(_cursorIndexOfProject)) {
                    _item.project = null;
                } else {
                    _item.project = _cursor.getString(_cursorIndexOfProject);
                }
                if (_cursor.isNull(_cursorIndexOfProjectInside)) {
                    _item.projectInside = null;
                } else {
                    _item.projectInside = _cursor.getString(_cursorIndexOfProjectInside);
                }
                if (_cursor.isNull(_cursorIndexOfDataValues)) {
                    _item.dataValues = null;
                } else {
                    _item.dataValues = _cursor.getString(_cursorIndexOfDataValues);
                }
                if (_cursor.isNull(_cursorIndexOfInterpretations)) {
                    _item.interpretations = null;
                } else {
                    _item.interpretations = _cursor.getString(_cursorIndexOfInterpretations);
                }
                if (_cursor.isNull(_cursorIndexOfColors)) {
                    _item.colors = null;
                } else {
                    _item.colors = _cursor.getString(_cursorIndexOfColors);
                }
                if (_cursor.isNull(_cursorIndexOfTimestamps)) {
                    _item.timestamps = null;
                } else {
                    _item.timestamps = _cursor.getString(_cursorIndexOfTimestamps);
                }
                if (_cursor.isNull(_cursorIndexOfTypes)) {
                    _item.types = null;
                } else {
                    _item.types = _cursor.getString(_cursorIndexOfTypes);
                }
                if (_cursor.isNull(_cursorIndexOfChecked)) {
                    _item.checked = null;
                } else {
                    _item.checked = _cursor.getString(_cursorIndexOfChecked);
                }
                if (_cursor.isNull(_cursorIndexOfDataInside)) {
                    _item.dataInside = null;
                } else {
                    _item.dataInside = _cursor.getString(_cursorIndexOfDataInside);
                }
                if (_cursor.isNull(_cursorIndexOfDataValuesInside)) {
                    _item.dataValuesInside = null;
                } else {
                    _item.dataValuesInside = _cursor.getString(_cursorIndexOfDataValuesInside);
                }
                if (_cursor.isNull(_cursorIndexOfInterpretationsInside)) {
                    _item.interpretationsInside = null;
                } else {
                    _item.interpretationsInside = _cursor.getString(_cursorIndexOfInterpretationsInside);
                }
                if (_cursor.isNull(_cursorIndexOfColorsInside)) {
                    _item.colorsInside = null;
                } else {
                    _item.colorsInside = _cursor.getString(_cursorIndexOfColorsInside);
                }
                if (_cursor.isNull(_cursorIndexOfTimestampsInside)) {
                    _item.timestampsInside = null;
                } else {
                    _item.timestampsInside = _cursor.getString(_cursorIndexOfTimestampsInside);
                }
                if (_cursor.isNull(_cursorIndexOfTypesInside)) {
                    _item.typesInside = null;
                } else {
                    _item.typesInside = _cursor.getString(_cursorIndexOfTypesInside);
                }
                if (_cursor.isNull(_cursorIndexOfCheckedInside)) {
                    _item.checkedInside = null;
                } else {
                    _item.checkedInside = _cursor.getString(_cursorIndexOfCheckedInside);
                }
                _item.saplModeOutside = _cursor.getInt(_cursorIndexOfSaplModeOutside);
                _item.saplValueOutside = _cursor.getFloat(_cursorIndexOfSaplValueOutside);
                _item.saplModeInside = _cursor.getInt(_cursorIndexOfSaplModeInside);
                _item.saplValueInside = _cursor.getFloat(_cursorIndexOfSaplValueInside);
                final boolean _tmp;
                // The same non-zero-is-true flag mapping. Six flags are converted on the lines
                // that follow.
                _tmp = _cursor.getInt(_cursorIndexOfModuleInfo) != 0;
                _item.moduleInfo = _tmp;
                final boolean _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfModulePhotos) != 0;
                _item.modulePhotos = _tmp_1;
                final boolean _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfModuleOutside) != 0;
                _item.moduleOutside = _tmp_2;
                final boolean _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfModuleInside) != 0;
                _item.moduleInside = _tmp_3;
                final boolean _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfModuleTires) != 0;
                _item.moduleTires = _tmp_4;
                final boolean _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfModuleComment) != 0;
                _item.moduleComment = _tmp_5;
                if (_cursor.isNull(_cursorIndexOfPointsPack)) {
                    _item.pointsPack = null;
                } else {
                    _item.pointsPack = _cursor.getString(_cursorIndexOfPointsPack);
                }
                if (_cursor.isNull(_cursorIndexOfPointsPackInside)) {
                    _item.pointsPackInside = null;
                } else {
                    _item.pointsPackInside = _cursor.getString(_cursorIndexOfPointsPackInside);
                }
                if (_cursor.isNull(_cursorIndexOfTires)) {
                    _item.tires = null;
                } else {
                    _item.tires = _cursor.getString(_cursorIndexOfTires);
                }
                _item.isParent = _cursor.getInt(_cursorIndexOfIsParent);
                // parentId is read back even though the WHERE clause guarantees it is 0 in every
                // row this method returns.
                _item.parentId = _cursor.getInt(_cursorIndexOfParentId);
                _item.calibrationTimestamp = _cursor.getInt(_cursorIndexOfCalibrationTimestamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cursor closed and pooled query released whether mapping finished or threw.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an immutable empty list, so no separate converter classes are declared. The Bodywork
     * conversion is handled by the static method below.
     */
    public static List<Class<?>> getRequiredConverters() {
        // Collections.emptyList gives a shared immutable instance. A caller that tries to add to
        // it gets UnsupportedOperationException.
        return Collections.emptyList();
    }

    /**
     * Converts String value to enum Bodywork value
     */
    public static ConfigKt.Bodywork _BodyworkTypeConverter_toBodywork(final String value) {
        // A null value maps to null instead of throwing, so a NULL type column produces a
        // PointsPack with a null Bodywork.
        if (value == null) {
            return null;
        }
        // A switch on a String compares with equals, so matching is exact and case-sensitive:
        // "SUV" returns Bodywork.SUV, while "suv" or " SUV" falls to the default and throws.
        switch (value) {
            // Each case returns directly, so there is no fall-through. A Bodywork constant missing
            // from this list cannot be read back from the table.
            case "INSIDE":
                return ConfigKt.Bodywork.INSIDE;
            case "SUV":
                return ConfigKt.Bodywork.SUV;
            case "VAN":
                return ConfigKt.Bodywork.VAN;
            case "COUPE":
                return ConfigKt.Bodywork.COUPE;
            case "EMPTY":
                return ConfigKt.Bodywork.EMPTY;
            case "SEDAN":
                return ConfigKt.Bodywork.SEDAN;
            case "TRUCK":
                return ConfigKt.Bodywork.TRUCK;
            // Digits and the underscore are part of the match. "HATCHBACK_3D" and "HATCHBACK_5D"
            // are distinct cases, and neither matches any shorter prefix.
            case "HATCHBACK_3D":
                return ConfigKt.Bodywork.HATCHBACK_3D;
            case "HATCHBACK_5D":
                return ConfigKt.Bodywork.HATCHBACK_5D;
            case "PICKUP_2D":
                return ConfigKt.Bodywork.PICKUP_2D;
            case "PICKUP_4D":
                return ConfigKt.Bodywork.PICKUP_4D;
            case "CABRIOLET":
                return ConfigKt.Bodywork.CABRIOLET;
            case "LIFTBACK":
                return ConfigKt.Bodywork.LIFTBACK;
            case "MINIVAN":
                return ConfigKt.Bodywork.MINIVAN;
            case "ESTATE":
                return ConfigKt.Bodywork.ESTATE;
            default:
                // Any text not listed throws IllegalArgumentException with the value in its
                // message. Because both PointsPack reads call this while mapping rows, one such
                // row makes the whole query throw instead of returning a partial list.
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
        }
    }
}
