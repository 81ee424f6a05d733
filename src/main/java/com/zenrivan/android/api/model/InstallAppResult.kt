/*
 * Extends BaseResult with a single JobsListItem payload held in data.
 */
package com.zenrivan.android.api.model

data class InstallAppResult(
    val data: JobsListItem
): BaseResult()
