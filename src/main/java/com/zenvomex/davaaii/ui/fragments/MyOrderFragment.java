/*
 * Shows the signed-in user's orders as a vertical list, loads them from the server, opens a
 * tracking screen when an order is tapped and reloads the list when that screen returns OK. The
 * list object mTrackOrderResults is shared by reference with the adapter, so every load clears and
 * refills it in place and then notifies the adapter. In onCreateView, initLayout must run before
 * updateViews because updateViews uses mRecyclerView. The adapter must exist before the fetch
 * starts, because the response callback notifies it.
 */
package com.zenvomex.davaaii.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenvomex.davaaii.R;
import com.zenvomex.davaaii.adapter.MyOrderAdapter;
import com.zenvomex.davaaii.baseclass.TrackingFragment;
import com.zenvomex.davaaii.config.Config;
import com.zenvomex.davaaii.network.RequestGenerator;
import com.zenvomex.davaaii.network.ResponseListener;
import com.zenvomex.davaaii.pojo.TrackOrder;
import com.zenvomex.davaaii.pojo.UserRegister;
import com.zenvomex.davaaii.ui.activities.TrackOrderActivity;
import com.zenvomex.davaaii.utils.DividerItemDecoration;
import com.google.gson.Gson;

import java.util.ArrayList;

public class MyOrderFragment extends TrackingFragment implements View.OnClickListener{

    /**
     * This same instance is handed to the adapter and is never reassigned, so changing its
     * contents is how new data reaches the list.
     */
    private ArrayList<TrackOrder.TrackOrderResult> mTrackOrderResults = new ArrayList<>();
    private MyOrderAdapter myOrderAdapter;
    private RecyclerView mRecyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_order, container, false);
        initLayout(view);
        updateViews();
        fetchDataFromServer();
        return view;
    }

    private void initLayout(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
    }

    private void updateViews() {
        // The fragment itself is passed in and implements View.OnClickListener; its onClick acts
        // only on views tagged with a TrackOrderResult.
        myOrderAdapter = new MyOrderAdapter(this, mTrackOrderResults);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(myOrderAdapter);
        mRecyclerView.setLayoutManager(llm);
    }



    private void fetchDataFromServer() {
        UserRegister user = UserRegister.getUser(getActivity());
        // The request URL is Config.URL_TRACK_ORDER with the user's id appended directly to it.
        RequestGenerator.makeGetRequest(getActivity(), Config.URL_TRACK_ORDER+user.getId(), true, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    TrackOrder trackOrder = gson.fromJson(response, TrackOrder.class);
                    // Clearing first makes a reload replace the list instead of appending, so
                    // orders are not duplicated when onActivityResult fetches again.
                    mTrackOrderResults.clear();
                    mTrackOrderResults.addAll(trackOrder.getTrackOrderResult());
                    myOrderAdapter.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.toast_please_try_again, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    @Override
    public void onClick(View v) {

        // Clicks on views without a TrackOrderResult tag are ignored.
        if(v.getTag() instanceof TrackOrder.TrackOrderResult){
            TrackOrder.TrackOrderResult trackOrderResult = (TrackOrder.TrackOrderResult) v.getTag();
            Intent intent = new Intent(getActivity(), TrackOrderActivity.class);
            // The extra key is the simple class name, so the receiving screen must read it with
            // that same key.
            intent.putExtra(TrackOrder.TrackOrderResult.class.getSimpleName(),trackOrderResult);
            startActivityForResult(intent, TrackOrderActivity.REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only when the tracking screen finishes with RESULT_OK for this request
        // code and returns a non-null intent.
        if (resultCode == Activity.RESULT_OK && requestCode ==
                TrackOrderActivity.REQUEST_CODE && data!=null) {
            fetchDataFromServer();
        }
    }
}
