/*
 * Callback contract for actions on a cloud phone item at a list position: control, buy, confirm or
 * retry a migration, jump to purchase, and check the phone.
 */
package com.zenrivan.android.ui.detail;

import com.zenrivan.android.api.model.CloudPhoneItem;

import java.util.concurrent.atomic.AtomicBoolean;

public interface ControlClickListener {
    void onControlClicked(CloudPhoneItem cloudPhoneItem, int position);

    void onBuyClicked(CloudPhoneItem cloudPhoneItem, int position);

    void replacePhoneDeviceConfirmMigrate(CloudPhoneItem item, int position);

    void replacePhoneDeviceRetryMigrate(CloudPhoneItem item, int position);

    void jumpToBuyProduct(CloudPhoneItem item, int position, boolean showMigrateTips);

    /**
     * needRefresh is a mutable AtomicBoolean, so an implementation can change a flag that the
     * caller still holds and can read afterwards.
     */
    void checkCloudPhone(CloudPhoneItem detail, int position, AtomicBoolean needRefresh);
}
