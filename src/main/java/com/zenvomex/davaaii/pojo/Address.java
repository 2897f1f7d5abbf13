/*
 * An immutable address made of name, phone, street text and pincode. It can be passed between
 * screens in Intents or Bundles as a Parcelable. writeToParcel writes the four strings in a fixed
 * order and CREATOR reads them back in that order into the constructor, so the two must always
 * change together.
 */
package com.zenvomex.davaaii.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class Address implements Parcelable {

    private String name;
    private String phoneNo;
    private String address;
    private String pincode;

    public Address(String name, String phoneNo, String address, String pincode) {
        this.name = name;
        this.phoneNo = phoneNo;
        this.address = address;
        this.pincode = pincode;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getAddress() {
        return address;
    }

    public String getPincode() {
        return pincode;
    }

    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        public Address createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the four reads map to name, phoneNo,
            // address and pincode, the same order as writeToParcel.
            return new Address(in.readString(), in.readString(), in.readString(), in.readString());
        }

        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phoneNo);
        dest.writeString(address);
        dest.writeString(pincode);
    }
}
