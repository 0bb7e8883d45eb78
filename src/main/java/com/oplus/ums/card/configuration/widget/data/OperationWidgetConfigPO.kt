/*
 * Holds one operation widget configuration record and makes it Parcelable so it can travel between
 * Android components. writeToParcel writes every constructor field in declaration order, and
 * ParcelCreator reads them back in exactly that order to rebuild an equal instance. CREATOR in the
 * companion object is the entry point Android uses to unparcel it.
 */
package com.oplus.ums.card.configuration.widget.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Unset identifiers and orders default to -1 and text fields default to empty strings, so a record
 * built from partial data still has non-null values for every field.
 */
data class OperationWidgetConfigPO(
    val groupId: Int = -1,
    val groupTitle: String = "",
    val groupIcon: String = "",
    val groupOrder: Int = -1,
    val type: Int = -1,
    val name: String = "",
    val desc: String = "",
    val preview: String = "",
    val previewSw480: String = "",
    val size: Int = 2,
    val orderInGroup: Int = 0,
    val packageName: String = "",
    val componentName: String = "",
    val category: Int = 5,
    val resizable: Boolean = false,
    val operatingIcon: Int = 1,
    val displayArea: Int = 0,
    val minWidth: Int = 0,
    val minHeight: Int = 0,
    val loadingIcon: String = "",
    val loadingBgIcon: String = "",
    val reservedFlag: Int = 0,
    val defaultSubscribed: Int = 0,
    val protocol: Int = 1,
    val serviceId: String = "",
    val skeletonPicPath: String = "",
    val skeletonDarkPicPath: String = "",
    val loadFailPicPath: String = "",
    val loadFailDp: String = "",
    val showTitle: Int = 0,
) : Parcelable {
    /**
     * Returns 0 because every field is an Int, String or Boolean, so no file descriptors are
     * written.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order must stay identical to the read order in createFromParcel. Inserting or
     * moving a field on only one side shifts every later read onto the wrong value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(groupId)
        out.writeString(groupTitle)
        out.writeString(groupIcon)
        out.writeInt(groupOrder)
        out.writeInt(type)
        out.writeString(name)
        out.writeString(desc)
        out.writeString(preview)
        out.writeString(previewSw480)
        out.writeInt(size)
        out.writeInt(orderInGroup)
        out.writeString(packageName)
        out.writeString(componentName)
        out.writeInt(category)
        // Parcel has no Boolean write here, so the flag is stored as 1 or 0. It is read back with
        // != 0, so any nonzero value becomes true.
        out.writeInt(if (resizable) 1 else 0)
        out.writeInt(operatingIcon)
        out.writeInt(displayArea)
        out.writeInt(minWidth)
        out.writeInt(minHeight)
        out.writeString(loadingIcon)
        out.writeString(loadingBgIcon)
        out.writeInt(reservedFlag)
        out.writeInt(defaultSubscribed)
        out.writeInt(protocol)
        out.writeString(serviceId)
        out.writeString(skeletonPicPath)
        out.writeString(skeletonDarkPicPath)
        out.writeString(loadFailPicPath)
        out.writeString(loadFailDp)
        out.writeInt(showTitle)
    }

    /**
     * Each String read uses !!, so a parcel that holds null at a string slot throws
     * NullPointerException. Parcels written by writeToParcel never hold such a null, since every
     * string field is non-null.
     */
    class ParcelCreator : Parcelable.Creator<OperationWidgetConfigPO> {
        override fun createFromParcel(parcel: Parcel): OperationWidgetConfigPO = OperationWidgetConfigPO(
            groupId = parcel.readInt(),
            groupTitle = parcel.readString()!!,
            groupIcon = parcel.readString()!!,
            groupOrder = parcel.readInt(),
            type = parcel.readInt(),
            name = parcel.readString()!!,
            desc = parcel.readString()!!,
            preview = parcel.readString()!!,
            previewSw480 = parcel.readString()!!,
            size = parcel.readInt(),
            orderInGroup = parcel.readInt(),
            packageName = parcel.readString()!!,
            componentName = parcel.readString()!!,
            category = parcel.readInt(),
            resizable = parcel.readInt() != 0,
            operatingIcon = parcel.readInt(),
            displayArea = parcel.readInt(),
            minWidth = parcel.readInt(),
            minHeight = parcel.readInt(),
            loadingIcon = parcel.readString()!!,
            loadingBgIcon = parcel.readString()!!,
            reservedFlag = parcel.readInt(),
            defaultSubscribed = parcel.readInt(),
            protocol = parcel.readInt(),
            serviceId = parcel.readString()!!,
            skeletonPicPath = parcel.readString()!!,
            skeletonDarkPicPath = parcel.readString()!!,
            loadFailPicPath = parcel.readString()!!,
            loadFailDp = parcel.readString()!!,
            showTitle = parcel.readInt(),
        )

        /**
         * Returns an array of size null slots for Parcel to fill.
         */
        override fun newArray(size: Int): Array<OperationWidgetConfigPO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OperationWidgetConfigPO> = ParcelCreator()
    }
}
