package com.zenrivan.android.api.model.auth

import com.zenrivan.android.api.model.BaseResult

/** The answer to a recall: the envelope alone. */
class RevokeAuthPhoneResult : BaseResult()
