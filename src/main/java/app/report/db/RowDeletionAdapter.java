/*
 * Deletes single Report, ReportPhoto or Item rows by primary key, with the kind given at
 * construction choosing the table. Room compiles createQuery and calls bind for each entity, and
 * bind fills the single placeholder with that entity's key.
 */
package app.report.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import pl.alvenex.model.Item;
import pl.alvenex.model.Report;
import pl.alvenex.model.ReportPhoto;

public final class RowDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    public final int kind;
    public final Object source;

    public RowDeletionAdapter(Object obj, RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.kind = i;
        this.source = obj;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Only the key is read: kind 0 uses Report.id, kind 1 uses photoId, and any other kind
        // uses Item.id. An entity of the wrong type for the kind fails the cast.
        switch (this.kind) {
            case 0:
                supportSQLiteStatement.bindLong(1, ((Report) obj).id);
                return;
            case 1:
                supportSQLiteStatement.bindLong(1, ((ReportPhoto) obj).getPhotoId());
                return;
            default:
                supportSQLiteStatement.bindLong(1, ((Item) obj).getId());
                return;
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `Report` WHERE `id` = ?";
            case 1:
                return "DELETE FROM `ReportPhoto` WHERE `photoId` = ?";
            default:
                return "DELETE FROM `Item` WHERE `id` = ?";
        }
    }
}
