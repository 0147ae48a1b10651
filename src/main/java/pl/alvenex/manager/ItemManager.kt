/*
 * Opens a Room database file named "items" once per manager and forwards each item call straight
 * to its DAO.
 */
package pl.alvenex.manager

import android.content.Context
import androidx.room.Room
import pl.alvenex.model.Item

class ItemManager(context: Context) {

    /**
     * When no migration path exists Room drops and rebuilds the file, losing stored items, and
     * queries may run on the calling thread.
     */
    private val database: ItemDatabase? = Room.databaseBuilder(
        context,
        ItemDatabase::class.java,
        "items"
    )
        .fallbackToDestructiveMigration()
        .allowMainThreadQueries()
        .build()

    fun getItems(): ArrayList<Item> {
        return database?.itemDao()?.getItems() as ArrayList<Item>
    }

    fun addItem(item: Item): Long? {
        return database?.itemDao()?.insertItem(item)
    }

    fun deleteItem(item: Item) {
        database?.itemDao()?.deleteItem(item)
    }

    fun deleteAll() {
        database?.itemDao()?.deleteItems()
    }
}
