package app.stack

/**
 * What the floating stack header (HeaderOverlayController) asks of the list's adapter: whether the
 * list starts with the header rows.
 */
interface HeaderDataSource {
    fun hasHeader(): Boolean
}
