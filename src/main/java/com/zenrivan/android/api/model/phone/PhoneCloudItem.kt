/*
 * Describes one tag group with a nullable phone list and two mutable flags.
 */
package com.zenrivan.android.api.model.phone

/**
 * expand and isSelected default to false and, as constructor properties, count in equals and copy.
 */
data class PhoneCloudItem(val phoneTagId: Long?,
                          var name: String?,
                          val defaultTag: Int,
                          val sort: Int,
                          val phones: MutableList<PhoneItem>?,
                          var expand: Boolean = false,
                          var isSelected: Boolean = false)
