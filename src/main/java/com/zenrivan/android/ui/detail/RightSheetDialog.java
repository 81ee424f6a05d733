package com.zenrivan.android.ui.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

/**
 * Base of the side sheets: on create the subclass builds its content in initView, then the window
 * is width() px wide, full height, pinned to the end edge.
 */
public abstract class RightSheetDialog extends AppCompatDialog {

	protected Context mContext;

	public RightSheetDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
		mContext = context;
	}

	/** Builds the content view; called once from onCreate. */
	public abstract void initView();

	/** The sheet's width in px. */
	public abstract int width();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		Window window = getWindow();
		if (window != null) {
			window.setLayout(width(), WindowManager.LayoutParams.MATCH_PARENT);
			window.setGravity(Gravity.END);
		}
	}
}
