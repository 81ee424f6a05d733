/*
 * Pairs one member id with a list of phone ids, which may be empty.
 */
package com.zenrivan.android.api.model.login

data class CheckCloudRequest(val memberId: Long, val phoneIds: List<Long>) {

}
