/*
 * Describes a server-side app record and lets it be written to and rebuilt from an Android Parcel.
 * writeToParcel writes every field in declaration order, and Creator.createFromParcel reads them
 * back in that same order. Each of the four nullable Int fields is stored as a presence flag
 * followed by its value only when present.
 */
package com.zenrivan.android.ui.mine.renew

import android.os.Parcel
import android.os.Parcelable

data class AppListRecord(
    val id: Int,
    val categoryId: Int?,
    val sysUserId: Int?,
    val userType: Int?,
    val appName: String,
    val appVersion: String,
    val versionCode: Int,
    val icon: String,
    val appDesc: String,
    val packageName: String,
    val apkUrl: String,
    val apkMd5: String,
    val apkSize: Long,
    val apkStatus: Int,
    val syncStatus: Int,
    val syncRetryCount: Int?,
    val syncFaildCase: String,
    val createTime: String,
    val updateTime: String,
    val creator: String,
    val updater: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order here is the wire format. Any reorder, insertion or removal must be mirrored
     * in createFromParcel, or every later field will be read from the wrong position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id) // 写入 id
        // categoryId
        if (categoryId == null) {
            // A null is written as a lone 0 with no value after it. For example, categoryId=null
            // gives [0] and categoryId=7 gives [1, 7].
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(categoryId)
        }
        // sysUserId
        if (sysUserId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sysUserId)
        }
        // userType
        if (userType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(userType)
        }
        out.writeString(appName) // 写入 appName
        out.writeString(appVersion) // 写入 appVersion
        out.writeInt(versionCode) // 写入 versionCode
        out.writeString(icon) // 写入 icon
        out.writeString(appDesc) // 写入 appDesc
        out.writeString(packageName) // 写入 packageName
        out.writeString(apkUrl) // 写入 apkUrl
        out.writeString(apkMd5) // 写入 apkMd5
        out.writeLong(apkSize) // 写入 apkSize
        out.writeInt(apkStatus) // 写入 apkStatus
        out.writeInt(syncStatus) // 写入 syncStatus
        // The syncRetryCount flag sits between syncStatus and syncFaildCase, and the reader must
        // consume it at exactly that point.
        if (syncRetryCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(syncRetryCount)
        }
        out.writeString(syncFaildCase) // 写入 syncFaildCase
        out.writeString(createTime) // 写入 createTime
        out.writeString(updateTime) // 写入 updateTime
        out.writeString(creator) // 写入 creator
        out.writeString(updater) // 写入 updater
    }

    class Creator : Parcelable.Creator<AppListRecord> {
        override fun createFromParcel(parcel: Parcel): AppListRecord {
            // Kotlin evaluates arguments left to right, so these positional reads follow the write
            // order. Each inline if first consumes the flag and reads a value only for non-zero.
            // The !! throws if a string slot holds null, which writeToParcel never produces for
            // these non-null properties.
            return AppListRecord(
                parcel.readInt(), // id
                if (parcel.readInt() != 0) parcel.readInt() else null, // categoryId
                if (parcel.readInt() != 0) parcel.readInt() else null, // sysUserId
                if (parcel.readInt() != 0) parcel.readInt() else null, // userType
                parcel.readString()!!, // appName
                parcel.readString()!!, // appVersion
                parcel.readInt(), // versionCode
                parcel.readString()!!, // icon
                parcel.readString()!!, // appDesc
                parcel.readString()!!, // packageName
                parcel.readString()!!, // apkUrl
                parcel.readString()!!, // apkMd5
                parcel.readLong(), // apkSize
                parcel.readInt(), // apkStatus
                parcel.readInt(), // syncStatus
                if (parcel.readInt() != 0) parcel.readInt() else null, // syncRetryCount
                parcel.readString()!!, // syncFaildCase
                parcel.readString()!!, // createTime
                parcel.readString()!!, // updateTime
                parcel.readString()!!, // creator
                parcel.readString()!!  // updater
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the Parcel machinery to
         * fill.
         */
        override fun newArray(size: Int): Array<AppListRecord?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppListRecord> = Creator()
    }
}
