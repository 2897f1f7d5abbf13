/*
 * Models a prescription upload. Request fields (user, contact details, pincode, images) have only
 * setters, and the reply's status and error have only getters. The private fields are therefore
 * read and written only by reflection-based serialization, not by other code.
 */
package com.zenvomex.davaaii.pojo;

import java.util.ArrayList;

public class Prescription {

    private int userid;
    private String name;
    private String phonenumber;
    private String address;
    private int pincode;
    /**
     * Starts as an empty list, so it is never null unless setImages is given null.
     */
    private ArrayList<Image> images = new ArrayList<>();
    private boolean status;
    private String error;

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPincode(int pincode) {
        this.pincode = pincode;
    }

    public void setImages(ArrayList<Image> images) {
        this.images = images;
    }

    public boolean getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    /**
     * One attached image as three strings; like the outer class, it has only setters.
     */
    public static class Image {

        private String image;
        private String fileextension;
        private String androidimages;

        public void setImage(String image) {
            this.image = image;
        }

        public void setFileextension(String fileextension) {
            this.fileextension = fileextension;
        }

        public void setAndroidimages(String androidimages) {
            this.androidimages = androidimages;
        }
    }
}
