/*
 * Bundles phone, code, uuid and new password into one immutable request value.
 */
package com.zenrivan.android.api.model.login

data class ChangePasswdRequest(
    val phone: String,
    val code: String,
    val uuid: String,
    val newPassword: String) {
}
