/*
 * Shows an error dialog for a request result, chosen by a fixed kind. Kind 1 only shows the
 * dialog. Kind 0 and any other kind first hide the owner's loading indicator.
 */
package app.ui;

import dialogs.ErrorDialogs;
import errors.ErrorType;

import com.peldelin.aremote.appv1.remote.ResultCallback;

/**
 * Reports request errors to the user
 */
public final class ResponseErrorCallback implements ResultCallback {

  public final int kind;
  public final AudioDeviceFragment owner;

  public ResponseErrorCallback(AudioDeviceFragment owner, int paramId) {
    this.kind = paramId;
    this.owner = owner;
  }

  public void reportError(ErrorType error) {
    switch (kind) {
      case 0 :
        owner.hideLoading() ;
        ErrorDialogs.showResult(owner.getContext(), error );
        break;
      case 1 :
        ErrorDialogs.showResult(owner.getContext() ,error);
        break;
      default :
        owner.hideLoading() ;
        ErrorDialogs.showResult( owner.getContext(),error );
        break;

    }
  }

  @Override
  public void onResult(ErrorType error, Object value) {
    // The result value is expected to be null; a non-null value that is not a `Void` would make
    // this cast throw.
    Void nullValue = (Void) value;
    reportError(error);
  }
}
