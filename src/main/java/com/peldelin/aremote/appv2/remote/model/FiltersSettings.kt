/*
 * Holds the rule and filter settings (flags, a selected compound with its options, rule rows,
 * filter rows and button titles) and moves them through an Android Parcel. Each nested type writes
 * its own fields straight into the same parcel rather than as a tagged Parcelable, and its CREATOR
 * reads them back in place. The reader must therefore consume fields in exactly the order the
 * writer emits them. Booleans travel as ints, and each list is sent as its size followed by its
 * elements.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class FiltersSettings(
    val hasRules: Boolean,
    val rulesCompound: RulesCompound,
    val rulesRows: ArrayList<RulesRow>,
    val addRuleButtonTitle: String,
    val hasFilters: Boolean,
    val singleFilter: Boolean,
    val filtersRows: ArrayList<FiltersRow>,
    val addFilterButtonTitle: String? = null
) : Parcelable
{
    // Reads fields in the same order that writeToParcel writes them. Swapping any two reads shifts
    // every read after it onto the wrong bytes.
    companion object CREATOR : Parcelable.Creator<FiltersSettings> {
        override fun createFromParcel(parcel: Parcel): FiltersSettings {

            // Any nonzero int counts as true, so the 1 written for true round-trips, and 0 is the
            // only value that gives false.
            var rOut = when (parcel.readInt()) {
                0 -> false
                else -> true
            }
            // RulesCompound was written inline by its own writeToParcel, so its CREATOR is called
            // directly here and reads its id, count and entries from this position.
            var rc: RulesCompound = RulesCompound.CREATOR.createFromParcel(parcel)
            val rrsize = parcel.readInt()
            // The count comes first and then that many rows are read. For example, a count of 2
            // reads two RulesRow records, and a count of 0 gives an empty list without reading
            // anything more.
            var rrList = ArrayList<RulesRow>(rrsize).apply { (0 until rrsize).forEach { add(RulesRow.CREATOR.createFromParcel(parcel)) } }
            var rbTitle = parcel.readString()
            var hasF = when (parcel.readInt()) {
                0 -> false
                else -> true
            }
            var sF = when (parcel.readInt()) {
                0 -> false
                else -> true
            }
            val frsize = parcel.readInt()
            var frList = ArrayList<FiltersRow>(frsize).apply { (0 until frsize).forEach { add(FiltersRow.CREATOR.createFromParcel(parcel)) } }
            // The optional filter button title was written last, so it is read last.
            var fbTitle = parcel.readString()
            return FiltersSettings(rOut, rc, rrList, rbTitle, hasF, sF, frList, fbTitle)
        }

        override fun newArray(size: Int): Array<FiltersSettings?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Booleans are written as 1 or 0 to match the int reads in createFromParcel.
        out.writeInt(when(hasRules) { true -> 1 else -> 0 })
        rulesCompound.writeToParcel(out, flags)
        // The size goes before the elements so that the reader knows how many RulesRow records to
        // read before the button title.
        out.writeInt(rulesRows.size)
        rulesRows.forEach { it.writeToParcel(out, flags) }
        out.writeString(addRuleButtonTitle)
        out.writeInt(when(hasFilters) { true -> 1 else -> 0 })
        out.writeInt(when(singleFilter) { true -> 1 else -> 0 })
        out.writeInt(filtersRows.size)
        filtersRows.forEach {it.writeToParcel(out, flags) }
        out.writeString(addFilterButtonTitle)
    }

    // Stored as two strings, name then value, with no length prefix of its own.
    data class FiltersRow(val name: String, val value: String) : Parcelable
    {
        companion object CREATOR : Parcelable.Creator<FiltersRow> {
            override fun createFromParcel(parcel: Parcel): FiltersRow {
                return FiltersRow(
                    name = parcel.readString(),
                    value = parcel.readString()
                )
            }
            override fun newArray(size: Int): Array<FiltersRow?> {
                return arrayOfNulls(size)
            }
        }
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            out.writeString(value)
        }
    }

    // The criteria is written inline by RuleCriteria's own writeToParcel, followed by value. Its
    // layout therefore depends on RuleCriteria reading exactly what it writes.
    data class RulesRow(val criteria: RuleCriteria, val value: String) : Parcelable
    {
        companion object CREATOR : Parcelable.Creator<RulesRow> {
            override fun createFromParcel(parcel: Parcel): RulesRow = RulesRow(
                RuleCriteria.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
            override fun newArray(size: Int): Array<RulesRow?> = arrayOfNulls(size)
        }
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            criteria.writeToParcel(out, flags)
            out.writeString(value)
        }
    }

    // Laid out as the selected id, then a count, then that many RuleAvailableCompound records.
    data class RulesCompound(val selectedId: String, val availableCompounds: ArrayList<RuleAvailableCompound>) : Parcelable
    {
        companion object CREATOR : Parcelable.Creator<RulesCompound> {
            override fun createFromParcel(parcel: Parcel): RulesCompound
            {
                var sId = parcel.readString()
                val arCSize = parcel.readInt()
                val arCList = ArrayList<RuleAvailableCompound>(arCSize).apply { (0 until arCSize).forEach { add(RuleAvailableCompound.CREATOR.createFromParcel(parcel)) }}
                return RulesCompound(sId, arCList)
            }
            override fun newArray(size: Int): Array<RulesCompound?> = arrayOfNulls(size)
        }
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(selectedId)
            out.writeInt(availableCompounds.size)
            availableCompounds.forEach { it.writeToParcel(out, flags) }
        }
    }

    // Laid out as two strings, id then name, which the CREATOR reads back in that order.
    data class RuleAvailableCompound(val id: String, val name: String) : Parcelable
    {
        companion object CREATOR : Parcelable.Creator<RuleAvailableCompound> {
            override fun createFromParcel(parcel: Parcel): RuleAvailableCompound
            {
                var id = parcel.readString()
                var name = parcel.readString()
                return RuleAvailableCompound(id, name)
            }
            override fun newArray(size: Int): Array<RuleAvailableCompound?> {
                return arrayOfNulls(size)
            }
        }
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(name)
        }
    }
}
