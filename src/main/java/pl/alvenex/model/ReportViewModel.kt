/*
 * Holds an observable report with photos, starting as an empty Report with no photos.
 */
package pl.alvenex.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ReportViewModel : ViewModel() {
    val reportWithPhotos = MutableLiveData(ReportWithPhotos(Report(), mutableListOf()))
}
