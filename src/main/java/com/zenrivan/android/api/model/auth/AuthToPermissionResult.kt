/*
 * Extends BaseResult, adding an AuthPermissionData payload held in data.
 */
package com.zenrivan.android.api.model.auth

import com.zenrivan.android.api.model.BaseResult

data class AuthToPermissionResult(val data: AuthPermissionData) : BaseResult()
