/*
 * Data holders for a list of results, each carrying image strings, a list of Lstto entries, two
 * ids and status text. TrackOrderResult and Lstto implement Parcelable, so they can be written to
 * and rebuilt from a Parcel. Each writeToParcel writes fields in a fixed order, and the matching
 * Parcel constructor reads them back in exactly that order. Boxed numbers and lists are preceded
 * by a marker byte, 0 for null and 1 for present. Null therefore survives the round trip instead
 * of becoming 0 or an empty list. The outer TrackOrder class is not itself Parcelable.
 */
package com.zenvomex.davaaii.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TrackOrder {

    /**
     * The field shares its type's name. It starts as an empty list, so the getter returns null
     * only after the setter has been given null.
     */
    private ArrayList<TrackOrderResult> TrackOrderResult = new ArrayList<>();

    public ArrayList<TrackOrderResult> getTrackOrderResult() {
        return TrackOrderResult;
    }

    public void setTrackOrderResult(ArrayList<TrackOrderResult> trackOrderResult) {
        TrackOrderResult = trackOrderResult;
    }

    public static class TrackOrderResult implements Parcelable {
        /**
         * These start as empty lists, but they are null after unparcelling if they were null when
         * written.
         */
        private ArrayList<String> androidimages = new ArrayList<>();
        private ArrayList<Lstto> lstto = new ArrayList<>();
        private Integer prescriptionid;
        private String status;
        private Integer userid;
        public static final String TAG = "TrackOrderResult";

        public ArrayList<String> getAndroidimages() {
            return androidimages;
        }

        public void setAndroidimages(ArrayList<String> androidimages) {
            this.androidimages = androidimages;
        }

        public ArrayList<Lstto> getLstto() {
            return lstto;
        }

        public void setLstto(ArrayList<Lstto> lstto) {
            this.lstto = lstto;
        }

        public Integer getPrescriptionid() {
            return prescriptionid;
        }

        public void setPrescriptionid(Integer prescriptionid) {
            this.prescriptionid = prescriptionid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Integer getUserid() {
            return userid;
        }

        public void setUserid(Integer userid) {
            this.userid = userid;
        }


        public static class Lstto implements Parcelable
        {
            private Double amount;
            private String chemistname;
            private String deliverydate;
            private String inprocessdate;
            private Integer orderid;
            private String shippeddate;
            private String status;
            private String userstatus;

            public Double getAmount() {
                return amount;
            }

            public void setAmount(Double amount) {
                this.amount = amount;
            }

            public String getChemistname() {
                return chemistname;
            }

            public void setChemistname(String chemistname) {
                this.chemistname = chemistname;
            }

            public String getDeliverydate() {
                return deliverydate;
            }

            public void setDeliverydate(String deliverydate) {
                this.deliverydate = deliverydate;
            }

            public String getInprocessdate() {
                return inprocessdate;
            }

            public void setInprocessdate(String inprocessdate) {
                this.inprocessdate = inprocessdate;
            }

            public Integer getOrderid() {
                return orderid;
            }

            public void setOrderid(Integer orderid) {
                this.orderid = orderid;
            }

            public String getShippeddate() {
                return shippeddate;
            }

            public void setShippeddate(String shippeddate) {
                this.shippeddate = shippeddate;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getUserstatus() {
                return userstatus;
            }

            public void setUserstatus(String userstatus) {
                this.userstatus = userstatus;
            }



            /**
             * Parcelable requires this. readList uses it to rebuild each Lstto entry when a
             * TrackOrderResult is unparcelled.
             */
            public static final Parcelable.Creator<Lstto> CREATOR = new Parcelable.Creator<Lstto>()
            {
                public Lstto createFromParcel(Parcel in) {
                    return new Lstto(in);
                }

                public Lstto[] newArray(int size) {
                    return new Lstto[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The order here must match the Lstto(Parcel) constructor field for field, so a new
             * field goes at the same position in both. Strings need no marker, because writeString
             * and readString carry null themselves.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // For an amount of 12.5 the parcel gets byte 1 and then 12.5. For null it gets
                // only byte 0, and the reader then skips readDouble.
                if (amount == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeDouble(amount);
                }
                dest.writeString(chemistname);
                dest.writeString(deliverydate);
                dest.writeString(inprocessdate);
                if (orderid == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(orderid);
                }
                dest.writeString(shippeddate);
                dest.writeString(status);
                dest.writeString(userstatus);
            }

            /**
             * Reads in writeToParcel order. Reading even one field out of place would shift every
             * later value.
             */
            protected Lstto(Parcel in) {
                amount = in.readByte() == 0 ? null : in.readDouble();
                chemistname = in.readString();
                deliverydate = in.readString();
                inprocessdate = in.readString();
                orderid = in.readByte() == 0 ? null : in.readInt();
                shippeddate = in.readString();
                status = in.readString();
                userstatus = in.readString();
            }
        }


        /**
         * Recreates results from a Parcel through the protected constructor. It is also what
         * Parcel uses when these objects sit inside other parcelled data.
         */
        public static final Parcelable.Creator<TrackOrderResult> CREATOR = new Parcelable.Creator<TrackOrderResult>()
        {
            public TrackOrderResult createFromParcel(Parcel in) {
                return new TrackOrderResult(in);
            }

            public TrackOrderResult[] newArray(int size) {
                return new TrackOrderResult[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // writeList writes each element with its type, a String or a Parcelable Lstto, and
            // readList uses that to rebuild it.
            if (androidimages == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeList(androidimages);
            }
            if (lstto == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeList(lstto);
            }
            // For example, a null prescriptionid with userid 7 is written as byte 0, then the
            // status string, then byte 1 and 7.
            if (prescriptionid == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(prescriptionid);
            }
            dest.writeString(status);
            if (userid == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(userid);
            }
        }

        /**
         * Mirrors writeToParcel: each marker byte decides whether the next value is read or the
         * field stays null.
         */
        protected TrackOrderResult(Parcel in) {
            if (in.readByte() == 0) {
                androidimages = null;
            } else {
                androidimages = new ArrayList<>();
                in.readList(androidimages, String.class.getClassLoader());
            }
            if (in.readByte() == 0) {
                lstto = null;
            } else {
                lstto = new ArrayList<>();
                // Lstto's class loader lets readList find Lstto.CREATOR for each nested entry.
                in.readList(lstto, Lstto.class.getClassLoader());
            }
            prescriptionid = in.readByte() == 0 ? null : in.readInt();
            status = in.readString();
            userid = in.readByte() == 0 ? null : in.readInt();
        }
    }
}
