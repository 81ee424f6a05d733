/*
 * Shows the comma-separated ids passed in the intent extra "ids" with a count of them, then
 * reports back to the caller. The confirm button finishes with RESULT_OK, and the title bar's back
 * action finishes with RESULT_CANCELED.
 */
package com.zenrivan.android.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solbelio.android.R;
import com.zenrivan.android.ui.base.BaseActivity;
import com.zenrivan.android.ui.widget.CustomerTitleBar;

import databinding.ChangePhoneBinding;

public class ChangePhoneActivity extends BaseActivity{

    private ChangePhoneBinding mBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ChangePhoneBinding.inflate(this.getLayoutInflater());
        setContentView(mBinding.getRoot());
        initView();
    }

    private void initView() {
        mBinding.titleBar.addTitleBarListener(new CustomerTitleBar.TitleBarListener() {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        String string = getIntent().getStringExtra("ids");

        // The count is set only for a non-empty extra; for "a,b,c", split gives 3 elements, and 3
        // is the argument passed to the str_choose_phone format.
        if (!TextUtils.isEmpty(string)) {
            String[] array = string.split(",");
            mBinding.countText.setText(getString(R.string.str_choose_phone,array.length));
        }
        // The raw extra is shown even when null or empty, in which case no count is set.
        mBinding.idsText.setText(string);

        mBinding.confirmButton.setOnClickListener(v->{
            setResult(RESULT_OK);
            finish();
        });
    }

}
