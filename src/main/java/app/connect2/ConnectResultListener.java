/*
 * Turns the pairing outcome into the next step on the connect screen. Success adds a PIN entry
 * fragment that carries the protocol string, NeedAccountLogin hands off to account login, and any
 * other error shows an error dialog. The loading dialog is dismissed first in every case.
 */
package app.connect2;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.connection.ConnectActivity;

import errors.ErrorType;
import dialogs.ErrorDialogs;

public final class ConnectResultListener {
    public final ConnectActivity activity;

    public ConnectResultListener(ConnectActivity connectActivity) {
        this.activity = connectActivity;
    }

    public final void showResult(ErrorType errorType, String str) {
        ConnectActivity connectActivity = this.activity;
        ConnectActivity.dismissLoadingDialog(connectActivity);
        if (errorType == ErrorType.Success) {
            PinAuthFragment pinAuthFragment = new PinAuthFragment();
            Bundle bundle = new Bundle();
            // The protocol reaches PinAuthFragment through its arguments under ARG_PROTOCOL, which
            // it reads in onCreate; a null str leaves that field null.
            bundle.putString("ARG_PROTOCOL", str);
            pinAuthFragment.setArguments(bundle);
            FragmentManager fragmentManager = connectActivity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.content, pinAuthFragment, "detail");
            // Adding to the back stack lets the back key remove the PIN screen and return to the
            // previous content.
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (errorType == ErrorType.NeedAccountLogin) {
            connectActivity.onNeedAccountLogin(str);
        } else {
            ErrorDialogs.showResult(connectActivity, errorType);
        }
    }
}
