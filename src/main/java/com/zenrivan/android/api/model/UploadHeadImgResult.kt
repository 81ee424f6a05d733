/*
 * Extends BaseResult with a non-null UserAvatarData payload that carries the avatar URL.
 */
package com.zenrivan.android.api.model

class UploadHeadImgResult(
    val data : UserAvatarData
) : BaseResult()
