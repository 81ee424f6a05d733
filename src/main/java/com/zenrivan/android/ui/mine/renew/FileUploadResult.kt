/*
 * Extends BaseResult with a non-null FileData payload for upload responses.
 */
package com.zenrivan.android.ui.mine.renew

import com.zenrivan.android.api.model.BaseResult

data class FileUploadResult(
    val data: FileData
) : BaseResult()
