/*
 * Request carrying one identifier and one relation type for a list of Long relation ids.
 */
package com.zenrivan.android.api.model.auth

data class CanCelMutlPhonesRequest(val identifier:String,val relationIds:List<Long>,val relationType:Int):Any()
