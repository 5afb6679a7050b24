/*
 * Carries a filter criterion, its labels and its selectable values across Android Parcels. A row
 * writes its own fields, then a value count, then each value's fields inline. Reading follows the
 * same order, and the nested creator rebuilds each value.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

/**
 * writeToParcel and CREATOR carry every constructor property, so each new field needs a line on
 * both sides, in the same order.
 */
data class FilterRow(
    val criteria: Int,
    val criteriaName: String,
    val valuesTitle: String,
    val selectableValues: ArrayList<FilterSelectableValue>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(criteria)
        out.writeString(criteriaName)
        out.writeString(valuesTitle)
        // The count goes before the elements so that createFromParcel knows how many value records
        // to read. An empty list writes 0 and comes back as an empty list.
        out.writeInt(selectableValues.size)
        // Values are written inline with no type tag, so the reader must call
        // FilterSelectableValue.CREATOR directly.
        selectableValues.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<FilterRow> {
        override fun createFromParcel(parcel: Parcel): FilterRow {
            val criteria = parcel.readInt()
            val criteriaName = parcel.readString()
            val valuesTitle = parcel.readString()
            val size = parcel.readInt()
            // Reads exactly size records in order. For example, size 3 reads three records of five
            // fields each, back to back.
            val values = ArrayList<FilterSelectableValue>(size).apply { repeat(size) { add(FilterSelectableValue.CREATOR.createFromParcel(parcel)) } }
            return FilterRow(criteria, criteriaName, valuesTitle, values)
        }

        override fun newArray(size: Int): Array<FilterRow?> = arrayOfNulls(size)
    }

    data class FilterSelectableValue(
        val id: String?,
        val name: String,
        val sortName: String,
        val isAllSelected: Boolean,
        var isSelected: Boolean
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(name)
            out.writeString(sortName)
            // Booleans are written as 1 or 0, and the creator reads any nonzero value as true.
            out.writeInt(if (isAllSelected) 1 else 0)
            out.writeInt(if (isSelected) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<FilterSelectableValue> {
            override fun createFromParcel(parcel: Parcel): FilterSelectableValue = FilterSelectableValue(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0)

            override fun newArray(size: Int): Array<FilterSelectableValue?> = arrayOfNulls(size)
        }
    }
}
