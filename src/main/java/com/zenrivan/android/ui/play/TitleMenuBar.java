/*
 * Draws a black title bar holding three rounded dark panels: on the left a phone icon, the name
 * text and a change icon; in the centre the quality text and an arrow; on the right a signal icon,
 * the isp and speed texts and an arrow. onMeasure caches the view size, and onDraw lays out every
 * panel from that size and the current text widths on each pass. onDraw also writes each panel's
 * bounds into the three RectF fields. onTouchEvent feeds a GestureDetector whose single-tap
 * handler hit-tests those rects and calls the OnMenuListener. In landscape mode the canvas is
 * rotated so the bar runs along the view's height, and each rect is remapped afterwards to
 * unrotated view coordinates. The setters replace a text or the orientation flag and invalidate,
 * so the layout and hit areas follow the new values on the next draw.
 */
package com.zenrivan.android.ui.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.solbelio.android.R;
import com.zenrivan.android.ui.ALog;

public class TitleMenuBar extends View {
    private Paint mPaint;
    private Bitmap icon;
    private Bitmap arrow;
    private Bitmap change;
    private Bitmap phoneIcon;
    /**
     * Initial texts drawn until setIsp, setSpeed, setName or setQuality replace them.
     */
    private String isp = "联通";
    private String speed = "20ms";
    private String name = "123";
    private String quality = "高速";
    /**
     * Cached in onMeasure; while either is zero, onDraw paints only the black fill.
     */
    private int width;
    private int height;
    private Context mContext;
    private GestureDetector detector;
    /**
     * Hit areas in view coordinates, rewritten on every onDraw so taps match the last drawn
     * layout; before the first draw they are empty, and an empty RectF contains no point.
     */
    private RectF mIspRectF;
    private RectF mNameRectF;
    private RectF mQualityRectF;
    public OnMenuListener listener;
    private boolean isLand = false;

    public TitleMenuBar(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TitleMenuBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }


