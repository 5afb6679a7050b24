/*
 * Callbacks a host implements to receive a picked device, with a result function that ignores its
 * argument, and discovery errors.
 */
package app.connect2;

import app.bonjour.ResolvedService;
import errors.ErrorType;

public interface NetworkChooserListener {
    void onDeviceSelected(ResolvedService nsdServiceInfo, ErrorCheckLambda errorCheckLambda);

    void onError(ErrorType errorType);
}
