/*
 * Lists network services found by Bonjour discovery so one can be picked for connection. The host
 * activity must implement NetworkChooserListener and receives selections and errors. Discovery
 * runs from onResume until onPause, and NsdResolveListener gets its updates. Each update refreshes
 * the adapter and may resolve devices stored before, unless changeDeviceMode or connecting blocks
 * it.
 */
package app.connect2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.peldelin.aremote.R;
import com.welvovan.utils.ui.list.EmptyRecyclerView;

import java.util.ArrayList;

import unnamed.SwitchClickListener;
import discovery.Bonjour;
import app.alert.BaseFragment;
import logging.Logger2;
import app.ui2.MultiTypeAdapter;

public final class NetworkChooserFragment extends BaseFragment {

    /**
     * Set in onAttach and cleared in onDetach, so callbacks null-check it before use.
     */
    public NetworkChooserListener listener;
    /**
     * Created only when the list view exists; NsdResolveListener replaces its items on each
     * update.
     */
    public MultiTypeAdapter adapter;
    /**
     * True only while NsdResolveListener walks an update's services, so an overlapping update
     * skips reconnecting.
     */
    public boolean connecting;
    /**
     * When true, stored devices that are discovered are not reconnected automatically.
     */
    public boolean changeDeviceMode;
    /**
     * This single listener is passed to discovery on every resume, so updates reach this fragment.
     */
    public final NsdResolveListener serviceListener = new NsdResolveListener(this);


    @Override
    public final void onAttach(Context context) {
        Logger2.debug("NetworkChooserFragment", "onAttach");
        super.onAttach(context);

        if (context instanceof NetworkChooserListener) {
            this.listener = (NetworkChooserListener) context;

        } else {
            throw new RuntimeException(context + " must implement OnListFragmentInteractionListener");

        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Defaults to false when there are no arguments or the key is absent.
        changeDeviceMode = arguments != null ? arguments.getBoolean("ARG_CHANGE_DEVICE_MODE", false) : false;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.v2_fragment_networkchooser, viewGroup, false);
        EmptyRecyclerView emptyRecyclerView = (EmptyRecyclerView) inflate.findViewById(R.id.list);
        if (emptyRecyclerView != null) {

            emptyRecyclerView.setLayoutManager(new LinearLayoutManager(inflate.getContext()));

            View findViewById = inflate.findViewById(R.id.lytEmptyView);
            emptyRecyclerView.setEmptyView(findViewById);


            // The initial list is whatever Bonjour already holds; later discovery updates replace
            // it.
            ArrayList services = Bonjour.instance.getServices();

            // Row selections go to ServiceSelectionListener, which resolves the service so that
            // the result reaches the host.
            this.adapter = new MultiTypeAdapter(services, new ServiceSelectionListener(this));
            emptyRecyclerView.setAdapter(adapter);
        }

        TextView faqView = (TextView) inflate.findViewById(R.id.tvFAQ);
        faqView.setOnClickListener(new SwitchClickListener(3, this));
        return inflate;
    }

    @Override
    public final void onDetach() {
        Logger2.debug("NetworkChooserFragment", "onDetach");
        super.onDetach();
        this.listener = null;
    }

    @Override
    public final void onPause() {
        Bonjour helper = Bonjour.instance;
        if (helper != null) {
            // Discovery is stopped on each pause, so updates do not reach a fragment that is not
            // visible.
            helper.stopDiscovery();
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Discovery restarts each time the fragment becomes visible, using the same
        // serviceListener.
        Bonjour.instance.discoverServices(this.serviceListener);

    }

    public static final int fixedFlag;

    static {
        fixedFlag = 0;
    }
}
