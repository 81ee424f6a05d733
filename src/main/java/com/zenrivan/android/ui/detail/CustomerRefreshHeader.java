/*
 * Pull-to-refresh header for SmartRefreshLayout that inflates its own layout and switches between
 * an idle look and a loading look as the refresh state changes. Construction inflates the layout,
 * finds the title text, arrow icon and loading indicator, and installs a LoadingIndicator on the
 * spinner. onStateChanged then sets visibility and title text for each state it handles.
 */
package com.zenrivan.android.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solbelio.android.R;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.wang.avi.AVLoadingIndicatorView;

import j4.LoadingIndicator;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public class CustomerRefreshHeader
        extends SimpleComponent
        implements RefreshHeader {

    private Context mContext;
    private TextView mTitleText;
    private ImageView mIcon;
    private AVLoadingIndicatorView mLoading;

    public CustomerRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        // Delegates to the three-argument constructor with a default style attribute of 0.
        this(context, attrs, 0);
    }

    public CustomerRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // initView reads mContext, so it must run after that field is assigned.
        initView();
    }

    private void initView() {
        // With attachToRoot set to true, the header views are added directly into this component,
        // so findViewById on the returned view finds them.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_refresh_header, this, true);
        mTitleText = view.findViewById(R.id.refresh_tv);
        mIcon = view.findViewById(R.id.refresh_icon);
        mLoading = view.findViewById(R.id.refresh_loading);
        mLoading.setIndicator(new LoadingIndicator());
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States not listed, such as ReleaseToRefresh or RefreshFinish, fall to default and keep
        // whatever the header last showed.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                // INVISIBLE rather than GONE keeps the spinner's space, so the title does not
                // shift when it reappears.
                mLoading.setVisibility(View.INVISIBLE);
                mTitleText.setText(mContext.getString(R.string.str_up_refresh));
                mIcon.setVisibility(View.VISIBLE);
                break;
            case Refreshing:
            case RefreshReleased:
                mLoading.setVisibility(View.VISIBLE);
                mTitleText.setText(mContext.getString(R.string.str_refreshing));
                mIcon.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
}
