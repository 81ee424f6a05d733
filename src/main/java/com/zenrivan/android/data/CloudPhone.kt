/*
 * Holds one cloud phone record and makes it Parcelable by hand so it can travel in Intents or
 * Bundles. writeToParcel writes every field in constructor order, and the CREATOR companion's
 * createFromParcel reads them back in that same order, so the two methods must change together.
 * Nullable numbers and the nested Accredit are each preceded by an int flag, 0 for null and 1 for
 * present, and the reader checks that flag before reading the value.
 */
package com.zenrivan.android.data

import android.os.Parcel
import android.os.Parcelable
import com.zenrivan.android.api.model.Accredit

data class CloudPhone(
    var locationName: String?, //安装机房
    var businessJobResult: String?, //业务任务执行结果
    var businessJobUpdateTime: String?, //业务任务执行结果更新时间
    var businessStatus: String?, //业务状态
    var hardwareModel: String?, //  硬件型号
    val id: Int,
    val phoneId: Long?, //租赁的FServer 记录ID
    val instanceId: String?, //设备instanceID
    val sn: String?, //设备唯一标识SN，也是设备编号
    val idc: String?, //设备所属盒子的唯一标识IDC，链接码用
    val status: String?, //设备状态
    val thumbnail: String?, //截图名
    val idcName: String?, //盒子名
    val configurationName: String?, //设备规格参数
    val relationId: Long,
    val relationType: Int, //协同类型
    val remainingSeconds: Long, //按时长协同：剩余时间 | 按流量协同：剩余流量 (byte单位 )
    val accredit: Accredit?, //FServer的授权信息
    val expireTime: String?, //租期有效期
    val phoneTagId: Int,
    val phoneTagName: String?,
    val systemVersion: String?, //系统版本
    val owlId: Long,
    val originType: Int, //外显类型
    var isSelected: Boolean = false,//是否选中的
    val phoneAlias: String?,//云手机设备别名
    var specId: String?, //云手机规格ID
    var resourceType: String?, //云手机规格类型
    var specType: Int? //云手机协同类型
) : Parcelable {

    /**
     * Returns 0 because the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int = 0

    /**
     * Parcel stores no field names, so this write order must match the argument order in
     * createFromParcel exactly. A swap between two String fields would not fail and would silently
     * put each value in the wrong field. p1 is the flags value, passed on only to Accredit.
     */
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(locationName)
        parcel.writeString(businessJobResult)
        parcel.writeString(businessJobUpdateTime)
        parcel.writeString(businessStatus)
        parcel.writeString(hardwareModel)
        parcel.writeInt(id)
        // A null phoneId writes only the flag 0. A phoneId of 42 writes 1 and then 42.
        if (phoneId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(phoneId)
        }
        parcel.writeString(instanceId)
        parcel.writeString(sn)
        parcel.writeString(idc)
        parcel.writeString(status)
        parcel.writeString(thumbnail)
        parcel.writeString(idcName)
        parcel.writeString(configurationName)
        parcel.writeLong(relationId)
        parcel.writeInt(relationType)
        parcel.writeLong(remainingSeconds)
        // Accredit is written inline with no class name, so the reader must fetch Accredit's
        // CREATOR itself rather than using readParcelable.
        if (accredit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            accredit.writeToParcel(parcel, p1)
        }
        parcel.writeString(expireTime)
        parcel.writeInt(phoneTagId)
        parcel.writeString(phoneTagName)
        parcel.writeString(systemVersion)
        parcel.writeLong(owlId)
        parcel.writeInt(originType)
        // The Boolean is stored as 1 or 0, and the reader turns any non-zero value back into true.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeString(phoneAlias)
        parcel.writeString(specId)
        parcel.writeString(resourceType)
        // Uses the same null flag as phoneId, so a null specType costs a single int.
        if (specType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(specType!!)
        }
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when it rebuilds parcels.
     */
    companion object CREATOR : Parcelable.Creator<CloudPhone> {
        /**
         * Each positional argument maps to the constructor parameter at the same position.
         * Accredit is rebuilt through its CREATOR field, which is looked up by reflection.
         */
        override fun createFromParcel(parcel: Parcel): CloudPhone {
            return CloudPhone(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else (Accredit::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as Accredit,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Gives the framework a typed array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<CloudPhone?> {
            return arrayOfNulls(size)
        }

    }

}
