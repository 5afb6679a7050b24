/*
 * Shows a device name, passed in the arguments under "device-name", in the connect layout; the
 * host context must implement ConnectTask or attaching throws.
 */
package app.connect2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldelin.aremote.R;

import app.alert.BaseFragment;

public class DeviceNameFragment extends BaseFragment {
    public String mDeviceName;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Any host that is not a ConnectTask makes onAttach throw a RuntimeException, so the
        // fragment never runs without one.
        if (!(context instanceof ConnectTask)) {
            throw new RuntimeException(context + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            this.mDeviceName = bundle2.getString("device-name");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.v2_fragment_connect, viewGroup, false);
        TextView textView = (TextView) inflate.findViewById(R.id.deviceName);
        String str = this.mDeviceName;
        // Missing arguments or a missing key leave mDeviceName null, and an empty text is shown
        // instead of "null".
        if (str == null) {
            str = "";
        }
        textView.setText(str);
        return inflate;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }
}
