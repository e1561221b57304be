/*
 * Holds one delivery address as three separate strings: the receiver's name, mobile number and
 * address text. Values are stored and returned unchanged, with no format check on the mobile
 * number.
 */
package com.ixvovex.mall.bean;

/**
 * 收货地址
 */
public class AddressBean {

    private String receiverName;
    private String receiverMobile;
    private String receiverAddress;

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }
}
