/*
 * Shows the user's past trips in an endlessly scrolling list. The endless adapter calls
 * onLoadMoreRequested, which uses the current item count as the offset and asks the presenter for
 * either the first or a later page. The presenter answers through showFirstPageTrips or
 * showOtherPageTrips. These update the TripsAdapter and tell the endless adapter whether more rows
 * may follow. mItems holds the adapter's list so Icepick can keep it across recreation and
 * onViewCreated can refill the adapter. The presenter is created in onCreate, re-attached in
 * onResume and destroyed in onDestroyView.
 */
package com.belravik.android.fragments.trips.trips_history;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belravik.android.R;
import com.belravik.android.activities.RootActivity;
import com.belravik.android.adapters.TripsAdapter;
import com.belravik.android.customui.DividerItemDecoration;
import com.belravik.android.data.Trip;
import com.belravik.android.fragments.RootFragment;
import com.belravik.android.utility.DebugUtility;
import com.rockerhieu.rvadapter.endless.EndlessRecyclerViewAdapter;

import icepick.State;

import java.util.ArrayList;

public class TripsHistoryFragment extends RootFragment implements
        EndlessRecyclerViewAdapter.RequestToLoadMoreListener, TripsHistoryMvp.View {

    public static final String TAG = TripsHistoryFragment.class.getName();

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.backImageView)
    ImageView backImageView;
    private TripsAdapter mTripsAdapter = new TripsAdapter();
    private EndlessRecyclerViewAdapter mEndlessRecyclerViewAdapter;
    private TripsHistoryPresenter mPresenter;
    /**
     * Restored by the generated Icepick helper. Once restored into the adapter, the next load
     * request uses the restored item count as its offset rather than asking for page one.
     */
    @State
    ArrayList<Trip> mItems;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_trips_history;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new TripsHistoryPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DebugUtility.logTest(TAG, "onViewCreated");
        DebugUtility.logTest(TAG, "mItems == null " + (mItems == null));
        if (mItems != null) {
            DebugUtility.logTest(TAG, "mItems size " + mItems.size());
        }

        // A null or empty restored list is skipped, leaving the adapter empty so the first load
        // request fetches page one.
        if (mItems != null && !mItems.isEmpty()) {
            mTripsAdapter.setItems(mItems);
        }

        // Wraps mTripsAdapter. The endless adapter calls onLoadMoreRequested on this fragment and
        // shows list_item_loading while waiting.
        mEndlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(getActivity(), mTripsAdapter, this, R.layout.list_item_loading, true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.message_list_divider, getResources().getDimensionPixelSize(R.dimen.defulat_big_padding_left_right), 0));
        mRecyclerView.setAdapter(mEndlessRecyclerViewAdapter);
        if (backImageView != null) {
            // Runs later from the view's message queue. The arrow is visible only when the host
            // reports a fragment in its back stack, and the cast requires the host activity to be
            // a RootActivity.
            backImageView.post(() -> backImageView.setVisibility(((RootActivity) getActivity()).haveFragmentInBackStack() ? View.VISIBLE : View.INVISIBLE));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mPresenter != null) {
            mPresenter.onResume(this);
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is destroyed before the base class releases the view.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.backImageView)
    void back() {
        getActivity().onBackPressed();
    }

    @Override
    public void onLoadMoreRequested() {
        DebugUtility.logTest(TAG, "onLoadMoreRequested");
        // The adapter's item count is the offset. A count of 0 requests page one; for example, 20
        // loaded trips request the page starting at offset 20.
        int offset = mTripsAdapter.getItemCount();
        if (offset > 0) {
            mPresenter.loadOtherPageTrips(offset);
        } else {
            mPresenter.loadFirstPageTrips();
        }
    }

    @Override
    public void showFirstPageTrips(ArrayList<Trip> data) {
        DebugUtility.logTest(TAG, "showFirstPageTrips");
        mTripsAdapter.setItems(data);
        // A non-empty page tells the endless adapter more may follow; an empty page makes it stop
        // requesting more.
        if (data.size() > 0) {
            mEndlessRecyclerViewAdapter.onDataReady(true);
        } else {
            mEndlessRecyclerViewAdapter.onDataReady(false);
        }
        // Keeps the @State field pointing at the adapter's current list so it is saved with the
        // fragment.
        mItems = mTripsAdapter.getItems();
    }

    @Override
    public void showOtherPageTrips(ArrayList<Trip> data) {
        DebugUtility.logTest(TAG, "showOtherPageTrips");
        // Appends to the existing rows instead of replacing them; the empty-page rule is the same
        // as in showFirstPageTrips.
        mTripsAdapter.addItems(data);
        if (data.size() > 0) {
            mEndlessRecyclerViewAdapter.onDataReady(true);
        } else {
            mEndlessRecyclerViewAdapter.onDataReady(false);
        }
        mItems = mTripsAdapter.getItems();
    }

}
