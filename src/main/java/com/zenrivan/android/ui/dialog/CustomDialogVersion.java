/*
 * Shows an update prompt from a layout the caller supplies, which must hold tv_version,
 * tv_content, tv_cancel and tv_confirm. Both listener setters return the dialog so calls can be
 * chained. The click lambdas read the listener fields at tap time, so listeners may be set before
 * or after show. Cancel falls back to dismiss when no listener is set. Confirm does nothing on its
 * own, so its listener decides whether the dialog closes.
 */
package com.zenrivan.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solbelio.android.R;

/**
 * The new-version dialog: shows the version and what it brings. promptType 1 and 2 leave the update
 * optional; any other type is a forced update, and its cancel button reads as leaving the app.
 */
public class CustomDialogVersion extends Dialog {

    private final int layoutRes;
    private final int promptType;
    private final String version;
    private final String description;

    public interface OnClickSubmitListener {
        void submit(CustomDialogVersion dialog);
    }

    public interface OnClickCancelListener {
        void cancel(CustomDialogVersion dialog);
    }

    private OnClickSubmitListener onClickSubmitListener;
    private OnClickCancelListener onClickCancelListener;

    public CustomDialogVersion(@NonNull Context context, int themeResId, int layoutRes, boolean cancelable, int promptType, String version, String description) {
        super(context, themeResId);
        this.layoutRes = layoutRes;
        this.promptType = promptType;
        this.version = version;
        this.description = description;
        // Cancelable is set apart from promptType, so a forced update can still close on back
        // unless the caller passes false.
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        ((TextView) findViewById(R.id.tv_version)).setText(getContext().getString(R.string.str_new_version, version));
        // A null or empty description leaves tv_content with whatever text the layout holds.
        if (!TextUtils.isEmpty(description)) {
            ((TextView) findViewById(R.id.tv_content)).setText(description);
        }
        TextView cancel = findViewById(R.id.tv_cancel);
        // For example, promptType 1 keeps the layout's cancel label, while promptType 0 or 3
        // changes it to the exit wording.
        if (promptType != 1 && promptType != 2) {
            cancel.setText(R.string.str_exit_app);
        }
        cancel.setOnClickListener(v -> {
            if (onClickCancelListener != null) {
                onClickCancelListener.cancel(this);
            } else {
                dismiss();
            }
        });
        // There is no dismiss here, so without a submit listener a tap on confirm has no effect.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (onClickSubmitListener != null) {
                onClickSubmitListener.submit(this);
            }
        });
    }

    public CustomDialogVersion setOnClickSubmitListener(OnClickSubmitListener onClickSubmitListener) {
        this.onClickSubmitListener = onClickSubmitListener;
        return this;
    }

    public CustomDialogVersion setOnClickCancelListener(OnClickCancelListener onClickCancelListener) {
        this.onClickCancelListener = onClickCancelListener;
        return this;
    }
}
