/*
 * A dialog that inflates a layout resource, dialog_style_item_tips unless a constructor supplies
 * another, and optionally fills in a title and body text. Clicking the dialog_rl view dismisses
 * it. The texts and layout are taken from constructor arguments and applied once in onCreate. Any
 * layout used must contain dialog_rl, plus titles_content and titles_head when those texts are
 * given.
 */
package com.zenrivan.android.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solbelio.android.R;

public class CustomDialog extends Dialog {


    private String titleName;
    private String titleContent;
    private int layoutRes = R.layout.dialog_style_item_tips;//加载的布局

    public interface OnClickSubmitListener {
        void onSubmitClick(CustomDialog confirmDialog);
    }

    public OnClickSubmitListener onClickSubmitListener;

    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    public CustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Takes a theme and a cancelable flag, and keeps the default layout.
     */
    public CustomDialog(@NonNull Context context, int themeResId, boolean cancelable) {
        super(context, themeResId);
        setCancelable(cancelable);
    }

    public CustomDialog(@NonNull Context context, int themeResId, int layoutRes, boolean cancelable) {
        super(context, themeResId);
        this.layoutRes = layoutRes;
        setCancelable(cancelable);
    }


    /**
     * titleContent comes before titleName in the parameters. The content goes to titles_content
     * and the name goes to titles_head.
     */
    public CustomDialog(@NonNull Context context, int themeResId, int layoutRes, boolean cancelable, String titleContent, String titleName) {
        super(context, themeResId);
        this.layoutRes = layoutRes;
        this.titleContent = titleContent;
        this.titleName = titleName;
        setCancelable(cancelable);
    }

    /**
     * Uses the platform's default theme and the default layout.
     */
    public CustomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        // A null or empty text leaves whatever text the layout already defines.
        if (!TextUtils.isEmpty(titleContent)) {
            ((TextView) findViewById(R.id.titles_content)).setText(titleContent);
        }
        if (!TextUtils.isEmpty(titleName)) {
            ((TextView) findViewById(R.id.titles_head)).setText(titleName);
        }
        ((RelativeLayout) findViewById(R.id.dialog_rl)).setOnClickListener(v ->{
            dismiss();
        });
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public CustomDialog setOnClickSubmitListener(OnClickSubmitListener onClickSubmitListener) {
        this.onClickSubmitListener = onClickSubmitListener;
        return this;
    }
}
