package com.peldelin.aremote.appv2.remote.model

import android.os.Parcelable

import java.util.ArrayList

import kotlinx.parcelize.Parcelize

/**
 * Parcelize serializes every constructor property, so each new field needs a Parcelable-supported
 * type.
 */
@Parcelize
data class FilterRow(
    val criteria: Int,
    val criteriaName: String,
    val valuesTitle: String,
    val selectableValues: ArrayList<FilterSelectableValue>
) : Parcelable {

    /**
     * Only isSelected is a var, so selection can be toggled in place on the stored instance.
     */
    @Parcelize
    data class FilterSelectableValue(
        val id: String?,
        val name: String,
        val sortName: String,
        val isAllSelected: Boolean,
        var isSelected: Boolean
    ) : Parcelable
}