    private void initView() {
        mPaint = new Paint();
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setAntiAlias(true);
        // sp2px converts the size to pixels, so the text follows the user's font scale setting.
        mPaint.setTextSize(SizeUtils.sp2px(13f));
        mPaint.setColor(Color.WHITE);
        icon = ImageUtils.getBitmap( R.mipmap.icon_signal );
        arrow = ImageUtils.getBitmap( R.mipmap.icon_pro_arrow );
        change = ImageUtils.getBitmap( R.mipmap.icon_change_phone );
        phoneIcon = ImageUtils.getBitmap( R.mipmap.icon_phone_select );

        // Fixes the phone icon at 52x65 px, which feeds both its draw position and the width of
        // the name panel.
        phoneIcon = ImageUtils.scale( phoneIcon, 52, 65 );
        iconLand = ImageUtils.rotate( icon, 270, icon.getWidth(), icon.getHeight() );
        arrowLand = ImageUtils.rotate( arrow, 270, arrow.getWidth(), arrow.getHeight() );

        mIspRectF = new RectF();
        mNameRectF = new RectF();
        mQualityRectF = new RectF();
        detector = new GestureDetector( mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                float x = e.getX();
                float y = e.getY();
                ALog.d(this, "x:" + x + "   y:" + y);
                ALog.d(this, "mQualityRectF:" + mQualityRectF.toShortString() );
                ALog.d(this, "mIspRectF:" + mIspRectF.toShortString() );
                // Rects are tested in the order isp, name, quality, and the first one containing
                // the tap wins; with no listener every tap falls through to the default handler,
                // which returns false.
                if (listener != null) {
                    if (mIspRectF.contains(x, y)) {
                        listener.onIspClicked();
                        return true;
                    } else if (mNameRectF.contains(x, y)) {
                        listener.onNameClicked();
                        return true;
                    } else if (mQualityRectF.contains(x, y)) {
                        listener.onQualityClicked();
                        return true;
                    }
                }
                return super.onSingleTapUp( e );
            }

        } );
    }

    public void addOnMenuListener(OnMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Target bar thickness in pixels; a view taller than this keeps its panels in the bottom
     * getDefSize pixels.
     */
    public int getDefSize() {
        return mContext.getResources().getDimensionPixelSize( R.dimen.qb_px_95 );
    }

    private Bitmap iconLand;
    private Bitmap arrowLand;

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw( canvas );
        canvas.drawColor( Color.BLACK);
        // Both sizes are needed for the layout, so nothing is drawn before the first measure.
        if (width == 0 || height == 0) return;
        if (!isLand) {
            // Example: if getDefSize returned 95 and height were 120, then minSize = 95 and topY =
            // 25, so icons and text are centred within rows 25..120.
            int minSize = Math.min( getDefSize(), height );
            int topY = 0;
            if (height > getDefSize()) {
                topY = height - getDefSize();
            }
            float iconY = (minSize - icon.getHeight()) / 2f + topY;
            float arrowY = (minSize - arrow.getHeight()) / 2f + topY;
            float phoneY = (minSize - phoneIcon.getHeight()) / 2f + topY;
            // Text baseline centred in the bar: fontMetrics top is negative, so subtracting it
            // moves from the text's top down to its baseline; e.g. minSize 95, bottom - top = 20
            // and top = -16 give (95 - 20) / 2 + 16 = 53.5, plus topY.
            float nameY = (minSize - (mPaint.getFontMetricsInt().bottom - mPaint.getFontMetricsInt().top)) / 2f - mPaint.getFontMetricsInt().top + topY;

            // Panel width = phone icon + 20 padding + name text + 10 + change icon + 40, so a
            // longer name widens the tappable name area.
            float nameRight = phoneIcon.getWidth() + 10 + 10 + mPaint.measureText( name ) + 10 + change.getWidth() + 40;
            mNameRectF.set( 10, 10 + topY, nameRight, height - 10 );
            mPaint.setColor( Color.parseColor( "#2B2B2B" ) );
            canvas.drawRoundRect( mNameRectF.left, mNameRectF.top, mNameRectF.right, mNameRectF.bottom, 14f, 14f, mPaint );

            //phoneIcon
            canvas.drawBitmap( phoneIcon, 10 + 20, phoneY, null );
            float nameLeft = 10 + 20 + phoneIcon.getWidth() + 10;

            mPaint.setColor( Color.WHITE );
            canvas.drawText( name, nameLeft, nameY, mPaint );
            // The change icon starts 10 px right of the end of the name text.
            float naleRight = nameLeft + mPaint.measureText( name ) + 10;
            float changeY = (minSize - change.getHeight()) / 2f + topY;
            canvas.drawBitmap( change, naleRight, changeY, null );

            float qualityWidth = mPaint.measureText( quality );
            // The quality panel is text + arrow + 60 wide and centred in the view; e.g. width
            // 1000, text 30 and arrow 20 give left 445 and right 555, centred at 500.
            float qualityRectLeft = (width - qualityWidth - arrow.getWidth() - 60) / 2;
            float qualityRectRight = (width + qualityWidth + arrow.getWidth() + 60) / 2;
            mQualityRectF.set( qualityRectLeft, 10 + topY, qualityRectRight, height - 10 );
            mPaint.setColor( Color.parseColor( "#2B2B2B" ) );
            canvas.drawRoundRect( mQualityRectF.left, mQualityRectF.top, mQualityRectF.right, mQualityRectF.bottom, 14f, 14f, mPaint );

            mPaint.setColor( Color.WHITE );
            // Centres the text, a 10 px gap and the arrow as one group; with the same numbers the
            // text starts at 470, the arrow at 510, and the group ends at 530, centred at 500.
            float center = (width - qualityWidth - arrow.getWidth() - 10) / 2;
            canvas.drawText( quality, center, nameY, mPaint );
            canvas.drawBitmap( arrow, center + qualityWidth + 10, arrowY, null );


            // The left edge leaves room for the icon, both texts, the arrow and 85 px of gaps and
            // margin; the panel ends 20 px from the right edge.
            float ispRight = width - 85 - icon.getWidth() - mPaint.measureText( speed ) - mPaint.measureText( isp ) - arrow.getWidth();
            mIspRectF.set( ispRight, 10 + topY, width - 20, height - 10 );
            mPaint.setColor( Color.parseColor( "#2B2B2B" ) );
            canvas.drawRoundRect( mIspRectF.left, mIspRectF.top, mIspRectF.right, mIspRectF.bottom, 14f, 14f, mPaint );

            mPaint.setColor( Color.WHITE );
            // The right panel is laid out right to left: the arrow sits 40 px from the edge, and
            // the speed text, the isp text and the icon each sit 10 px left of the previous item.
            canvas.drawBitmap( arrow, width - arrow.getWidth() - 40, arrowY, null );
            float speedRight = width - 40 - arrow.getWidth() - mPaint.measureText( speed ) - 10;
            canvas.drawText( speed, speedRight, nameY, mPaint );
            float ispX = speedRight - mPaint.measureText( isp ) - 10;
            canvas.drawText( isp, ispX, nameY, mPaint );
            float iconX = ispX - icon.getWidth() - 10;
            canvas.drawBitmap( icon, iconX, iconY, null );
        } else {
            canvas.save();
            // Rotating 270 degrees about (width/2, height - width/2) maps a drawing point (x, y)
            // to the view point (y - height + width, height - x), so drawing x runs up the view
            // from its bottom; e.g. width 100 and height 1000 put drawing x 10 at view y 990.
            canvas.rotate( 270, width / 2f, height - width / 2f );
            // Drawing rows minLen..height map onto view columns 0..width, so every vertical
            // position below is offset by minLen.
            int minLen = height - width;
            // In this mode the bar's thickness is the view width, and its length is the view
            // height.
            int minSize = Math.min( getDefSize(), width );
            int topY = 0;
            if (width > getDefSize()) {
                topY = width - getDefSize();
            }
            float iconY = (minSize - icon.getHeight()) / 2f + topY + minLen;

            float phoneY = (minSize - phoneIcon.getHeight()) / 2f + topY + minLen;
            float arrowY = (minSize - arrow.getHeight()) / 2f + topY + minLen;
            float nameY = (minSize - (mPaint.getFontMetricsInt().bottom - mPaint.getFontMetricsInt().top)) / 2f - mPaint.getFontMetricsInt().top + topY + minLen;
            float nameY2 = (minSize - change.getHeight()) / 2f + topY + minLen;


            //mName
            float nameRight = phoneIcon.getWidth() + 10 + 10 + mPaint.measureText( name ) + 10 + change.getWidth() + 40;
            mNameRectF.set( 10, 10 + minLen, nameRight, height - 10 );
            mPaint.setColor( Color.parseColor( "#2B2B2B" ) );
            canvas.drawRoundRect( mNameRectF.left, mNameRectF.top, mNameRectF.right, mNameRectF.bottom, 14f, 14f, mPaint );
            // after drawing, map the rect back to unrotated view coordinates for touch hit testing
            mNameRectF.set( 0, height - nameRight, this.width, height - 10 );
            mPaint.setColor( Color.WHITE );

            //phoneIcon
            canvas.drawBitmap( phoneIcon, 10 + 20, phoneY, null );
            float nameLeft = 10 + 20 + phoneIcon.getWidth() + 10;
            float nameWidth = mPaint.measureText( name );
            mPaint.setColor( Color.WHITE );
            canvas.drawText( name, nameLeft, nameY, mPaint );
            float naleRight = nameLeft + mPaint.measureText( name ) + 10;
            canvas.drawBitmap( change, naleRight, nameY2, null );

            float qualityWidth = mPaint.measureText( quality );
            float qualityRectLeft = (height - qualityWidth - arrow.getWidth() - 60) / 2;
            float qualityRectRight = (height + qualityWidth + arrow.getWidth() + 60) / 2;
            mQualityRectF.set( qualityRectLeft, 10 + minLen, qualityRectRight, height - 10 );
            mPaint.setColor( Color.parseColor( "#2B2B2B" ) );
            canvas.drawRoundRect( mQualityRectF.left, mQualityRectF.top, mQualityRectF.right, mQualityRectF.bottom, 14f, 14f, mPaint );
            // Same remap as the name rect: drawing x range [left, right] becomes view y range
            // [height - right, height - left], spanning the full view width.
            mQualityRectF.set( 0, height - qualityRectRight, this.width, height - qualityRectLeft );
            mPaint.setColor( Color.WHITE );
            float center = (height - qualityWidth - arrow.getWidth() - 10) / 2;
            canvas.drawText( quality, center, nameY, mPaint );
            canvas.drawBitmap( arrow, center + qualityWidth + 10, arrowY, null );

            float ispRight = height - 85 - icon.getWidth() - mPaint.measureText( speed ) - mPaint.measureText( isp ) - arrow.getWidth();
            mIspRectF.set( ispRight, 10 + minLen, height - 10, height - 10 );
            mPaint.setColor( Color.parseColor( "#2B2B2B" ) );
            canvas.drawRoundRect( mIspRectF.left, mIspRectF.top, mIspRectF.right, mIspRectF.bottom, 14f, 14f, mPaint );
            // The panel ends at drawing x height - 10, which maps to view y 10, and its left edge
            // ispRight maps to view y height - ispRight.
            mIspRectF.set( 0, height - (height - 10), this.width, height - ispRight );
            mPaint.setColor( Color.WHITE );
            canvas.drawBitmap( arrow, height - arrow.getWidth() - 30, arrowY, null );
            float speedRight = height - 30 - arrow.getWidth() - mPaint.measureText( speed ) - 10;
            canvas.drawText( speed, speedRight, nameY, mPaint );
            float ispX = speedRight - mPaint.measureText( isp ) - 10;
            canvas.drawText( isp, ispX, nameY, mPaint );
            float iconX = ispX - icon.getWidth() - 10;
            canvas.drawBitmap( icon, iconX, iconY, null );
            // Undoes the rotation so any later drawing on this canvas is unrotated.
            canvas.restore();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        // Stored for onDraw, which reads only these cached values and never calls getWidth or
        // getHeight.
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
        ALog.d( this, "onMeasure:" + width + "  ," + height );
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims ACTION_DOWN, which Android needs before it delivers the rest of
        // the gesture; without it the detector would never see the finishing up event that
        // onSingleTapUp depends on.
        detector.onTouchEvent( event );
        return true;
    }

    /**
     * Each setter only stores the value and schedules a redraw; the panel widths and hit rects are
     * recomputed from the new text in onDraw.
     */
    public void setIsp(String isp) {
        this.isp = isp;
        invalidate();
    }

    public void setSpeed(String speed) {
        this.speed = speed;
        invalidate();
    }

    public void setName(String name) {
        this.name = name;
        invalidate();
    }

    public void setQuality(String quality) {
        this.quality = quality;
        invalidate();
    }

    /**
     * Selects the onDraw branch; the view is redrawn but not re-measured.
     */
    public void setLand(boolean land) {
        isLand = land;
        invalidate();
    }

    public interface OnMenuListener {

        void onIspClicked();

        void onNameClicked();

        void onQualityClicked();
    }
}
