/*
 * A title bar view that inflates TitleLayoutBinding into itself, showing a title in a given colour
 * with a back icon, and forwarding back-icon clicks to a TitleBarListener. The values come from
 * XML attributes when the bar is inflated from a layout, or from string, colour and mipmap
 * resources when it is built in code.
 */
package com.zenrivan.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.TitleLayoutBinding;

import com.solbelio.android.R;

public class CustomerTitleBar extends FrameLayout {
    private int iconRes;
    private String title;
    private int titleColor = Color.BLACK;
    private Context mContext;
    private TitleBarListener listener;
    private TitleLayoutBinding mBinding;

    public CustomerTitleBar(@NonNull Context context) {
        this(context, null);
    }

    public CustomerTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // When built from XML, a missing title_text gives a null title, a missing title_color
        // falls back to #3D3D3D and a missing back_icon falls back to icon_back. Bars built in
        // code get the str_back string as their title.
        if (attrs != null) {
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CustomerTitleBar);
            this.title = typedArray.getString(R.styleable.CustomerTitleBar_title_text);
            this.titleColor = typedArray.getColor(R.styleable.CustomerTitleBar_title_color, Color.parseColor("#3D3D3D"));
            this.iconRes = typedArray.getResourceId(R.styleable.CustomerTitleBar_back_icon, R.mipmap.icon_back);
            // The TypedArray is recycled once its values have been copied into fields.
            typedArray.recycle();
        } else {
            this.title = context.getString(R.string.str_back);
            this.titleColor = context.getColor(R.color.color_3d);
            this.iconRes = R.mipmap.icon_back;
        }
        // Runs last so that title, colour and icon are already set when the views are filled.
        initView();
    }

    private void initView() {
        mBinding = TitleLayoutBinding.inflate(LayoutInflater.from(mContext), this, true);
        mBinding.titleText.setText(title);
        mBinding.titleText.setTextColor(titleColor);
        mBinding.backImage.setImageResource(iconRes);
        // Clicks made before any listener is added do nothing.
        mBinding.backImage.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackPressed();
            }
        });
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    public void addTitleBarListener(TitleBarListener listener) {
        this.listener = listener;
    }

    /**
     * Updates both the stored field and the shown text. mBinding exists from construction on, so
     * this can be called at any time afterwards.
     */
    public void setTitle(String title) {
        this.title = title;
        mBinding.titleText.setText(title);
    }

    /**
     * An abstract class with an empty default, so subclasses override onBackPressed only if they
     * need it.
     */
    public static abstract class TitleBarListener {
        public void onBackPressed() {

        }
    }
}
