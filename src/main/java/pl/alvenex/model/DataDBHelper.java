/*
 * Keeps measurements and the reports that group them in an on-device SQLite database. The data
 * table holds one row per measurement, keyed by its timestamp and linked to a report through
 * reportId. The report table holds named reports whose millisecond timestamp sets their listing
 * order. Writes go through addReport, addReportId, updateReport and addMeasurement, and the query
 * methods turn rows into objects through readReport and readMeasurement. A general report with id
 * 1 is created by onCreate and by the version 2 upgrade, and addMeasurement keeps its timestamp
 * current.
 */
package pl.alvenex.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.ArrayList;

import pl.alvenex.R;

public class DataDBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "data.sqlite";
    /**
     * Version 3 matches the last step in onUpgrade, and a database at version 1 goes through both
     * steps there.
     */
    public static final int DATABASE_VERSION = 3;

    /**
     * readMeasurement reads columns by position from this order, with reportId at 6 and place at
     * 7. Because timestamp is the primary key, two measurements from the same millisecond cannot
     * both be kept.
     */
    public static final String SQL_CREATE_ENTRIES_DATA = "CREATE TABLE '" +
            "data" + "' ('" +
            "date" + "' text, '" +
            "timestamp" + "' integer PRIMARY KEY, '" +
            "materialType" + "' integer, '" +
            "typeName" + "' text, '" +
            "value" + "' real, '" +
            "valueInterpretation" + "' integer, '" +
            "reportId" + "' integer, '" +
            "place" + "' integer" + ");";

    public static final String SQL_CREATE_ENTRIES_REPORT = "CREATE TABLE '" +
            "report" + "' ('" +
            "id" + "' integer PRIMARY KEY AUTOINCREMENT, '" +
            "name" + "' text, '" +
            "timestamp" + "' integer);";

    /**
     * The upgrade steps append reportId and then place, so a database grown from version 1 ends
     * with the same column order as a fresh one.
     */
    public static final String SQL_ALTER_DATA = "ALTER TABLE '" +
            "data" + "' ADD '" +
            "reportId" + "' integer;";

    public static final String SQL_ALTER_DATA2 = "ALTER TABLE '" +
            "data" + "' ADD '" +
            "place" + "' integer;";


    /**
     * Used to read the localized name of the general report in onCreate and onUpgrade; close
     * clears it.
     */
    public Context context;

    public DataDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES_DATA);

        db.execSQL(SQL_CREATE_ENTRIES_REPORT);

        // The general report gets id 1 explicitly, because addMeasurement and onUpgrade refer to
        // it by that id.
        MeasurmentReport report = new MeasurmentReport();
        report.name = context.getString(R.string.general);
        report.id = 1;

        insertReport(db, report);
    }

    /**
     * Takes the database as a parameter because onCreate and onUpgrade run while the helper is
     * still opening it, and calling getWritableDatabase from there is not allowed. The id is
     * written as given, and the timestamp is the current time in milliseconds.
     */
    public static void insertReport(SQLiteDatabase db, MeasurmentReport report) {
        ContentValues values = new ContentValues();
        values.put("id", report.id);
        values.put("name", report.name);
        values.put("timestamp", System.currentTimeMillis());
        db.insert("report", null, values);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // These are separate ifs, not else-ifs, so a version 1 database runs this step and then
        // the version 3 step. This step creates the report table, adds reportId to data, inserts
        // the general report and moves every existing measurement into it.
        if (oldVersion < 2) {
            db.execSQL(SQL_CREATE_ENTRIES_REPORT);
            db.execSQL(SQL_ALTER_DATA);

            MeasurmentReport report = new MeasurmentReport();
            report.name = context.getString(R.string.general);
            report.id = 1;
            insertReport(db, report);

            db.execSQL("UPDATE data SET reportId = 1");
        }

        if (oldVersion < 3) {
            // Rows present before this step have no place value.
            db.execSQL(SQL_ALTER_DATA2);
        }

    }

    /**
     * AUTOINCREMENT picks the id, so report.id is ignored and only the name is copied.
     */
    public void addReport(MeasurmentReport report) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", report.name);
        values.put("timestamp", System.currentTimeMillis());
        db.insert("report", null, values);
    }

    /**
     * Unlike addReport, this writes report.id as the key. If a report with that id already exists,
     * db.insert fails and returns -1 instead of throwing, and the existing row is kept.
     */
    public void addReportId(MeasurmentReport report) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", report.id);
        values.put("name", report.name);
        values.put("timestamp", System.currentTimeMillis());
        db.insert("report", null, values);
    }

    /**
     * Setting the timestamp to now moves the report to the top of getReports and getLastReport.
     */
    public void updateReport(int reportId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE report SET " +
                "timestamp = " + System.currentTimeMillis() +
                " WHERE id = " + reportId);
    }

    /**
     * Stores one measurement and then trims the data table. db.replace first deletes any row with
     * the same timestamp, so a measurement from the same millisecond overwrites the older one.
     */
    public void addMeasurement(Measurement measurement, int deviceType) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("reportId", measurement.reportId);
        values.put("date", measurement.date);
        values.put("timestamp", measurement.timestamp);
        values.put("materialType", measurement.materialType);
        values.put("typeName", measurement.materialTypeName);
        values.put("value", measurement.value);
        values.put("valueInterpretation", measurement.valueInterpretation);
        values.put("place", measurement.place);

        // A measurement in the general report also refreshes that report's timestamp, using the
        // measurement's own time rather than the clock, so the report sorts as recently used.
        if (measurement.reportId == 1) {
            db.execSQL("UPDATE report SET timestamp = " + measurement.timestamp + " WHERE id = 1");
        }

        db.replace("data", null, values);

        // Keeps only the newest rows across all reports, with the limit chosen by deviceType: 1
        // keeps 300, 0 keeps 2000, 2 keeps 4000, 6 keeps 8000 and any other value keeps 100. With
        // deviceType 1 and 300 rows already stored, adding one more deletes the single oldest row,
        // whichever report it belongs to.
        if (deviceType == 1) {
            db.execSQL("DELETE FROM data WHERE timestamp NOT IN (SELECT timestamp from data ORDER BY timestamp DESC LIMIT 300)");
        } else if (deviceType == 0) {
            db.execSQL("DELETE FROM data WHERE timestamp NOT IN (SELECT timestamp from data ORDER BY timestamp DESC LIMIT 2000)");
        } else if (deviceType == 2) {
            db.execSQL("DELETE FROM data WHERE timestamp NOT IN (SELECT timestamp from data ORDER BY timestamp DESC LIMIT 4000)");
        } else if (deviceType == 6) {
            db.execSQL("DELETE FROM data WHERE timestamp NOT IN (SELECT timestamp from data ORDER BY timestamp DESC LIMIT 8000)");
        } else {
            db.execSQL("DELETE FROM data WHERE timestamp NOT IN (SELECT timestamp from data ORDER BY timestamp DESC LIMIT 100)");
        }
    }

    /**
     * Returns the report's measurements newest first. An unknown reportId gives an empty list,
     * because isAfterLast is true at once on an empty cursor and the loop never runs.
     */
    public ArrayList<Measurement> getData(int reportId) {
        ArrayList<Measurement> data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM data WHERE reportId = ? ORDER BY timestamp DESC", new String[]{String.valueOf(reportId)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            data.add(readMeasurement(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return data;
    }

    /**
     * Same as getData(int), but limited to measurements whose timestamp is at or after
     * timestampFrom, inclusive.
     */
    public ArrayList<Measurement> getData(int reportId, long timestampFrom) {
        ArrayList<Measurement> data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM data WHERE reportId = ? AND timestamp >= ? ORDER BY timestamp DESC", new String[]{String.valueOf(reportId), String.valueOf(timestampFrom)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            data.add(readMeasurement(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return data;
    }

    /**
     * Lists every report, most recently touched first, since addMeasurement and updateReport
     * rewrite the timestamp this sorts by.
     */
    public ArrayList<MeasurmentReport> getReports() {
        ArrayList<MeasurmentReport> data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT id, timestamp, name FROM report ORDER BY timestamp DESC", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            data.add(readReport(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return data;
    }

    public ArrayList<MeasurmentReport> getReports(long timestampFrom) {
        ArrayList<MeasurmentReport> data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT id, timestamp, name FROM report WHERE timestamp >= ? ORDER BY timestamp DESC ", new String[]{"" + timestampFrom});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            data.add(readReport(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return data;
    }

    /**
     * Returns null when the report table is empty; because of LIMIT 1, the loop reads at most one
     * row.
     */
    public MeasurmentReport getLastReport() {
        MeasurmentReport data = null;
        SQLiteDatabase db = this.getReadableDatabase();
        // On equal timestamps the newer id wins, e.g. a first report added in the millisecond the
        // database (and its general report) was created.
        Cursor cursor = db.rawQuery("SELECT id, timestamp, name FROM report ORDER BY timestamp DESC, id DESC LIMIT 1", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            data = readReport(cursor);
            cursor.moveToNext();
        }
        cursor.close();
        return data;
    }

    /**
     * Returns the report with this id, or null when there is none.
     */
    public MeasurmentReport getReport(int id) {
        MeasurmentReport data = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT id, timestamp, name FROM report WHERE id = ?", new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            data = readReport(cursor);
        }
        cursor.close();
        return data;
    }

    /**
     * Removes the report and then every measurement pointing to it, as two separate deletes.
     * Deleting id 1 also removes the general report, and nothing here recreates it.
     */
    public void deleteReport(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("report", "id = ?", new String[]{String.valueOf(id)});
        db.delete("data", "reportId = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Drops the Context reference once the database is closed.
     */
    @Override
    public synchronized void close() {
        super.close();
        context = null;
    }

    /**
     * Reads by position, so the query must select id, timestamp and name in that order, as every
     * report query in this class does.
     */
    public static MeasurmentReport readReport(Cursor cursor) {
        MeasurmentReport report = new MeasurmentReport();
        report.id = cursor.getInt(0);
        report.timestamp = cursor.getLong(1);
        report.name = cursor.getString(2);
        return report;
    }

    /**
     * Reads by position from a SELECT * row of data, following the table layout: 0 date, 1
     * timestamp, 5 valueInterpretation and 7 place. Column 6, reportId, is not read into the
     * object.
     */
    public static Measurement readMeasurement(Cursor cursor) {
        Measurement measurement = new Measurement();
        measurement.id = cursor.getColumnIndex(BaseColumns._ID);
        measurement.date = cursor.getString(0);
        measurement.timestamp = cursor.getLong(1);
        measurement.materialType = cursor.getInt(2);
        measurement.materialTypeName = cursor.getString(3);
        measurement.value = cursor.getFloat(4);
        measurement.valueInterpretation = cursor.getInt(5);
        measurement.place = cursor.getInt(7);
        return measurement;
    }
}
