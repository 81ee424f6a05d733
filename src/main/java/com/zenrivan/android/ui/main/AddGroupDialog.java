/*
 * A bottom-anchored dialog that collects one line of text up to a maximum length and passes it to
 * an EditListener on confirm. onCreate inflates the binding, pins the window to the bottom at full
 * width and keeps the keyboard up, then initView sets the title, length filter, buttons and a text
 * watcher. The watcher enables Done only while the field has text. show() reuses the binding that
 * onCreate built, and addAddEditListener should be called before the user can press Done.
 */
package com.zenrivan.android.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.binding.DialogBottomAddGroupBinding;

import com.solbelio.android.R;
import com.zenrivan.android.ui.dialog.EditListener;

public class AddGroupDialog extends AlertDialog {

    /**
     * Receives the confirmed text; while null, Done still dismisses the dialog but reports
     * nothing.
     */
    private EditListener listener;

    private Context mContext;
    private DialogBottomAddGroupBinding mBinding;
    private String title;
    /**
     * Maximum character count; it drives both the LengthFilter and the hint, and is 8 in the two
     * shorter constructors.
     */
    private int inputLength;


    public AddGroupDialog(@NonNull Context context) {
        this(context, 0);
    }

    // The theme argument is ignored; the dialog always uses the full-screen custom style.
    public AddGroupDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.dialog_custom_full);
        title = getContext().getString(R.string.str_add_group);
        textString = "";
        inputLength = 8;
        mContext = context;
    }

    /**
     * With an empty or null title, initView leaves the layout's own title text in place; an empty
     * textStr leaves the field blank.
     */
    public AddGroupDialog(@NonNull Context context, String title, int inputSize, String textStr) {
        super(context, R.style.dialog_custom_full);
        getContext().getString(R.string.str_add_group);
        mContext = context;
        this.title = title;
        this.inputLength = inputSize;
        this.textString = textStr;
    }

    /**
     * Prefill text, applied only after the watcher is attached so the Done state follows it.
     */
    private String textString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogBottomAddGroupBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.editText.requestFocus();

        Window mWindow = getWindow();
        if (mWindow != null) {
            WindowManager.LayoutParams attr = mWindow.getAttributes();
            attr.gravity = Gravity.BOTTOM;
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Width spans the screen while height comes from a dimension resource, giving a
            // fixed-height bottom sheet.
            attr.height = mContext.getResources().getDimensionPixelOffset(R.dimen.qb_px_396);
            mWindow.setAttributes(attr);
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the input method work with the EditText in this
            // dialog window.
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // Keeps the keyboard visible and pans the window instead of resizing it, so the
            // fixed-height layout is not squeezed.
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        initView();
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so mBinding exists before it is used
        // below.
        super.show();
        mBinding.editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mBinding.editText, InputMethodManager.SHOW_FORCED);
    }

    private void initView() {
        if (!TextUtils.isEmpty(this.title)) {
            mBinding.tvTitle.setText(this.title);
        }

        // Typed or pasted text past the limit is cut, e.g. a 10-character paste with inputLength 8
        // keeps the first 8; setText at the prefill step is filtered too.
        InputFilter[] filters = {new InputFilter.LengthFilter(inputLength)};
        mBinding.editText.setFilters(filters);
        mBinding.editText.setHint(mContext.getString(R.string.str_input_max_size, inputLength));

        mBinding.tvCancel.setOnClickListener(v -> {
            dismiss();
        });
        mBinding.tvDone.setOnClickListener(v -> {
            // The listener gets the text before dismiss; an empty field only shows a toast and
            // keeps the dialog open.
            if (mBinding.editText.getText().length() > 0) {
                if (listener != null) {
                    listener.onConfirm(mBinding.editText.getText().toString());
                }
                dismiss();
            } else {
                Toast.makeText(mContext, "请先输入分组名称", Toast.LENGTH_SHORT).show();
            }

        });
        mBinding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear icon, the enabled state and the Done color in step with whether
                // the field has any text.
                if (s.length() > 0) {
                    mBinding.ivClear.setVisibility(View.VISIBLE);
                    mBinding.tvDone.setEnabled(true);
                    mBinding.tvDone.setTextColor(mContext.getColor(R.color.color_style_1));
                } else {
                    mBinding.ivClear.setVisibility(View.GONE);
                    mBinding.tvDone.setEnabled(false);
                    mBinding.tvDone.setTextColor(mContext.getColor(R.color.color_style_2));
                }
            }
        });
        // Starts in the empty state; a nonempty prefill below fires the watcher, which flips these
        // to the filled state.
        mBinding.ivClear.setVisibility(View.GONE);
        mBinding.tvDone.setEnabled(false);
        mBinding.tvDone.setTextColor(mContext.getColor(R.color.color_style_2));
        if (!TextUtils.isEmpty(textString)) {
            mBinding.editText.setText(textString);
            // Puts the cursor after the prefilled text.
            mBinding.editText.setSelection(mBinding.editText.getText().length());
        }
        mBinding.ivClear.setOnClickListener(v -> {
            // Clearing fires the watcher, which hides this icon and disables Done again.
            mBinding.editText.setText("");
        });
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void addAddEditListener(EditListener listener) {
        this.listener = listener;
    }
}
