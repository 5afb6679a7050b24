/*
 * Shows an error dialog for a request result. Kind 0 only shows the dialog, while any other kind
 * first hides the owner's loading indicator. The value must be null, as the `Void` cast requires.
 */
package app.ui;

import dialogs.ErrorDialogs;
import errors.ErrorType;

import com.peldelin.aremote.appv1.remote.ResultCallback;

/**
 * Reports request failures to the user
 */
public final class ResponseFailureCallback implements ResultCallback {

  public final int kind;

  public final AudioDeviceFragment owner;

  public ResponseFailureCallback(AudioDeviceFragment owner, int paramId) {
    this.kind = paramId;
    this.owner = owner;
  }

  @Override
  public void onResult(ErrorType error, Object value) {
    Void nullValue = (Void) value;
    switch (kind)
    {
      case 0 :
        ErrorDialogs.showResult(owner.getContext(), error );
        break;
      default :
        owner.hideLoading() ;
        ErrorDialogs.showResult(owner.getContext() ,error);
        break;
    }
  }
}
