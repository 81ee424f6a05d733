/*
 * Declares a single callback that receives a LoginItem.
 */
package com.zenrivan.android.ui.mine;

import com.zenrivan.android.api.model.auth.LoginItem;

public interface OnItemChangeUser {
    void ChangeUser(LoginItem loginItem);
}
