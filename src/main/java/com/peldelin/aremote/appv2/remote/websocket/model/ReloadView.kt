package com.peldelin.aremote.appv2.remote.websocket.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReloadView(
    var type : ViewType? = null,
    var id : Long? = null,
    var page : String? = null,
    var item : String? = null) : Parcelable
{
    enum class ViewType
    {
        // Constants are lowercase; renaming one changes the name() it reports.
        view, sourcelist, settings
    }
}
