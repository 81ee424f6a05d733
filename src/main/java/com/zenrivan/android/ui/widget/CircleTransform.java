/*
 * Crops a bitmap to its centred square and draws it as an anti-aliased circle, as a Glide
 * transformation or through a direct call. Pixels outside the circle are left unpainted in the new
 * bitmap.
 */
package com.zenrivan.android.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class CircleTransform extends BitmapTransformation {
    /**
     * Glide's entry point. Glide owns its input bitmap, so a copy is handed to transform, which
     * recycles what it is given.
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return transform(toTransform.copy(toTransform.getConfig(), false));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is fixed, so every CircleTransform result shares one disk cache identity
        // whatever the requested output size.
        messageDigest.update(key().getBytes(StandardCharsets.UTF_8));
    }

    public String key() {
        return "circle";
    }

    /**
     * The output side equals the shorter input side, not outWidth or outHeight. For example, a
     * 300x200 input is cropped at x 50, y 0 to 200x200 and yields a circle of radius 100 in a
     * 200x200 bitmap.
     */
    public Bitmap transform(Bitmap bitmap) {
        // 获取最小边长，确保是正方形
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());

        // 裁剪为正方形
        Bitmap squaredBitmap = Bitmap.createBitmap(bitmap,
                (bitmap.getWidth() - size) / 2,
                (bitmap.getHeight() - size) / 2,
                size,
                size);

        // createBitmap can return the input itself when the crop covers all of it, so the input is
        // recycled here only when a new bitmap was made.
        if (squaredBitmap != bitmap) {
            bitmap.recycle();
        }

        // 创建圆形位图
        Bitmap output = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squaredBitmap,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // 绘制圆形
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        // 回收中间位图
        squaredBitmap.recycle();

        // The input is recycled either here or as squaredBitmap, so callers must not reuse the
        // bitmap they passed in.
        return output;
    }
}
