/*
 * Shows the repository's favorites in a list and keeps it in step with database changes. onAttach
 * requires the host to implement ListInteractionListener. onCreateView loads the items, builds a
 * HistoryListAdapter that reports clicks to the host, and registers a local receiver for
 * "NOTIFY_DATABASE_DID_CHANGE". On each such broadcast, refreshData reloads, tells the host
 * through onItemsChanged and toggles the empty view, after which the adapter receives the new
 * list. onDetach drops the host and unregisters the receiver.
 */
package text.voice.camera.translate.activities.saved.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core.HistoryItem;
import app.core.HistoryListAdapter;
import app.core.SpacingItemDecoration;

import text.voice.camera.translate.common.AppApplication;

import translateallpro.translate.translator.com.R;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the
 * {@link ListInteractionListener} interface.
 */
public class AllFragment extends Fragment {

    private ListInteractionListener listener;
    private HistoryListAdapter historyAdapter;

    private RelativeLayout emptyView;

    /**
     * Nothing in the class changes this, so the linear layout branch is the one used.
     */
    private int columnCount = 1;

    /**
     * refreshData replaces this reference rather than refilling it, so the adapter has to be given
     * the new list through setItems.
     */
    public List<HistoryItem> savedItems = new ArrayList<>();

    private BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // compareTo returning 0 means the action string equals the filter's action.
            if (intent.getAction().compareTo("NOTIFY_DATABASE_DID_CHANGE") == 0) {
                refreshData();
                // refreshData has already swapped savedItems, so the adapter is pointed at the
                // fresh list.
                historyAdapter.setItems(savedItems);
            }
        }
    };

    private void unregisterChangeReceiver() {
        if (changeReceiver != null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(changeReceiver);
    }

    private void registerChangeReceiver() {
        IntentFilter filter = new IntentFilter("NOTIFY_DATABASE_DID_CHANGE");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(changeReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saveditem_list, container, false);

        emptyView = view.findViewById(R.id.rlEmptyView);

        // Needs emptyView, so it must follow the findViewById above. The listener set in onAttach
        // also receives an initial onItemsChanged here.
        refreshData();

        Context context = view.getContext();
        RecyclerView recyclerView = view.findViewById(R.id.list);
        if (columnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
        }
        // Item clicks go straight to the host activity through the listener.
        historyAdapter = new HistoryListAdapter(savedItems, this.listener);
        recyclerView.setAdapter(historyAdapter);
        // Adds 32 spacing between rows.
        recyclerView.addItemDecoration(new SpacingItemDecoration(32));

        registerChangeReceiver();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ListInteractionListener) {
            listener = (ListInteractionListener) context;
        } else {
            // A host that doesn't implement the interface fails on attach, before any view is
            // built.
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }

        AppApplication.instance.analyticsTracker.trackScreen(this.getActivity(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;

        unregisterChangeReceiver();
    }

    public void refreshData() {
        // Loads the favorites as the fragment's contents.
        savedItems = AppApplication.instance.documentRepository.favorites();

        if (listener != null) {
            listener.onItemsChanged(savedItems);
        }

        // A null or empty result shows the empty view and hides nothing else; the list itself
        // stays in place.
        if (savedItems != null && savedItems.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public interface ListInteractionListener {
        void onItemClicked(HistoryItem item);

        void onItemsChanged(List<HistoryItem> items);
    }
}
