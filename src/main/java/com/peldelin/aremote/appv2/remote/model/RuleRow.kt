/*
 * Holds one rule condition (its criteria, the comparisons offered, the chosen comparison, the
 * constant type and its value slots) and carries it through an Android Parcel. writeToParcel
 * writes the fields in one fixed order, and CREATOR.createFromParcel must read them back in
 * exactly that order, because a Parcel has no field names. The nested AvailableComparison has its
 * own writer and creator, and RuleRow's methods call them once for each list entry. Nullable Longs
 * and the choice list are written behind an int flag, so the reader knows whether a value follows.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class RuleRow(
    val criteria: RuleCriteria,
    val availableComparisons: ArrayList<AvailableComparison>,
    var selectedComparison: String,
    val constantType: ConstantType,
    var integerValue: Long?,
    var integerValue2: Long?,
    var stringValue: String?,
    val enumValues: ArrayList<String>?,
    val enumChoices: ArrayList<Int>?,
) : Parcelable {
    
    /**
     * Written as id then name. The creator reads both back with !!, so it expects non-null strings
     * in that order.
     */
    data class AvailableComparison(val id: String, val name: String) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(name)
        }
        
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AvailableComparison> =
                object : Parcelable.Creator<AvailableComparison> {
                    override fun createFromParcel(parcel: Parcel): AvailableComparison =
                        AvailableComparison(parcel.readString()!!, parcel.readString()!!)
                    
                    override fun newArray(size: Int): Array<AvailableComparison?> =
                        arrayOfNulls(size)
                    
                }
        }
    }
    
    /**
     * Parcelled by name and restored with valueOf. Renaming a constant makes valueOf throw for a
     * parcel that holds the old name.
     */
    enum class ConstantType {
        integer,
        string,
        date,
        dateFromToday,
        singleChoice,
        multipleChoice,
    }
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RuleRow> = object : Parcelable.Creator<RuleRow> {
            // Each read mirrors one write in writeToParcel. For example, a null integerValue
            // leaves only a 0 flag, so the next readInt is already the flag for integerValue2.
            override fun createFromParcel(parcel: Parcel): RuleRow =
                RuleRow(
                    RuleCriteria.CREATOR.createFromParcel(parcel),
                    parcel.readInt().let { count ->
                        ArrayList<AvailableComparison>(count).apply {
                            // The count comes first; a count of 0 gives an empty list and reads
                            // nothing more for this field.
                            repeat(count) {
                                add(AvailableComparison.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readString()!!,
                    ConstantType.valueOf(parcel.readString()!!),
                    if(parcel.readInt() == 0) null else parcel.readLong(),
                    if(parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    if(parcel.readInt() == 0)
                        null
                    else
                        parcel.readInt().let { count ->
                            ArrayList<Int>(count).apply {
                                repeat(count) {
                                    add(parcel.readInt())
                                }
                            }
                        }
                )
            
            override fun newArray(size: Int): Array<RuleRow?> = arrayOfNulls(size)
        }
        
        const val COMPARISON_BETWEEEN = "between"
    }
    
    override fun describeContents(): Int = 0
    
    // Nullable values are preceded by a flag: 0 for null, 1 for present
    override fun writeToParcel(out: Parcel, flags: Int) {
        criteria.writeToParcel(out, flags)
        // The size is written before the entries so the reader knows how many AvailableComparison
        // records to consume.
        out.writeInt(availableComparisons.size)
        for (comparison in availableComparisons) {
            comparison.writeToParcel(out, flags)
        }
        out.writeString(selectedComparison)
        out.writeString(constantType.name)
        // A value of 5 is written as the int 1 followed by the long 5, while null is written as
        // the int 0 alone.
        integerValue.let {
            if (it == null)
                out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }
        integerValue2.let {
            if (it == null)
                out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }
        // writeString and writeStringList encode null themselves, and readString and
        // createStringArrayList return it, so these two fields need no extra flag.
        out.writeString(stringValue)
        out.writeStringList(enumValues)
        // The layout is flag, size, then each int: for example, [2, 4] becomes 1, 2, 2, 4 and null
        // becomes 0.
        enumChoices.let { choices ->
            if (choices == null)
                out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(choices.size)
                for (choice in choices) {
                    out.writeInt(choice)
                }
            }
        }
    }
    
}
