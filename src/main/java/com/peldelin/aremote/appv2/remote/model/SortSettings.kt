/*
 * Describes how a sort view is configured: its mode, its titles, the names of the available
 * criteria, and the active criteria as SortItem entries. Derived properties decide from the mode
 * whether the optional sort toggle is offered and whether the sort table is enabled. Parceling
 * follows a fixed field order: nullable booleans go as a presence flag plus a value, and the
 * criteria list goes as a count followed by each item. The private Parcel constructor reads
 * everything back in the same order as writeToParcel, so the two must always be edited together.
 */
package com.peldelin.aremote.appv2.remote.model

data class SortSettings(val canSortView: SortViewMode = SortViewMode.none,
                    val sortCategoryTitle: String?=null,
                    val sortOptionalString:String?=null,
                    var sortOptionActive: Boolean = false,
                    val canSortGrouping:Boolean=false,
                    var sortGroupingActive: Boolean?=null,
                    val sortGroupingOptionTitle: String?=null,
                    val sortAvailableCriterias: ArrayList<String>,
                    val sortSingleCriteriaOnly: Boolean?=null,
                    val sortCriterias: ArrayList<SortItem>,
                    val canRevertCriterias: Boolean=false,
                    val saveForAllButtonTitle: String?=null,
                    val revertButtonTitle: String?=null,
                    val bakeButtonTitle: String?=null,
                        val addCriteriaButtonTitle: String?=null
) :android.os.Parcelable{
    /**
     * Only the optionalBakeable mode counts as bakeable.
     */
    val isBakable:Boolean
    get() = canSortView==SortViewMode.optionalBakeable

    /**
     * This is true for optional and optionalBakeable, the two modes in which the user can switch
     * sorting on or off.
     */
    val isSortOptionAvailable:Boolean
        get() = when(canSortView){
            SortViewMode.optional->true
            SortViewMode.optionalBakeable->true
            else->false
        }

    /**
     * With always the table is enabled whatever sortOptionActive says; with optional and
     * sortOptionActive false it is disabled; none gives false.
     */
    val isSortTableEnabled:Boolean
        get() = when(canSortView){
            SortViewMode.always->true
            SortViewMode.optional, SortViewMode.optionalBakeable->sortOptionActive
            else->false
        }

    /**
     * The mode is parceled by its constant name and restored with valueOf, so renaming a constant
     * makes reading a parcel that holds the old name throw.
     */
    enum class SortViewMode {none,always,optional,optionalBakeable}


    override fun describeContents()=0
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(this.canSortView.name)
        dest.writeString(this.sortCategoryTitle)
        dest.writeString(this.sortOptionalString)
        dest.writeInt(if (this.sortOptionActive) 1 else 0)
        dest.writeInt(if (this.canSortGrouping) 1 else 0)
        // Nullable booleans: 0 for null, else 1 followed by the value
        this.sortGroupingActive.apply { if (this==null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (this) 1 else 0) } }
        dest.writeString(this.sortGroupingOptionTitle)
        dest.writeStringList(this.sortAvailableCriterias)
        this.sortSingleCriteriaOnly.apply { if (this==null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (this) 1 else 0) } }
        // The count is written first so the reader knows how many SortItem records follow, since
        // they have no terminator.
        dest.writeInt(this.sortCriterias.size)
        for (sortItem in this.sortCriterias)
            sortItem.writeToParcel(dest,flags)
        dest.writeInt(if (this.canRevertCriterias) 1 else 0)
        dest.writeString(this.saveForAllButtonTitle)
        dest.writeString(this.revertButtonTitle)
        dest.writeString(this.bakeButtonTitle)
        dest.writeString(this.addCriteriaButtonTitle)
    }

    class SortItem(var criteriaIndex:Int,var ascending:Boolean):android.os.Parcelable {
        override fun describeContents()=0
        override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
            dest.writeInt(criteriaIndex)
            dest.writeInt(if (ascending) 1 else 0)
        }

        /**
         * Any nonzero int read back counts as ascending, which mirrors the 1 or 0 written above.
         */
        private constructor(parcel: android.os.Parcel) : this(parcel.readInt(),parcel.readInt()!=0)
        companion object CREATOR : android.os.Parcelable.Creator<SortItem> {
            override fun createFromParcel(parcel: android.os.Parcel) = SortItem(parcel)
            override fun newArray(size: Int): Array<SortItem?> = arrayOfNulls(size)
        }

    }

    /**
     * The arguments follow the constructor's parameter order, which is also the write order, and
     * the !! throws if the mode string is null.
     */
    private constructor(parcel: android.os.Parcel):this(parcel.readString().let { SortViewMode.valueOf(it!!) },
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()!=0,
            parcel.readInt()!=0,
            if (parcel.readInt()==0) null else parcel.readInt()!=0,
            parcel.readString(),
            parcel.createStringArrayList()!!,
            if (parcel.readInt()==0) null else parcel.readInt()!=0,
            parcel.readInt().let { count -> ArrayList<SortItem>(count).also { list -> repeat(count) { list.add(SortItem.CREATOR.createFromParcel(parcel)) } } },
            parcel.readInt()!=0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    companion object CREATOR : android.os.Parcelable.Creator<SortSettings> {
        override fun createFromParcel(parcel: android.os.Parcel): SortSettings { return SortSettings(parcel) }
        override fun newArray(size: Int): Array<SortSettings?> { return arrayOfNulls(size) }
    }

}
