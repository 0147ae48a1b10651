/*
 * Binds a PointsPack entity into Room's insert-or-replace statement for the PointsPack table. Room
 * compiles the SQL from createQuery and then calls bind for each entity. Because of that, bind
 * must fill the eight placeholders in the same order as the column list: id, name, carType, data,
 * type, projectId, carTypeName, version. The Bodywork type is stored as the text of its constant
 * name, not as its ordinal.
 */
package app.report.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import pl.alvenex.ConfigKt;
import pl.alvenex.model.PointsPack;
import pl.alvenex.model.ReportDao_Impl;

public final class PointsPackInsertionAdapter extends EntityInsertionAdapter {
    public final ReportDao_Impl dao;

    /**
     * The database is handed to the Room base class, which prepares the statement from createQuery
     * and reuses it across inserts.
     */
    public PointsPackInsertionAdapter(ReportDao_Impl reportDao_Impl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = reportDao_Impl;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        PointsPack pointsPack = (PointsPack) obj;
        supportSQLiteStatement.bindLong(1, pointsPack.getId());
        // Nullable strings are bound as SQL NULL when absent instead of being passed to
        // bindString. The same shape repeats below for data, projectId and carTypeName.
        if (pointsPack.getName() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, pointsPack.getName());
        }
        supportSQLiteStatement.bindLong(3, pointsPack.getCarType());
        if (pointsPack.getData() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, pointsPack.getData());
        }
        if (pointsPack.getType() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            ConfigKt.Bodywork type = pointsPack.getType();
            this.dao.getClass();
            String str;
            if (type == null) {
                str = null;
            } else {
                // Maps each constant to its own name, so HATCHBACK_5D is stored as the text
                // HATCHBACK_5D and stored rows do not depend on the enum's order. A constant not
                // listed here reaches default and makes the whole insert throw
                // IllegalArgumentException before anything is written.
                switch (type) {
                    case EMPTY:
                        str = "EMPTY";
                        break;
                    case SEDAN:
                        str = "SEDAN";
                        break;
                    case ESTATE:
                        str = "ESTATE";
                        break;
                    case HATCHBACK_3D:
                        str = "HATCHBACK_3D";
                        break;
                    case HATCHBACK_5D:
                        str = "HATCHBACK_5D";
                        break;
                    case LIFTBACK:
                        str = "LIFTBACK";
                        break;
                    case COUPE:
                        str = "COUPE";
                        break;
                    case VAN:
                        str = "VAN";
                        break;
                    case CABRIOLET:
                        str = "CABRIOLET";
                        break;
                    case PICKUP_2D:
                        str = "PICKUP_2D";
                        break;
                    case PICKUP_4D:
                        str = "PICKUP_4D";
                        break;
                    case SUV:
                        str = "SUV";
                        break;
                    case MINIVAN:
                        str = "MINIVAN";
                        break;
                    case TRUCK:
                        str = "TRUCK";
                        break;
                    case INSIDE:
                        str = "INSIDE";
                        break;
                    default:
                        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + type);
                }
            }
            // The converted name goes to position 5, the type column.
            supportSQLiteStatement.bindString(5, str);
        }
        if (pointsPack.getProjectId() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, pointsPack.getProjectId());
        }
        if (pointsPack.getCarTypeName() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, pointsPack.getCarTypeName());
        }
        // version is stored as a plain integer. ReportDeleteStatement kind 5 later removes every
        // pack whose version is not 4.
        supportSQLiteStatement.bindLong(8, pointsPack.getVersion());
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, which SQLite fills with a new key when id is the
        // integer primary key. OR REPLACE removes any existing row that clashes on a unique key
        // before inserting, so saving a pack with a known id overwrites that row.
        return "INSERT OR REPLACE INTO `PointsPack` (`id`,`name`,`carType`,`data`,`type`,`projectId`,`carTypeName`,`version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }
}
