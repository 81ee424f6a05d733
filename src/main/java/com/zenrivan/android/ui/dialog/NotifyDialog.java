/*
 * Shows a notice dialog with a caller-chosen layout, filled once in onCreate. Type 2 writes title
 * and content into text views and wires btn_submit; any other type loads content into content_iv
 * through Glide and wires cancel_iv. Either clickable view calls the submit listener with this
 * dialog, leaving dismissal to the caller. Title, content and type come only from the
 * seven-argument constructor.
 */
package com.zenrivan.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.bumptech.glide.Glide;
import com.solbelio.android.R;

/**
 * APP 公用通知弹框
 */
public class NotifyDialog extends Dialog {
    /**
     * Must contain the ids the chosen branch looks up, because findViewById returns null for a
     * missing id and the next call on that view then throws.
     */
    private int layoutResId;

    public NotifyDialog(@NonNull Context context){
        super(context);
        layoutResId = R.layout.dialog_style_item1;
    }

    public NotifyDialog(@NonNull Context context,@StyleRes int themeResId){
        super(context,themeResId);
        layoutResId = R.layout.dialog_style_item1;
    }

    public NotifyDialog(@NonNull Context context,@StyleRes int themeResId,boolean canceledOnTouchOutside){
        super(context,themeResId);
        layoutResId = R.layout.dialog_style_item1;
        // The flag goes to setCancelable, so it controls whether the back key can cancel the
        // dialog.
        setCancelable(canceledOnTouchOutside);
    }

    public NotifyDialog(@NonNull Context context,@StyleRes int themeResId,@LayoutRes int layoutResId,boolean canceledOnTouchOutside){
        super(context,themeResId);
        this.layoutResId = layoutResId;
        setCancelable(canceledOnTouchOutside);
    }

    /**
     * mType 2 selects the text layout branch. Any other value uses content as the source handed to
     * Glide for content_iv.
     */
    public NotifyDialog(@NonNull Context context,@StyleRes int themeResId,@LayoutRes int layoutResId,boolean canceledOnTouchOutside,
                        String title,String content,int mType){
        super(context,themeResId);
        this.layoutResId = layoutResId;
        setCancelable(canceledOnTouchOutside);

        this.content = content;
        this.title = title;
        this.type = mType;
    }

    public NotifyDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener){
        super(context,cancelable,cancelListener);
        layoutResId = R.layout.dialog_style_item1;
    }

    /**
     * Other constructors leave type at 0 and content null, so onCreate takes the image branch and
     * hands Glide null.
     */
    private String content;
    private String title;
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);

        if(type == 2){
            // A null or empty title leaves title_tv with the text the layout defines.
            if(!TextUtils.isEmpty(title)) {
                TextView titleTextView = findViewById(R.id.title_tv);
                titleTextView.setText(title);
            }
            if(!TextUtils.isEmpty(content)) {
                TextView contentTextView = findViewById(R.id.content_tv);
                contentTextView.setText(content);
                // Lets text taller than content_tv be scrolled by dragging inside the view.
                contentTextView.setMovementMethod(new ScrollingMovementMethod());
            }

            TextView submitTextView = findViewById(R.id.btn_submit);
            // The listener is read at click time, so setOnClickSubmitListener may be called after
            // show(); with no listener the tap does nothing and the dialog stays open.
            submitTextView.setOnClickListener(v -> {
                if(onClickSubmitListener != null) onClickSubmitListener.onSubmitClick(NotifyDialog.this);
            });
        }else {
            ImageView contentIv = findViewById(R.id.content_iv);
            // content is passed to Glide unchanged, with no empty check, unlike the text branch.
            Glide.with(getContext()).load(content).into(contentIv);

            // Tapping cancel_iv in this branch invokes onSubmitClick, the same callback btn_submit
            // uses in the text branch.
            ImageView submitIv = findViewById(R.id.cancel_iv);
            submitIv.setOnClickListener(v -> {
                if(onClickSubmitListener != null) onClickSubmitListener.onSubmitClick(NotifyDialog.this);
            });
        }
    }

    public OnClickCancelListener onClickCancelListener;
    public interface OnClickCancelListener{
        void onCancelClick(NotifyDialog dialog);
    }
    public NotifyDialog setOnClickCancelListener(OnClickCancelListener onClickCancelListener){
        this.onClickCancelListener = onClickCancelListener;
        return this;
    }

    public OnClickSubmitListener onClickSubmitListener;
    public interface OnClickSubmitListener{
        void onSubmitClick(NotifyDialog dialog);
    }
    public NotifyDialog setOnClickSubmitListener(OnClickSubmitListener onClickSubmitListener){
        this.onClickSubmitListener = onClickSubmitListener;
        return this;
    }
}
