/*
 * Holds one of several fixed UPDATE or DELETE statements on the report tables, chosen by kind at
 * construction. Callers bind the id for the statements that contain a placeholder.
 */
package app.report.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ReportDeleteStatement extends SharedSQLiteStatement {
    public final int kind;
    public final Object source;

    public ReportDeleteStatement(Object obj, RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.kind = i;
        this.source = obj;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Kinds 0 to 5 select the listed statements. Any other value, negatives included, deletes
        // every Item row. Kinds 3 and 5 and the default take no argument.
        switch (this.kind) {
            case 0:
                return "UPDATE Report SET isParent = 1 WHERE id = ?";
            case 1:
                return "UPDATE Report SET parentId = 0 WHERE parentId = ?";
            case 2:
                return "DELETE FROM ReportPhoto WHERE reportId = ?";
            case 3:
                return "DELETE FROM Report WHERE tempReport = 1";
            case 4:
                return "DELETE FROM PointsPack WHERE id = ?";
            case 5:
                return "DELETE FROM PointsPack WHERE version != 4";
            default:
                return "DELETE FROM Item";
        }
    }
}
