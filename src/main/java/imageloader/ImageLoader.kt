/*
 * Sends each request through Glide, with an optional bitmap transformation, behind one shared
 * instance that getInstance and instance both return.
 */
package imageloader

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation

/** One wrapper over Glide for the app's images: a url or a drawable into an ImageView. */
class ImageLoader private constructor() {

    fun load(model: Any?, view: ImageView, transformation: Transformation<Bitmap>?) {
        // Glide.with(view) ties the request to the lifecycle of the screen that holds the view.
        val request = Glide.with(view).load(model)
        // A null transformation loads the image as it is; otherwise the bitmap passes through the
        // transformation before it is shown.
        if (transformation != null) request.transform(transformation).into(view) else request.into(view)
    }

    /**
     * loadImage, loadBackground, loadRounded and display all call load unchanged, so their names
     * alone round or set nothing.
     */
    fun loadImage(model: Any?, view: ImageView, transformation: Transformation<Bitmap>?) = load(model, view, transformation)

    fun loadBackground(model: Any?, view: ImageView, transformation: Transformation<Bitmap>?) = load(model, view, transformation)

    fun loadRounded(model: Any?, view: ImageView, transformation: Transformation<Bitmap>?) = load(model, view, transformation)

    fun display(model: Any?, view: ImageView, transformation: Transformation<Bitmap>?) = load(model, view, transformation)

    companion object {
        private val INSTANCE = ImageLoader()

        @JvmStatic
        fun getInstance(): ImageLoader = INSTANCE

        @JvmStatic
        fun instance(): ImageLoader = INSTANCE
    }
}
