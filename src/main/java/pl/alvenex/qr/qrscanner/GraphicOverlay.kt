package pl.alvenex.qr.qrscanner

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The transparent layer over the QR preview.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet) : View(context, attrs)
