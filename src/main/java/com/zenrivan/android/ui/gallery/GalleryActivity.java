/*
 * Adds nothing to BaseActivity except a per-instance TAG string field.
 */
package com.zenrivan.android.ui.gallery;

import com.zenrivan.android.ui.base.BaseActivity;

public final class GalleryActivity extends BaseActivity {
    private final String TAG = "GalleryActivity";
}
