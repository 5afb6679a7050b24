/*
 * Describes one page of a view stack (tabs, header, views, tab bar choice and navigation item) and
 * copies it through an Android Parcel. writeToParcel emits the fields in declaration order and
 * puts an int flag before each nullable one. Lists also carry a count before their elements, and
 * nested objects write themselves inline and are rebuilt by their own CREATOR. The parcel
 * constructor must read the same sequence, since one mismatch shifts every later read.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class ViewStackPage(
    var navigationTabs: List<NavigationItem>? = null,
    var header: StackHeader? = null,
    var views: List<StackViewItem<Any>>? = null,
    var allowCollapsedDisplay: Boolean = false,
    var tabBarItem: TabBarType? = null,
    var navigationItem: NavigationItem? = null
) : Parcelable {
    /**
     * Named arguments are still evaluated in the order written, which matches the write order in
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        navigationTabs = parcel.readInt().let {
            if (it == 0) null else {
                // The count is taken from the parcel as it stands. For example, flag 1 and count 2
                // are followed by two NavigationItem records.
                val count = parcel.readInt()
                val list = ArrayList<NavigationItem>(count)
                repeat(count) {
                    list.add(NavigationItem.CREATOR.createFromParcel(parcel))
                }
                list
            }
        },
        header = parcel.readInt().let {
            if (it == 0) null else {
                StackHeader.CREATOR.createFromParcel(parcel)
            }
        },
        views = parcel.readInt().let {
            if (it == 0) null else {
                val count = parcel.readInt()
                val list = ArrayList<StackViewItem<Any>>(count)
                repeat(count) {
                    // CREATOR returns a StackViewItem without a known type argument, so this cast
                    // is unchecked and the element's payload type is not verified here.
                    @Suppress("UNCHECKED_CAST")
                    list.add(StackViewItem.CREATOR.createFromParcel(parcel) as StackViewItem<Any>)
                }
                list
            }
        },
        allowCollapsedDisplay = parcel.readInt() != 0,
        tabBarItem = parcel.readInt().let {
            if (it == 0) null else {
                // valueOf throws IllegalArgumentException if the stored name matches no constant.
                TabBarType.valueOf(parcel.readString()!!)
            }
        },
        navigationItem = parcel.readInt().let {
            if (it == 0) null else {
                NavigationItem.CREATOR.createFromParcel(parcel)
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        navigationTabs.also { it ->
            if (it == null) {
                parcel.writeInt(0)
            } else {
                // non-null marker, then the element count
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                // Each element follows the previous one with no separator, so what it writes must
                // match exactly what its CREATOR reads.
                it.forEach { it ->
                    it.writeToParcel(parcel, flags)
                }
            }
        }
        header.also { it ->
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        views.also { it ->
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { it ->
                    it.writeToParcel(parcel, flags)
                }
            }
        }
        // This field is always written and has no null flag, because it is non-null.
        parcel.writeInt(if (allowCollapsedDisplay) 1 else 0)
        tabBarItem?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: run {
            parcel.writeInt(0)
        }
        navigationItem.also { it ->
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Constant names are written with writeString, so renaming one breaks reading parcels written
     * before the rename.
     */
    enum class TabBarType {
        search,
        favorites,
        playlist,
        sourcelist
    }

    companion object CREATOR : Parcelable.Creator<ViewStackPage> {
        override fun createFromParcel(parcel: Parcel): ViewStackPage {
            return ViewStackPage(parcel)
        }

        override fun newArray(size: Int): Array<ViewStackPage?> {
            return arrayOfNulls(size)
        }
    }
}
