/*
 * Binds Report, ReportPhoto or Item entities into Room's insert-or-replace statements, with the
 * kind given at construction deciding which table both createQuery and bind address. Room compiles
 * the SQL from createQuery and calls bind once per entity, so for each kind the bind positions
 * must match that kind's column list one for one. Kind 0 writes Report rows with 57 columns, kind
 * 1 writes ReportPhoto rows, and any other value writes Item rows. An entity that does not match
 * the kind fails with ClassCastException in bind.
 */
package app.report.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import pl.alvenex.model.Item;
import pl.alvenex.model.Report;
import pl.alvenex.model.ReportPhoto;

public final class ReportEntityInsertionAdapter extends EntityInsertionAdapter {
    /**
     * Selects the table: 0 for Report, 1 for ReportPhoto, anything else for Item.
     */
    public final int kind;
    public final Object source;

    /**
     * The database goes to the Room base class, which prepares and reuses the compiled statement
     * for this adapter.
     */
    public ReportEntityInsertionAdapter(Object obj, RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.kind = i;
        this.source = obj;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Each branch first casts obj to the entity type for its kind. That cast makes a
        // mismatched kind and entity fail before any value is bound.
        switch (this.kind) {
            case 0:
                // Report exposes public fields, so this branch reads them directly rather than
                // through getters.
                Report report = (Report) obj;
                // Position 1 is id, which the SQL wraps in nullif. A Report with id 0 is therefore
                // inserted with a NULL id and gets a new key from SQLite when id is the integer
                // primary key.
                supportSQLiteStatement.bindLong(1, report.id);
                String name = report.name;
                // Every nullable String field follows this shape: NULL when absent, otherwise the
                // text.
                if (name == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, name);
                }
                String brand = report.brand;
                if (brand == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, brand);
                }
                String model = report.model;
                if (model == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, model);
                }
                String type = report.type;
                if (type == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, type);
                }
                String capacity = report.capacity;
                if (capacity == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, capacity);
                }
                String power = report.power;
                if (power == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, power);
                }
                String vin = report.vin;
                if (vin == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, vin);
                }
                String fuelType = report.fuelType;
                if (fuelType == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, fuelType);
                }
                // year is bound as text, unlike createdAt and updatedAt, which are bound as
                // integers.
                String year = report.year;
                if (year == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, year);
                }
                // The order here mirrors the column list in createQuery. Swapping two binds of
                // compatible type would raise no error and would store the values in each other's
                // columns.
                supportSQLiteStatement.bindLong(11, report.createdAt);
                supportSQLiteStatement.bindLong(12, report.carType);
                String unitOfMeasure = report.unitOfMeasure;
                if (unitOfMeasure == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, unitOfMeasure);
                }
                String extraFields = report.extraFields;
                if (extraFields == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, extraFields);
                }
                String allFields = report.allFields;
                if (allFields == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, allFields);
                }
                String comment = report.comment;
                if (comment == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, comment);
                }
                String serialNumberName = report.serialNumberName;
                if (serialNumberName == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, serialNumberName);
                }
                String typeId = report.typeId;
                if (typeId == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, typeId);
                }
                // tempReport is a numeric flag. ReportDeleteStatement kind 3 clears the rows where
                // it is 1.
                supportSQLiteStatement.bindLong(19, report.tempReport);
                supportSQLiteStatement.bindLong(20, report.updatedAt);
                supportSQLiteStatement.bindLong(21, report.sapl);
                // saplValue is a floating-point column, so it is bound with bindDouble. The same
                // holds for saplValueOutside at 43 and saplValueInside at 45.
                supportSQLiteStatement.bindDouble(22, report.saplValue);
                supportSQLiteStatement.bindLong(23, report.saplPlace);
                supportSQLiteStatement.bindLong(24, report.measurementUnit);
                supportSQLiteStatement.bindLong(25, report.reportVersion);
                // data at 26 begins the outside set, which continues at 29 to 34 with dataValues,
                // interpretations, colors, timestamps, types and checked. project and
                // projectInside sit between them at 27 and 28, and the matching Inside set follows
                // at 35 to 41. All of these are stored as text.
                String data = report.data;
                if (data == null) {
                    supportSQLiteStatement.bindNull(26);
                } else {
                    supportSQLiteStatement.bindString(26, data);
                }
                String project = report.project;
                if (project == null) {
                    supportSQLiteStatement.bindNull(27);
                } else {
                    supportSQLiteStatement.bindString(27, project);
                }
                String projectInside = report.projectInside;
                if (projectInside == null) {
                    supportSQLiteStatement.bindNull(28);
                } else {
                    supportSQLiteStatement.bindString(28, projectInside);
                }
                String dataValues = report.dataValues;
                if (dataValues == null) {
                    supportSQLiteStatement.bindNull(29);
                } else {
                    supportSQLiteStatement.bindString(29, dataValues);
                }
                String interpretations = report.interpretations;
                if (interpretations == null) {
                    supportSQLiteStatement.bindNull(30);
                } else {
                    supportSQLiteStatement.bindString(30, interpretations);
                }
                String colors = report.colors;
                if (colors == null) {
                    supportSQLiteStatement.bindNull(31);
                } else {
                    supportSQLiteStatement.bindString(31, colors);
                }
                String timestamps = report.timestamps;
                if (timestamps == null) {
                    supportSQLiteStatement.bindNull(32);
                } else {
                    supportSQLiteStatement.bindString(32, timestamps);
                }
                String types = report.types;
                if (types == null) {
                    supportSQLiteStatement.bindNull(33);
                } else {
                    supportSQLiteStatement.bindString(33, types);
                }
                String checked = report.checked;
                if (checked == null) {
                    supportSQLiteStatement.bindNull(34);
                } else {
                    supportSQLiteStatement.bindString(34, checked);
                }
                String dataInside = report.dataInside;
                if (dataInside == null) {
                    supportSQLiteStatement.bindNull(35);
                } else {
                    supportSQLiteStatement.bindString(35, dataInside);
                }
                String dataValuesInside = report.dataValuesInside;
                if (dataValuesInside == null) {
                    supportSQLiteStatement.bindNull(36);
                } else {
                    supportSQLiteStatement.bindString(36, dataValuesInside);
                }
                String interpretationsInside = report.interpretationsInside;
                if (interpretationsInside == null) {
                    supportSQLiteStatement.bindNull(37);
                } else {
                    supportSQLiteStatement.bindString(37, interpretationsInside);
                }
                String colorsInside = report.colorsInside;
                if (colorsInside == null) {
                    supportSQLiteStatement.bindNull(38);
                } else {
                    supportSQLiteStatement.bindString(38, colorsInside);
                }
                String timestampsInside = report.timestampsInside;
                if (timestampsInside == null) {
                    supportSQLiteStatement.bindNull(39);
                } else {
                    supportSQLiteStatement.bindString(39, timestampsInside);
                }
                String typesInside = report.typesInside;
                if (typesInside == null) {
                    supportSQLiteStatement.bindNull(40);
                } else {
                    supportSQLiteStatement.bindString(40, typesInside);
                }
                String checkedInside = report.checkedInside;
                if (checkedInside == null) {
                    supportSQLiteStatement.bindNull(41);
                } else {
                    supportSQLiteStatement.bindString(41, checkedInside);
                }
                supportSQLiteStatement.bindLong(42, report.saplModeOutside);
                supportSQLiteStatement.bindDouble(43, report.saplValueOutside);
                // saplModeOutside and saplModeInside are integers, each paired with the double
                // value bound right after it.
                supportSQLiteStatement.bindLong(44, report.saplModeInside);
                supportSQLiteStatement.bindDouble(45, report.saplValueInside);
                // SQLite has no boolean type, so the six module switches at positions 46 to 51 are
                // stored as 1 or 0.
                supportSQLiteStatement.bindLong(46, report.moduleInfo ? 1L : 0L);
                supportSQLiteStatement.bindLong(47, report.modulePhotos ? 1L : 0L);
                supportSQLiteStatement.bindLong(48, report.moduleOutside ? 1L : 0L);
                supportSQLiteStatement.bindLong(49, report.moduleInside ? 1L : 0L);
                supportSQLiteStatement.bindLong(50, report.moduleTires ? 1L : 0L);
                supportSQLiteStatement.bindLong(51, report.moduleComment ? 1L : 0L);
                String pointsPack = report.pointsPack;
                if (pointsPack == null) {
                    supportSQLiteStatement.bindNull(52);
                } else {
                    supportSQLiteStatement.bindString(52, pointsPack);
                }
                String pointsPackInside = report.pointsPackInside;
                if (pointsPackInside == null) {
                    supportSQLiteStatement.bindNull(53);
                } else {
                    supportSQLiteStatement.bindString(53, pointsPackInside);
                }
                String tires = report.tires;
                if (tires == null) {
                    supportSQLiteStatement.bindNull(54);
                } else {
                    supportSQLiteStatement.bindString(54, tires);
                }
                // isParent and parentId link reports. ReportDeleteStatement kind 0 sets isParent
                // to 1, and kind 1 resets parentId to 0 for the children of a given id.
                supportSQLiteStatement.bindLong(55, report.isParent);
                supportSQLiteStatement.bindLong(56, report.parentId);
                // calibrationTimestamp is the 57th and last placeholder. Adding a column means
                // extending this bind list and the SQL in createQuery together.
                supportSQLiteStatement.bindLong(57, report.calibrationTimestamp);
                return;
            case 1:
                // photoId is bound first to match the nullif placeholder. reportId follows;
                // ReportDeleteStatement kind 2 uses it to remove all photos of a report.
                ReportPhoto reportPhoto = (ReportPhoto) obj;
                supportSQLiteStatement.bindLong(1, reportPhoto.getPhotoId());
                supportSQLiteStatement.bindLong(2, reportPhoto.getReportId());
                if (reportPhoto.getFileName() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, reportPhoto.getFileName());
                }
                // Both arms return explicitly, since leaving the case without return or break
                // would fall through into the Item branch and fail its cast.
                if (reportPhoto.getComment() == null) {
                    supportSQLiteStatement.bindNull(4);
                    return;
                } else {
                    supportSQLiteStatement.bindString(4, reportPhoto.getComment());
                    return;
                }
            default:
                // Any kind other than 0 or 1 is treated as Item, so an unexpected kind value still
                // reaches this cast.
                Item item = (Item) obj;
                supportSQLiteStatement.bindLong(1, item.getId());
                if (item.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, item.getName());
                }
                supportSQLiteStatement.bindLong(3, item.getPosition());
                // removable is stored as 1 or 0, and position and type as plain integers.
                supportSQLiteStatement.bindLong(4, item.getRemovable() ? 1L : 0L);
                supportSQLiteStatement.bindLong(5, item.getType());
                return;
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // The 57 column names must stay in the same order as the bindings above. Only the
                // first value uses nullif, so only an id of 0 is turned into NULL. OR REPLACE
                // makes saving a report with an existing id overwrite the old row instead of
                // failing.
                return "INSERT OR REPLACE INTO `Report` (`id`,`name`,`brand`,`model`,`type`,`capacity`,`power`,`vin`,`fuelType`,`year`,`createdAt`,`carType`,`unitOfMeasure`,`extraFields`,`allFields`,`comment`,`serialNumberName`,`typeId`,`tempReport`,`updatedAt`,`sapl`,`saplValue`,`saplPlace`,`measurementUnit`,`reportVersion`,`data`,`project`,`projectInside`,`dataValues`,`interpretations`,`colors`,`timestamps`,`types`,`checked`,`dataInside`,`dataValuesInside`,`interpretationsInside`,`colorsInside`,`timestampsInside`,`typesInside`,`checkedInside`,`saplModeOutside`,`saplValueOutside`,`saplModeInside`,`saplValueInside`,`moduleInfo`,`modulePhotos`,`moduleOutside`,`moduleInside`,`moduleTires`,`moduleComment`,`pointsPack`,`pointsPackInside`,`tires`,`isParent`,`parentId`,`calibrationTimestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                // Four placeholders match the four ReportPhoto bindings, and a photoId of 0
                // becomes NULL.
                return "INSERT OR REPLACE INTO `ReportPhoto` (`photoId`,`reportId`,`fileName`,`comment`) VALUES (nullif(?, 0),?,?,?)";
            default:
                // Five placeholders match the Item bindings. An id of 0 becomes NULL, and an
                // existing id replaces its row.
                return "INSERT OR REPLACE INTO `Item` (`id`,`name`,`position`,`removable`,`type`) VALUES (nullif(?, 0),?,?,?,?)";
        }
    }
}
