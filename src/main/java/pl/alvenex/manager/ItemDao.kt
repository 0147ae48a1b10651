/*
 * Room access to the Item table. Reads come sorted by position, and an insert whose key exists
 * replaces that row and returns a row id. deleteItems empties the whole table.
 */
package pl.alvenex.manager

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import pl.alvenex.model.Item

@Dao
interface ItemDao {

    @Query("SELECT * FROM Item ORDER BY position")
    fun getItems(): List<Item>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItem(item: Item): Long

    @Delete
    fun deleteItem(item: Item)

    @Query("DELETE FROM Item")
    fun deleteItems()
}
