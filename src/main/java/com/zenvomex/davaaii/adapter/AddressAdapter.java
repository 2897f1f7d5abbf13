/*
 * Shows a list of addresses in a RecyclerView, one item_address row per entry. onCreateViewHolder
 * inflates a row and ViewHolder keeps its three text views; onBindViewHolder fills them from the
 * Address at that position and tags the row with it. The one shared click listener can then read
 * the chosen Address back from the clicked view's tag. The list is kept by reference, so a caller
 * that changes it must notify the adapter.
 */
package com.zenvomex.davaaii.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvomex.davaaii.R;
import com.zenvomex.davaaii.pojo.Address;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private ArrayList<Address> mAddresses;

    public AddressAdapter(Context context, View.OnClickListener onClickListener, ArrayList<Address> addresses) {
        mContext = context;
        mOnClickListener = onClickListener;
        mAddresses = addresses;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Address address = mAddresses.get(position);
        holder.mName.setText(address.getName());
        holder.mPhoneNo.setText(address.getPhoneNo());
        // Street text and pincode share one line, for example "12 Main Road - 560001".
        holder.mAddress.setText(address.getAddress() + " - " + address.getPincode());
        // The tag is how mOnClickListener learns which Address was tapped. It is set on every bind
        // because rows are recycled and would otherwise carry an older address.
        holder.itemView.setTag(address);
        holder.itemView.setOnClickListener(mOnClickListener);
    }

    @Override
    public int getItemCount() {
        return mAddresses.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mName;
        private TextView mPhoneNo;
        private TextView mAddress;

        ViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.textView1);
            mPhoneNo = itemView.findViewById(R.id.textView2);
            mAddress = itemView.findViewById(R.id.textView3);
        }
    }
}
