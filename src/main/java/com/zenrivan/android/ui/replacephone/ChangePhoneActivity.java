/*
 * Screen that shows a comma-separated list of ids from the launching intent and lets the user pick
 * one of two options, move or not move, drawn as a pair of image checkboxes. Both click handlers
 * set isChecked and then redraw through setState. Done returns RESULT_OK with the choice under
 * "isMove", asking the user to confirm a disclaimer first when move is picked; the title bar back
 * button returns RESULT_CANCELED. The ids, businessStatus and resourceType extras decide whether
 * the move option can be tapped.
 */
package com.zenrivan.android.ui.replacephone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.binding.ChangePhoneBinding;

import com.solbelio.android.R;
import com.zenrivan.android.ui.base.BaseActivity;
import com.zenrivan.android.ui.dialog.ConfirmListener;
import com.zenrivan.android.ui.dialog.DisclaimerConfirmDialog;
import com.zenrivan.android.ui.widget.CustomerTitleBar;

public class ChangePhoneActivity extends BaseActivity {

    private ChangePhoneBinding mBinding;
    /**
     * True when the move option is picked; it starts false, so not moving is the initial choice.
     */
    boolean isChecked=false;

    private void initView(){


        mBinding.titleBar.addTitleBarListener(new CustomerTitleBar.TitleBarListener() {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                ChangePhoneActivity.this.setResult(Activity.RESULT_CANCELED);
                ChangePhoneActivity.this.finish();

            }
    });

        Intent intent = getIntent();

        String ids = intent.getStringExtra("ids");

        String businessStatus= intent.getStringExtra("businessStatus");

        String resourceType= intent.getStringExtra("resourceType");

        if(!TextUtils.isEmpty(ids)) {
            // Example: "a,b,c" splits into 3 items, which turns the move option off and passes 3
            // as the count to str_choose_phone; with null or empty ids, neither the option nor the
            // count label is touched.
            String[] split = ids.split(",");

            //禁用换群组单选框
            if(split.length>1||businessStatus.equals("0")||resourceType.equals("huoshan")){
                mBinding.cbMove.setEnabled(false);
            }else{
                mBinding.cbMove.setEnabled(true);
            }
            mBinding.tvChoose.setText(getString(R.string.str_choose_phone,split.length));
        }

        mBinding.tvIds.setText(ids);

        mBinding.tvDone.setOnClickListener(view -> {
            if (isChecked) {
                // Only the move choice goes through the disclaimer; cancel leaves the screen open
                // with no result set.
                DisclaimerConfirmDialog dialog = new DisclaimerConfirmDialog(ChangePhoneActivity.this,getString(R.string.str_disclaimers), getString(R.string.str_disclaimers_tips), new ConfirmListener() {
                    @Override
                    public void confirm(int position) {
                    }

                    @Override
                    public void confirm() {
                        Intent intent = new Intent();
                        intent.putExtra("isMove", isChecked);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                    @Override
                    public void cancel() {
                    }
                });

                dialog.show();
            }else {
                Intent result = new Intent();
                result.putExtra("isMove", isChecked);
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });

        // Draws the initial selection to match isChecked before any click happens.
        setState();

        mBinding.cbMove.setOnClickListener(view -> {
            isChecked=true;
            setState();

        });

        mBinding.cbNoMove.setOnClickListener(view -> {
            isChecked=false;
            setState();
        });

    }

    /**
     * Shows the chosen option by swapping left drawables between the two views, so the views' own
     * checked state is never used.
     */
    private void setState(){
        if(!isChecked) {
            mBinding.cbNoMove.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_cb_choose,0,0,0);
            mBinding.cbMove.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_cb_unchoose,0,0,0);
        }else {
            mBinding.cbNoMove.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_cb_unchoose,0,0,0);
            mBinding.cbMove.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_cb_choose,0,0,0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, which uses it throughout.
        mBinding=ChangePhoneBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initView();


    }

}
