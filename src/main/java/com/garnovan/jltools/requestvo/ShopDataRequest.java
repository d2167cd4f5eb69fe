/*
 * Mutable bean of six Strings with getters and setters for fastjson; fields left null are omitted
 * from the written JSON.
 */
package com.garnovan.jltools.requestvo;

import java.io.Serializable;

public class ShopDataRequest implements Serializable {
    private String shopName;
    /**
     * Written under the JSON key phoneNumber, not telPhone as in the login and register beans.
     */
    private String phoneNumber;
    /**
     * The address is held as four separate Strings, each written under its own JSON key.
     */
    private String addrProv;
    private String addrCity;
    private String addrArea;
    private String addrDetail;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAddrProv() {
        return addrProv;
    }

    public void setAddrProv(String addrProv) {
        this.addrProv = addrProv;
    }

    public String getAddrCity() {
        return addrCity;
    }

    public void setAddrCity(String addrCity) {
        this.addrCity = addrCity;
    }

    public String getAddrArea() {
        return addrArea;
    }

    public void setAddrArea(String addrArea) {
        this.addrArea = addrArea;
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }
}
