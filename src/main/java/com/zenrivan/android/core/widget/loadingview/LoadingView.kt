/*
 * Draws three arcs spaced 120 degrees apart whose sweep grows and shrinks in step while the whole
 * view spins. Stroke colour and width come from XML attributes; when no width is given, onMeasure
 * derives one from the view size. onMeasure also fits the arc bounds and, on its first pass,
 * starts one AnimatorSet playing the sweep and rotation animators together. Their update callbacks
 * write the sweep fields and the view's rotation, and the sweep callback invalidates so onDraw
 * repaints.
 */
package com.zenrivan.android.core.widget.loadingview

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.view.animation.PathInterpolatorCompat
import com.solbelio.android.R
import kotlin.math.max
import kotlin.math.min

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): View(context, attrs, defStyleAttr) {

    /**
     * Filled in onMeasure, inset by padding and stroke width.
     */
    private val arcBounds = RectF()
    /**
     * One paint serves all three arcs, and its shadow layer is set by setStrokeSize and
     * setSweepColor.
     */
    private val strokePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private var strokeSize = 0
    /**
     * True when XML sets loadStrokeWidth, so onMeasure keeps that width instead of deriving one.
     */
    private var strokeSizeFromAttrs = false
    /**
     * Uses system density at construction, for example density 2.0 gives a 4 to 16 px range.
     */
    private val minStrokeSize = dpToPx(2)
    private val maxStrokeSize = dpToPx(8)
    private var shadowRadius = 0f

    /**
     * Starts at 5 degrees, the sweep animator's start value, so the arcs show before the first
     * frame.
     */
    private var arcSweep1 = 5f
    private var arcSweep2 = 5f
    private var arcSweep3 = 5f
    private var sweepColor = Color.WHITE
    val animatorSet : AnimatorSet = AnimatorSet()

    /**
     * Setting true resumes the set and false pauses it, keeping its current progress.
     */
    var animating : Boolean = true
    private set(value){
        field = value
        if (value){
            animatorSet?.resume()
        }else {
            animatorSet?.pause()
        }
    }

    // Clamps the stroke width between the minimum and maximum sizes
    private fun setStrokeSize(size : Int){
        // For example, a requested 30 px at density 2.0 clamps to 16 px.
        strokeSize = when {
            size > maxStrokeSize -> maxStrokeSize
            size < minStrokeSize -> minStrokeSize
            else -> size
        }
        strokePaint.strokeWidth = strokeSize.toFloat()
        // The shadow glows in the stroke colour; setSweepColor reapplies it with the current
        // radius, so either call order keeps both in step.
        shadowRadius = (strokeSize * 1.25f)
        strokePaint.setShadowLayer(shadowRadius, 0f, 0f, sweepColor)
    }

    private fun setSweepColor(color : Int){
        sweepColor = color
        strokePaint.color = color
        strokePaint.setShadowLayer(shadowRadius, 0f, 0f, sweepColor)
    }

    init {
        if (attrs != null){
            // R.style.LoadingView supplies defaults for attributes the layout omits.
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.LoadingView, defStyleAttr, R.style.LoadingView)
            setSweepColor(attributes.getColor(R.styleable.LoadingView_loadStrokeColor, Color.WHITE))
            setStrokeSize(attributes.getDimensionPixelSize(R.styleable.LoadingView_loadStrokeWidth, minStrokeSize))
            // Checked separately because an absent width would otherwise look like the
            // minStrokeSize default.
            strokeSizeFromAttrs = attributes.hasValue(R.styleable.LoadingView_loadStrokeWidth)
            attributes.recycle()
        }
    }

    fun createSweepAnimator(): ValueAnimator {
        // Sweep runs 5 to 105 degrees in 800 ms and reverses, so one grow-and-shrink cycle takes
        // 1600 ms, matching one rotation. The control points (1,0) and (0,1) give a strong
        // ease-in-out.
        return ValueAnimator.ofFloat(5f, 105f).apply {
            duration = 800
            interpolator = PathInterpolatorCompat.create(1.0f, 0.0f, 0.0f, 1.0f)
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener {
                onSweepUpdate(this@LoadingView, it)
            }
        }
    }

    /**
     * Truncates, for example 2 dp at density 2.75 gives 5.5, which becomes 5 px.
     */
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    fun createRotationAnimator(): ValueAnimator {
        // The restart is seamless because 360 and 0 degrees are the same angle.
        return ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 1600
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener {
                onRotationUpdate(this@LoadingView, it)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        Log.i("LoadingView", "onDraw")
        // Each arc sweeps at most 105 degrees within its 120-degree slot, so the arcs never touch.
        canvas.drawArc(arcBounds, 0f, arcSweep1, false, strokePaint)
        canvas.drawArc(arcBounds, 120f, arcSweep2, false, strokePaint)
        canvas.drawArc(arcBounds, 240f, arcSweep3, false, strokePaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)
        // The measure-spec mode is not consulted; the smaller offered size becomes the square's
        // side.
        val size = min(w, h)
        // For example, a 96 px side gives 96/24 = 4 px, while 480 px gives 20, which is clamped to
        // the maximum.
        if (!strokeSizeFromAttrs) setStrokeSize(
            max(
                minStrokeSize,
                min(maxStrokeSize, size / 24)
            )
        )
        val innerSize = strokeSize
        // For example, a 200 px side with zero padding and an 8 px stroke gives bounds from 8 to
        // 192.
        arcBounds.set(
            (paddingLeft + innerSize).toFloat(),
            (paddingTop + innerSize).toFloat(),
            (size - paddingRight - innerSize).toFloat(),
            (size - paddingBottom - innerSize).toFloat())
        setMeasuredDimension(size, size)

        // onMeasure can run many times; this check builds and starts the animators only once.
        if (animatorSet.childAnimations.isEmpty()) {
            animatorSet.playTogether(createSweepAnimator(), createRotationAnimator())
            animatorSet.start()
        }
    }

    companion object {
        private fun onRotationUpdate(
            view: LoadingView,
            animator: ValueAnimator
        ) {
            Log.i("LoadingView", "viewRotateAnimator: ")
            // Rotates the whole view about its pivot, so onDraw keeps its fixed start angles, and
            // no invalidate is needed here.
            view.rotation = animator.animatedValue as Float
        }

        private fun onSweepUpdate(
            view: LoadingView,
            animator: ValueAnimator
        ) {
            // All three arcs take the same value so they stay equal in length.
            view.arcSweep1 = animator.animatedValue as Float
            view.arcSweep2 = animator.animatedValue as Float
            view.arcSweep3 = animator.animatedValue as Float
            view.invalidate()
            Log.i("LoadingView", "invalidate")
        }
    }
}
