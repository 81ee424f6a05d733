/*
 * Immutable pair of an Int id and a name, neither nullable.
 */
package com.zenrivan.android.api.model

data class EventMessage(val id: Int, val name: String)
