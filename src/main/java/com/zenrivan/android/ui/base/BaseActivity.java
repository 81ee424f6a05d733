/*
 * Base activity that asks AutoSize to scale layouts by screen height against a 780 dp design size.
 * It turns results for request code 1001 into login success or failure hooks, which subclasses
 * override.
 */
package com.zenrivan.android.ui.base;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import me.jessyan.autosize.internal.CustomAdapt;

public class BaseActivity extends AppCompatActivity implements CustomAdapt {

    @Override
    public boolean isBaseOnWidth() {
        // Returning false makes AutoSize adapt by height, so the 780 below is read as a height in
        // dp.
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 780;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 is routed; any result other than RESULT_OK, including a cancel,
        // counts as a failed login.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                onUserLoginSuccess();
            } else {
                onUserLoginFailed();
            }
        }
    }

    public void onUserLoginSuccess() {
    }

    public void onUserLoginFailed() {
    }
}
