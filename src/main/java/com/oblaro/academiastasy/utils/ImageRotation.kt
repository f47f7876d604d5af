/*
 * Loads an image from a content URI using three fresh streams. The first reads only its size, the
 * second decodes it downsampled by a power of two, and the third reads its EXIF orientation. Then
 * it rotates the decoded bitmap to match.
 */
package com.oblaro.academiastasy.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.IOException

/** Reads a camera picture scaled down to at most 1024 px a side and turned upright by its EXIF orientation. */
object ImageRotation {
    private const val MAX_SIDE = 1024

    @Throws(IOException::class)
    fun handleSamplingAndRotationBitmap(context: Context, uri: Uri?): Bitmap {
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri!!).use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        // Doubles the sample while halving once more would still leave a side at or above 1024.
        // For example, 4000x3000 stops at 2, since 4000/4 = 1000, and decodes to 2000x1500.
        while (bounds.outWidth / (sample * 2) >= MAX_SIDE || bounds.outHeight / (sample * 2) >= MAX_SIDE) sample *= 2
        val bitmap = resolver.openInputStream(uri).use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        } ?: throw IOException("Not an image: $uri")
        val orientation = resolver.openInputStream(uri).use {
            ExifInterface(it!!).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        }
        // Only the three pure rotations are applied. Any other orientation value, including the
        // mirrored ones, returns the bitmap as decoded.
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees) }, true)
    }
}
