package com.zenrivan.android.ui.image

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Blurs the image for the card backgrounds: shrinks it by the sampling factors and by the blur
 * radius, scales it back up (the blur), then rounds its corners by radius px.
 */
class BlurBitmapTransformation(
    private val radius: Int,
    private val blurRadius: Int,
    private val samplingX: Int,
    private val samplingY: Int,
    context: Context,
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val w = maxOf(1, toTransform.width / maxOf(1, samplingX) / maxOf(1, blurRadius / 25))
        val h = maxOf(1, toTransform.height / maxOf(1, samplingY) / maxOf(1, blurRadius / 25))
        val small = Bitmap.createScaledBitmap(toTransform, w, h, true)
        val blurred = Bitmap.createScaledBitmap(small, toTransform.width, toTransform.height, true)
        return TransformationUtils.roundedCorners(pool, blurred, radius)
    }

    private val key get() = "Blur($radius,$blurRadius,$samplingX,$samplingY)"

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(key.toByteArray())
    }

    override fun equals(other: Any?) = other is BlurBitmapTransformation && other.key == key

    override fun hashCode() = key.hashCode()
}
