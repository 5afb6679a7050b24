package app.alert

import android.content.Context
import dialogs.ErrorDialogs
import errors.ErrorType

/**
 * The request-failure toast (dialogs.ErrorDialogs.showError) for a screen's context; nothing when
 * the screen has no context any more (a fragment already detached).
 */
fun Context?.showError(errorType: ErrorType) {
    if (this != null) {
        ErrorDialogs.showError(this, errorType)
    }
}
