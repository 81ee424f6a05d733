/*
 * Hosts three image buttons (back, home, menu) and a black view, inflated from a portrait or a
 * landscape binding chosen by the current screen orientation. initView clears the children,
 * inflates the matching layout, and then initClick attaches click handlers that forward to the
 * current VirtualListener. setSize and setLand both rebuild the layout; setSize then resizes the
 * black view. The listener is an abstract class with empty defaults, so callers override only the
 * callbacks they need.
 */
package com.zenrivan.android.ui.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.binding.VirtualViewBinding;
import app.binding.ViewVirtualLandBinding;

import com.blankj.utilcode.util.ScreenUtils;
import com.solbelio.android.R;

public class VirtualView extends RelativeLayout {

    private Context mContext;
    private ImageView mBack;
    private ImageView mHome;
    private ImageView mMenu;
    public VirtualListener listener;
    private View mBlackView;
    /**
     * Size threshold for setSize; getDimensionPixelOffset truncates, while getDefSize rounds via
     * getDimensionPixelSize, so the two can differ by a pixel.
     */
    private int min;

    public VirtualView(Context context) {
        this( context, null );
    }

    public VirtualView(Context context, AttributeSet attrs) {
        super( context, attrs );
        mContext = context;
        min = mContext.getResources().getDimensionPixelOffset( R.dimen.qb_px_160 );
        initView();
    }

    private void initView() {
        // Clears earlier children so that repeated calls replace the layout instead of stacking
        // copies.
        removeAllViews();
        if (ScreenUtils.isPortrait()) {
            VirtualViewBinding virtualViewBinding = VirtualViewBinding.inflate( LayoutInflater.from( mContext ), this, true );
            mBack = virtualViewBinding.ivBack;
            mHome = virtualViewBinding.ivHome;
            mMenu = virtualViewBinding.ivMenu;
            mBlackView = virtualViewBinding.blackView;
        } else {
            ViewVirtualLandBinding virtualViewBinding = ViewVirtualLandBinding.inflate( LayoutInflater.from( mContext ), this, true );
            mBack = virtualViewBinding.ivBack;
            mHome = virtualViewBinding.ivHome;
            mMenu = virtualViewBinding.ivMenu;
            mBlackView = virtualViewBinding.blackView;
        }
        // Must run after inflation because the button fields now point at newly created views.
        initClick();
    }

    public void addVirtualListener(VirtualListener listener) {
        this.listener = listener;
    }

    public int getDefSize() {
        return mContext.getResources().getDimensionPixelSize( R.dimen.qb_px_160 );
    }

    /**
     * Each handler reads the listener field at click time, so a listener added later still
     * receives clicks, and null skips the callback.
     */
    public void initClick() {
        mBack.setOnClickListener( v -> {
            if (listener != null) listener.onBackPress();
        } );
        mHome.setOnClickListener( v -> {
            if (listener != null) listener.onHomePress();
        } );
        mMenu.setOnClickListener( v -> {
            if (listener != null) listener.onMenuPress();
        } );
    }

    /**
     * Re-inflating first resets the black view to its layout size; e.g. with min 160, a size of
     * 200 makes it 40x40, while a size of 160 or less keeps the layout's default.
     */
    public void setSize(int size) {
        initView();
        if (size > min) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) mBlackView.getLayoutParams();
            layoutParams.width = size - min;
            layoutParams.height = size - min;
            mBlackView.setLayoutParams( layoutParams );
        }
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both return false.
     */
    public boolean isVisible() {
        return this.getVisibility() == View.VISIBLE;
    }

    /**
     * Rebuilds the layout; the portrait or landscape choice comes from the current screen
     * orientation in initView.
     */
    public void setLand(boolean isLand) {
        initView();
    }

    public static abstract class VirtualListener {
        public void onBackPress() {
        }

        public void onHomePress() {
        }

        public void onMenuPress() {
        }
    }
}
