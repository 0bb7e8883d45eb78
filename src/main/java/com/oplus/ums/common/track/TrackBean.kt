/*
 * Carries four strings (track id, tag, data, path) across processes as an Android Parcelable. The
 * constructor reads them from a Parcel in the order writeToParcel writes them, and CREATOR
 * rebuilds instances through that constructor. Equality and hashing cover all four fields, so
 * equal beans hash alike.
 */
package com.oplus.ums.common.track

import android.os.Parcel
import android.os.Parcelable

class TrackBean(parcel: Parcel) : Parcelable {
    public val trackId: String
    public val tag: String
    public val data: String
    public val path: String

    /**
     * Reads must follow the write order in writeToParcel; a missing id or path makes the !! throw
     * NullPointerException.
     */
    init {
        // id and path are required; tag and data fall back to an empty string
        val id: String = parcel.readString()!!
        val tag: String = parcel.readString() ?: ""
        val data: String = parcel.readString() ?: ""
        val path: String = parcel.readString()!!
        trackId = id
        this.tag = tag
        this.data = data
        this.path = path
    }

    override fun hashCode(): Int {
        // Folds each field's hash in with multiplier 31, covering the same fields that equals
        // compares.
        return ((this.trackId.hashCode() * 31 + this.tag.hashCode()) * 31 + this.data.hashCode()) * 31 + this.path.hashCode()
    }

    override fun toString(): String {
        return "TrackBean(id=" + trackId + ", tag=" + tag + ", data=" + data + ", path=" + path + ")"
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(this.trackId)
        dest.writeString(this.tag)
        dest.writeString(this.data)
        dest.writeString(this.path)
    }

    override fun describeContents(): Int {
        // Zero, since no file descriptors are written.
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackBean) return false

        if (this.trackId != other.trackId) return false
        if (this.tag != other.tag) return false
        if (this.data != other.data) return false
        if (this.path != other.path) return false
        return true
    }

    public companion object {
        /**
         * Exposes CREATOR as a static field, which the Parcelable mechanism looks up by name.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<TrackBean> = (object : Parcelable.Creator<TrackBean> {
            override fun createFromParcel(parcel: Parcel): TrackBean {
                return TrackBean(parcel)
            }

            override fun newArray(size: Int): Array<TrackBean?> {
                return arrayOfNulls<TrackBean>(size)
            }
        })
    }
}
