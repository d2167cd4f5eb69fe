/*
 * Mutable address bean of seven String fields and one boolean, each with a getter and setter for
 * fastjson. String fields start null and are omitted from written JSON until set.
 */
package com.garnovan.jltools.requestvo;

import java.io.Serializable;

public class AddressRequest implements Serializable {
    private String id;
    private String consignee;
    private String telephone;
    /**
     * The address is held as four separate Strings, addrProv, addrCity, addrArea and addrDetail,
     * each written under its own JSON key.
     */
    private String addrProv;
    private String addrCity;
    private String addrArea;
    private String addrDetail;
    /**
     * A primitive, so it is always written, false unless set; fastjson takes the key defaultFlag
     * from isDefaultFlag().
     */
    private boolean defaultFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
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

    public boolean isDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(boolean defaultFlag) {
        this.defaultFlag = defaultFlag;
    }
}
