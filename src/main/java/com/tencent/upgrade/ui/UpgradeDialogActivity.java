/*
 * Presents an upgrade prompt as a narrow dialog-styled activity, built from an UpgradeStrategy
 * passed in the intent under "key_strategy". onCreate builds the dialog only on a fresh launch and
 * only after the installer reports it is initialized; otherwise the activity finishes at once.
 * Building means binding views, filling in the title and description, and attaching click
 * handlers. The positive button runs a two-step flow driven by buttonMode: in mode 0 it starts the
 * download directly on Wi-Fi or switches to a warning and mode 2, and a press in mode 2 starts the
 * download. Closing notifies UpgradeStarter of the cancellation and finishes.
 */
package com.tencent.upgrade.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.shiply.upgradeui.R$drawable;
import com.tencent.shiply.upgradeui.R$id;
import com.tencent.shiply.upgradeui.R$layout;
import com.tencent.upgrade.bean.UpgradeStrategy;

import upgradeutil.DisplayUtils;
import upgradeutil.NetworkUtils;
import upgradeutil.UpgradeLogger;

import java.util.HashMap;
import java.util.Map;

import upgradecore.ApkInstaller;
import upgradecore.UpgradeStarter;

public class UpgradeDialogActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "UpgradeDialogActivity";

    public TextView titleView;
    public TextView contentView;
    public TextView positiveButton;
    public ImageView closeButton;

    public UpgradeStrategy strategy;

    /**
     * 当前的按钮模式：0 立即更新，2 非Wifi环境下确认下载
     */
    public int buttonMode;

    /**
     * Maps a button mode to the positive button's label; it is filled in showUpgradeInfo, so a
     * lookup before that returns null.
     */
    public Map buttonTexts = new HashMap<Integer, String>();

    public final void bindViews() {
        setContentView(R$layout.layout_upgrade_dialog);
        closeButton = findViewById(R$id.upgrade_dialog_close_btn);
        titleView = findViewById(R$id.upgrade_title);
        contentView = findViewById(R$id.upgrade_content);
        positiveButton = findViewById(R$id.btn_positive);
    }

    public final void closeDialog() {
        UpgradeStarter.onUserCancel();
        finish();
    }

    public final void showNonWifiWarning() {
        // On Wi-Fi the warning is skipped and the download starts, which also finishes the
        // activity.
        if (NetworkUtils.isWifiConnected()) {
            startDownload();
        } else {
            titleView.setText("检测到当前在非Wifi环境");
            contentView.setText("非Wifi环境下载需要消耗流量,是否继续下载?");
            // Switching to mode 2 makes the next positive click call startDownload instead of
            // running this check again.
            buttonMode = 2;
            positiveButton.setText((CharSequence) buttonTexts.get(2));
        }
    }

    public final void showUpgradeInfo() {
        buttonTexts.put(0, "立即更新");
        buttonTexts.put(2, "确定");
        // The extra must be present, because a missing one makes the getClientInfo call below
        // throw NullPointerException.
        strategy = (UpgradeStrategy) getIntent().getSerializableExtra("key_strategy");
        buttonMode = 0;
        //升级弹窗标题
        titleView.setText(strategy.getClientInfo().getTitle());
        //升级弹窗内容展示
        contentView.setText(strategy.getClientInfo().getDescription());
        positiveButton.setText((CharSequence) buttonTexts.get(buttonMode));
    }

    public final void bindListeners() {
        positiveButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public final void startDownload() {
        UpgradeLogger.log(TAG, "start download");
        // The installer singleton does the download, and the dialog finishes right after handing
        // it off rather than waiting for it.
        ApkInstaller.getInstance().startDownload();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks that arrive after finish() has been requested, such as a second tap right
        // after startDownload.
        if (isFinishing()) {
            UpgradeLogger.log(TAG, "activity is Finishing,onClick return");
        } else {
            int id = v.getId();

            if (R$id.upgrade_dialog_close_btn == id) {
                closeDialog();
            } else if (R$id.btn_positive == id) {
                // Mode 0 goes through the network check; mode 2 means the user has already
                // accepted the non-Wi-Fi warning.
                switch (buttonMode) {
                    case 0:
                        showNonWifiWarning();
                        break;
                    case 2:
                        startDownload();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean initialed = ApkInstaller.getInstance().isInitialized();
        UpgradeLogger.log(TAG, "onCreate savedInstanceState = " + savedInstanceState + ",sdkInitialed = " + initialed);
        // A non-null savedInstanceState means the system recreated the activity, so the dialog is
        // not rebuilt and the activity closes instead; it also closes if the installer is not
        // initialized.
        if (savedInstanceState == null && initialed) {
            // 设置背景完全透明
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            setContentView(R$layout.layout_upgrade_dialog);
            bindViews();
            showUpgradeInfo();
            bindListeners();
        } else {
            finish();
        }
    }

    @Override
    public void onStart() {
        // Runs on every start and replaces the transparent background set in onCreate with the
        // dialog shape drawable.
        Window window = getWindow();
        if (window != null) {
            // The fixed width of 270dp is converted to pixels for the screen density, and the
            // height wraps the content.
            int width = DisplayUtils.dp2px(UpgradeDialogActivity.this, 270.0F);
            window.setBackgroundDrawableResource(R$drawable.dcl_upgrade_shape_dialog);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.onStart();
    }
}
