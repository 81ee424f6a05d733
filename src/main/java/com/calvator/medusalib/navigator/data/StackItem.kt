/*
 * Carries a fragment tag and a group name across a Parcel, writing both strings in a fixed order
 * that CREATOR reads back in the same order.
 */
package com.calvator.medusalib.navigator.data

import android.os.Parcel
import android.os.Parcelable

data class StackItem(
    val fragmentTag: String,
    val groupName: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fragmentTag)
        out.writeString(groupName)
    }

    companion object CREATOR : Parcelable.Creator<StackItem> {
        override fun createFromParcel(parcel: Parcel): StackItem {
            // Both reads must follow the write order, and a null string fails the !! assertion.
            return StackItem(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<StackItem?> {
            return arrayOfNulls(size)
        }
    }
}
