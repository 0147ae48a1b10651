/*
 * Publishes the files in the app's gallery folder through LiveData, most recently modified first,
 * reloading on construction and on each load call.
 */
package pl.alvenex.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File
import pl.alvenex.NApp

class GalleryViewModel : ViewModel() {

    val photos = MutableLiveData<MutableList<File>>(mutableListOf())

    init {
        loadGallery()
    }

    fun loadGallery() {
        val storage = File(NApp.app.filesDir, "gallery")
        val items = mutableListOf<File>()
        // A missing folder yields null here, so an empty list is published.
        storage.listFiles()?.let { items.addAll(it) }
        if (items.size > 1) items.sortByDescending { it.lastModified() }
        photos.value = items
    }

    fun load() = loadGallery()
}
