/*
 * Room database holding only Item at schema version 1; itemDao gives its access object.
 */
package pl.alvenex.manager

import androidx.room.Database
import androidx.room.RoomDatabase
import pl.alvenex.model.Item

@Database(entities = [Item::class], version = 1)
abstract class ItemDatabase : RoomDatabase() {
    abstract fun itemDao(): ItemDao
}
