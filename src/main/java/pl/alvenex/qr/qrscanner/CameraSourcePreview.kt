package pl.alvenex.qr.qrscanner

import android.content.Context
import android.util.AttributeSet

/**
 * The QR screen's preview: the camera preview under the name the QR layout uses.
 */
class CameraSourcePreview(context: Context, attrs: AttributeSet) :
    pl.alvenex.camera.CameraSourcePreview(context, attrs)
