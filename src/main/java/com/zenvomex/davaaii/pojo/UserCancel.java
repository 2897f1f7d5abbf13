/*
 * A cancel request for an order or a prescription: the two ids are set before sending, and message
 * and status are read from the reply.
 */
package com.zenvomex.davaaii.pojo;

public class UserCancel {

    /**
     * Boxed, so an id that is never set stays null rather than 0.
     */
    private Integer orderid;
    private Integer prescriptionid;
    private String message;
    private boolean status;

    public void setOrderid(Integer orderid) {
        this.orderid = orderid;
    }

    public void setPrescriptionid(Integer prescriptionid) {
        this.prescriptionid = prescriptionid;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }
}
