/*
 * Gives one callback contract to many selectable list types. onItemSelected is overloaded for
 * seven item types: cloud phones, APK files, two file item types, two app list types and phones.
 * Each overload passes the item with an isSelected flag. Separate methods report a chosen
 * configuration or price id and a changed selection count. None of the ten methods has a default,
 * so every implementer must define them all.
 */
package com.zenrivan.android.ui.pay;

import com.zenrivan.android.api.model.CloudPhoneItem;
import com.zenrivan.android.ui.mine.renew.ApkFileInfo;
import com.zenrivan.android.ui.mine.renew.AppListDataItem;
import com.zenrivan.android.ui.mine.renew.AppListRecord;
import com.zenrivan.android.ui.mine.renew.FileDataItem;
import com.zenrivan.android.ui.mine.renew.FileDataItemSecond;
import com.zenrivan.android.ui.mine.renew.Phone;

public interface OnItemSelectedListener {
    /**
     * Overloads are chosen by the argument's static type, so passing a bare null needs a cast to
     * pick one.
     */
    void onItemSelected(CloudPhoneItem item, boolean isSelected);
    void onItemSelected(ApkFileInfo item, boolean isSelected);
    void onItemSelected(FileDataItem item, boolean isSelected);
    void onItemSelected(FileDataItemSecond item, boolean isSelected);
    void onItemSelected(AppListRecord item, boolean isSelected);
    void onItemSelected(AppListDataItem item, boolean isSelected);
    void onItemSelected(Phone item, boolean isSelected);
    void onConfigItemSelected(long id);
    void onPriceItemSelected(long id);
    void onItemSelectedCountChanged(int count);
}
