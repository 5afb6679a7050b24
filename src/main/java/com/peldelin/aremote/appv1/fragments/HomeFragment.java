/*
 * Shows the streaming services that are logged in on the remote, using ServiceListAdapter plus a
 * flag from the host MainActivity that decides whether to show the rating prompt. When the remote
 * reports no logged-in services, onCreateView shows an adapter given null and sends a status
 * request; otherwise updateServices builds the list at once. A ReceiverDispatcher is registered
 * for the streamingServicesStatus broadcast in onResume and unregistered in onPause.
 * updateServices can be called again at any time to rebuild the list.
 */
package com.peldelin.aremote.appv1.fragments;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.ReceiverDispatcher;
import app.connect.DeviceSession;
import app.ui.BaseFragment;
import app.ui.HomeInteractionListener;
import app.ui.MultiResultCallback;
import app.ui.adapters.ServiceListAdapter;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.PacketResponseHandler;

import logging.Logger2;

public class HomeFragment extends BaseFragment {

    public static final int DEFAULT_VALUE = 0;
    public HomeInteractionListener interactionListener;
    public RecyclerView recyclerView;
    /**
     * The receiver is built once in the constructor, so the same instance is both registered and
     * unregistered. unregisterReceiver only matches the exact object that was registered.
     */
    public final ReceiverDispatcher receiver;

    public HomeFragment() {
        super();
        receiver = new ReceiverDispatcher(4, this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement HomeInteractionListener. Later code also casts it to
        // MainActivity, so the host must be that activity as well.
        if (context instanceof HomeInteractionListener) {
            interactionListener = (HomeInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_list, container, false);

        // Set the adapter
        View rview = view.findViewById(R.id.list);
        if (rview instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) rview;

            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            // showRating stays false while no listener is attached.
            boolean showRating = false;
            if (this.interactionListener != null)
                showRating = ((MainActivity)this.interactionListener).shouldShowRatingDialog();

            ServiceListAdapter adapter = new ServiceListAdapter(getContext(), null, showRating, interactionListener);

            recyclerView.setAdapter(adapter);
        }

        // No services are known yet, so the status is requested with command 33280 and no body.
        // The adapter above holds null until the list is rebuilt.
        if (DeviceSession.instance.remote.getLoggedInServices().size() == 0)
        {
            // Ask the remote for the streaming services status
            RemoteSync remote = DeviceSession.instance.remote;
            MultiResultCallback callback = new MultiResultCallback(2, this);
            Logger2.d("RemoteSync", "requestStreamingServicesStatusUpdate: ");
            remote.sendCommand(33280, null, new PacketResponseHandler(remote, callback, 6));
        }
        else
        {
            updateServices();
        }

        return view;
    }

    /** updateServices under the name the streaming services status receiver calls. */
    public final void refreshContent()
    {
        updateServices();
    }

    public final void updateServices()
    {
        DeviceSession.instance.remote.getLoggedInServices();


        boolean showRating = false;
        if (this.interactionListener != null)
            showRating = ((MainActivity)this.interactionListener).shouldShowRatingDialog();

        // A new adapter is built on every call, so the list reflects the services as they are at
        // that moment.
        ServiceListAdapter adapter = new ServiceListAdapter(getContext(), DeviceSession.instance.remote.getLoggedInServices(), showRating, interactionListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();

        // This must pair with the registration in onResume, since unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        getContext().unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.peldelin.remote.streamingServicesStatus");
        getContext().registerReceiver(receiver, filter);
    }


    @Override
    public void onDetach() {
        interactionListener = null;

        super.onDetach();
    }

    @Override
    public String getTitle() {
        return getString(R.string.home_title);
    }
}
