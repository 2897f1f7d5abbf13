/*
 * Lists the user's tracked orders, one item_my_order row per TrackOrderResult. Each row shows the
 * prescription number, the result's own status and the status of the first entry in its Lstto
 * list. The row is tagged with its TrackOrderResult and clicks go to the owning MyOrderFragment,
 * which serves as the click listener and can read the tag to tell which order was chosen.
 */
package com.zenvomex.davaaii.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvomex.davaaii.R;
import com.zenvomex.davaaii.pojo.TrackOrder;
import com.zenvomex.davaaii.ui.fragments.MyOrderFragment;

import java.util.ArrayList;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {

    private MyOrderFragment mFragment;
    private ArrayList<TrackOrder.TrackOrderResult> mTrackOrderResults;

    public MyOrderAdapter(MyOrderFragment fragment, ArrayList<TrackOrder.TrackOrderResult> trackOrderResults) {
        mFragment = fragment;
        mTrackOrderResults = trackOrderResults;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The Context is taken from the parent, so the adapter needs no Context field of its own.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TrackOrder.TrackOrderResult trackOrderResult = mTrackOrderResults.get(position);
        // For example, id 42 shows as "Prescription #42".
        holder.mPrescriptionId.setText("Prescription #" + trackOrderResult.getPrescriptionid());
        holder.mStatus.setText(trackOrderResult.getStatus());
        ArrayList<TrackOrder.TrackOrderResult.Lstto> orders = trackOrderResult.getLstto();
        // Only the first Lstto entry is shown. A null or empty list gives a blank line instead of
        // an exception, and the blank is set explicitly so a recycled row cannot keep the previous
        // order's text.
        holder.mOrderStatus.setText(orders == null || orders.isEmpty() ? "" : orders.get(0).getStatus());
        holder.itemView.setTag(trackOrderResult);
        holder.itemView.setOnClickListener(mFragment);
    }

    @Override
    public int getItemCount() {
        return mTrackOrderResults.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mPrescriptionId;
        private TextView mStatus;
        private TextView mOrderStatus;

        ViewHolder(View itemView) {
            super(itemView);
            mPrescriptionId = itemView.findViewById(R.id.textView1);
            mStatus = itemView.findViewById(R.id.textView2);
            mOrderStatus = itemView.findViewById(R.id.textView3);
        }
    }
}
