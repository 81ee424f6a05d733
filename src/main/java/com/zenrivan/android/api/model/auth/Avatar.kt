/*
 * Avatar image with integer width and height plus its URL string.
 */
package com.zenrivan.android.api.model.auth

data class Avatar(val width: Int,val height: Int,val avatarUrl: String)
