/*
 * Dialog with four radio buttons that map to ImageQualityLevel values: fast to LEVEL4, high to
 * LEVEL3, normal to LEVEL2 and hd to LEVEL1. setLevel checks the button for a given level. Any
 * check change reports the matching level to the QualityListener and closes the dialog.
 */
package com.zenrivan.android.ui.play;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.dalviza.cstreamingsdk.api.ImageQualityLevel;
import com.solbelio.android.R;

/**
 * 切换画质Dialog
 */
public class SwitchQualityDialog extends Dialog implements RadioGroup.OnCheckedChangeListener{

    private RadioGroup rg;
    private RadioButton rbFast;
    private RadioButton rbHigh;
    private RadioButton rbNormal;
    private RadioButton rbHd;

    private QualityListener listener;

    public SwitchQualityDialog(@NonNull Context context) {
        this(context, R.style.dialog_custom_full2);
    }

    public SwitchQualityDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        // setCanceledOnTouchOutside(true) also makes the dialog cancelable again, so after these
        // two calls the back key can cancel it as well.
        this.setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(0.3f);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Re-applies a fixed flag value each time the system UI visibility changes.
            window.getDecorView().setOnSystemUiVisibilityChangeListener((visibility) -> {
                window.getDecorView().setSystemUiVisibility(5894);
            });
        }
        this.setContentView(R.layout.dialog_switch_quality);
        findViewById(R.id.ll_title).setOnClickListener((v)->{
            this.dismiss();
        });
        rbFast = findViewById(R.id.rb_fast);
        rbHigh = findViewById(R.id.rb_high);
        rbNormal = findViewById(R.id.rb_normal);
        rbHd = findViewById(R.id.rb_hd);
        rg = findViewById(R.id.quality_rg);
        rg.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // With no listener set, a check change only moves the selection and the dialog stays open.
        if(this.listener!=null){
            if (checkedId == R.id.rb_fast) {
                listener.onQualityChanged(ImageQualityLevel.IQL_LEVEL4);
                this.dismiss();
            } else if (checkedId == R.id.rb_high) {
                listener.onQualityChanged(ImageQualityLevel.IQL_LEVEL3);
                this.dismiss();
            } else if (checkedId == R.id.rb_normal) {
                listener.onQualityChanged(ImageQualityLevel.IQL_LEVEL2);
                this.dismiss();
            } else if (checkedId == R.id.rb_hd) {
                listener.onQualityChanged(ImageQualityLevel.IQL_LEVEL1);
                this.dismiss();
            }
        }

    }

    /**
     * setChecked fires onCheckedChanged, so calling this after a listener is set reports the level
     * and dismisses the dialog; call it before setting a listener to only preselect a button. A
     * null level throws NullPointerException at the switch.
     */
    public void setLevel(ImageQualityLevel level){
        switch (level){
            case IQL_LEVEL1 :{
                rbHd.setChecked(true);
            }
            break;
            case IQL_LEVEL2 :{
                rbNormal.setChecked(true);
            }
            break;
            case IQL_LEVEL3 :{
                rbHigh.setChecked(true);
            }
            break;
            case IQL_LEVEL4 :{
                rbFast.setChecked(true);
            }
            break;
        }
    }

    public void setListener(QualityListener listener){
        this.listener = listener;
    }

    /**
     * Sets the same field as setListener; whichever is called last wins.
     */
    public void setQualityListener(QualityListener listener) {
        this.listener = listener;
    }

    public interface QualityListener{
        public void onQualityChanged(ImageQualityLevel level);
    }
}
