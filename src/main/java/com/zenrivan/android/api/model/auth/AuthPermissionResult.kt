/*
 * Adds a single AuthPermissionData payload to whatever BaseResult already carries.
 */
package com.zenrivan.android.api.model.auth

import com.zenrivan.android.api.model.BaseResult

data class AuthPermissionResult(
    val data: AuthPermissionData
) : BaseResult()
