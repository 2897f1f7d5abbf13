/*
 * Lets the user pick a delivery address from a saved list or add a new one, and returns the chosen
 * address to the caller. onCreate sets up the toolbar, wires the add button, then loads the saved
 * addresses from UserRegister into a vertical list whose adapter is given this activity as its
 * click listener. Picking a row ends the screen with that Address as the result. The add form
 * validates its four fields, appends a new Address and writes the full list back to storage.
 */
package com.zenvomex.davaaii.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zenvomex.davaaii.R;
import com.zenvomex.davaaii.adapter.AddressAdapter;
import com.zenvomex.davaaii.baseclass.BaseActivity;
import com.zenvomex.davaaii.pojo.Address;
import com.zenvomex.davaaii.pojo.UserRegister;
import com.zenvomex.davaaii.utils.DividerItemDecoration;
import com.zenvomex.davaaii.validator.TextValidator;

import java.util.ArrayList;

public class ChangeAddressActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Result extra key under which the chosen Address is returned to the caller.
     */
    public static String TAG_ADDRESS = "address";
    public static String TAG_RECENT_ADDRESS = "recent_address";
    public static int REQUEST_CODE = 3456;
    private RecyclerView mRecyclerView;
    /**
     * Loaded in updateViews during onCreate, so it is set before any click can reach addAddress.
     */
    private ArrayList<Address> mAddresses;
    private AddressAdapter mAddressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_address);
        setToolBar();
        initLayout();
        updateViews();
    }

    private void setToolBar() {
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            setTitle(getString(R.string.select_address));
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initLayout() {
        mRecyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.button).setOnClickListener(this);
    }

    private void updateViews() {
        mAddresses = UserRegister.getAddress(this);
        // The activity passes itself as the listener, and onClick expects row views to carry their
        // Address as the view tag.
        mAddressAdapter = new AddressAdapter(this, this, mAddresses);
        LinearLayoutManager llm = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAddressAdapter);
        mRecyclerView.setLayoutManager(llm);

    }

    @Override
    public void onClick(View v) {
        // Row clicks are told apart from the add button by the view's tag rather than its id, so
        // any view tagged with an Address counts as a selection.
        if (v.getTag() instanceof Address) {
            Address address = (Address) v.getTag();
            Intent intent = new Intent();
            intent.putExtra(TAG_ADDRESS, address);
            // putExtra accepts Address only because it is Parcelable or Serializable; the caller
            // reads it back under TAG_ADDRESS.
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.button) {
            addAddress();
        }
    }

    private void addAddress() {
        EditText name = findViewById(R.id.editText1);
        EditText phoneNo = findViewById(R.id.editText2);
        EditText address = findViewById(R.id.editText3);
        EditText pincode = findViewById(R.id.editText4);
        // The chained checks cover all four fields and isValid reports the combined result;
        // nothing is added or saved unless every check passes.
        if (new TextValidator(this).validateNotEmpty(name).validatePhoneNumber(phoneNo)
                .validateNotEmpty(address).validatePincode(pincode).isValid()) {
            mAddresses.add(new Address(name.getText().toString(), phoneNo.getText().toString(),
                    address.getText().toString(), pincode.getText().toString()));
            // The whole list is passed to saveAddress, not only the new entry; the adapter is then
            // told to redraw so the new row shows.
            UserRegister.saveAddress(this, mAddresses);
            mAddressAdapter.notifyDataSetChanged();
        }
    }
}
