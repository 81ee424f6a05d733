/*
 * Rounds the bitmap's corners through Glide's TransformationUtils and keeps its size, ignoring
 * outWidth and outHeight.
 */
package com.zenrivan.android.ui.image

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Rounds each corner of the image by its own radius in px (0 keeps it square). */
class RoundedCornersTransformation(
    private val topLeft: Int,
    private val topRight: Int,
    private val bottomRight: Int,
    private val bottomLeft: Int,
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(
            pool, toTransform,
            topLeft.toFloat(), topRight.toFloat(), bottomRight.toFloat(), bottomLeft.toFloat(),
        )

    /**
     * The key holds all four radii in order, so Glide's memory and disk caches keep (8,8,0,0) and
     * (0,0,8,8) apart.
     */
    private val key get() = "RoundedCorners($topLeft,$topRight,$bottomRight,$bottomLeft)"

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(key.toByteArray())
    }

    /**
     * Equality and hash follow the same key, which Glide relies on to match a cached result to an
     * equal transformation.
     */
    override fun equals(other: Any?) = other is RoundedCornersTransformation && other.key == key

    override fun hashCode() = key.hashCode()
}
