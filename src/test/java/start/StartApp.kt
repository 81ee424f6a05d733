/*
 * Runs the app's first launch under Robolectric with native graphics: TestBackend starts the
 * backend, SplashActivity is built, the latest dialog's confirm view is clicked, and the activity
 * named by the splash's next started intent is built with that intent. For each screen, show
 * prints what texts gathers from visible TextViews and saves a 1080-pixel-wide render as a PNG.
 */
package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solbelio.android.R
import com.zenrivan.android.core.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testing.TestBackend
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (README): the backend stand-in up, the manifest's launcher activity created and
 * resumed as on a first run; the consent is agreed to, and the screen it leads to is shown. Prints
 * the texts of each screen and writes PNGs of them to target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = TestBackend.start()
        println("backend stand-in: ${server.baseUrl()}")
        testing.grantAllFilesAccess()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // With no dialog shown this is null, and the next line throws.
        val consent = ShadowDialog.getLatestDialog()
        show("consent", consent.window!!.decorView)
        consent.findViewById<View>(R.id.tv_confirm).performClick()

        // This is null if the splash started nothing, and the run then fails at next.component.
        val next = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        // The pause gives work on other threads time to post to the main looper; idle then runs
        // what was posted before the capture.
        Thread.sleep(1500)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        show(screen.javaClass.simpleName, screen.window.decorView)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { show("${screen.javaClass.simpleName} dialog", it.window!!.decorView) }
    }

    private fun show(name: String, root: View) {
        println("== $name")
        texts(root).forEach { println("  $it") }
        val width = 1080
        val height = 1920
        // The height is capped at 1920 but may be less; the bitmap takes the measured height.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        // createBitmap rejects a height of zero, hence the minimum of 1.
        val bitmap = Bitmap.createBitmap(width, root.measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply { drawColor(Color.WHITE); root.draw(this) }
        val file = File("target/start/${name.replace(' ', '-')}.png").apply { parentFile!!.mkdirs() }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  (screenshot: ${file.path})")
    }

    /**
     * Walks depth-first in child order; a hidden view drops its whole subtree.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // Both text and hint are kept when not blank, so an empty field still shows its hint.
        view is TextView -> listOf(view.text, view.hint).filter { !it.isNullOrBlank() }.map { it.toString() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
