/*
 * Serializable request value grouping an address id, a customize id, a goods id and a list of
 * AttrListVo entries. It uses plain getters and setters with no checks, so each field stays null
 * until set.
 */
package com.garnovan.jltools.requestvo;

import com.garnovan.jltools.vo.AttrListVo;

import java.io.Serializable;
import java.util.List;

public class GoOrderRequest implements Serializable {
    private String addressId;
    private String customizeId;
    private String goodsId;
    /**
     * Holds the caller's list itself rather than a copy, so later changes to that list show
     * through getAttrList, and a null or empty list is kept as given.
     */
    private List<AttrListVo> attrList;


    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getCustomizeId() {
        return customizeId;
    }

    public void setCustomizeId(String customizeId) {
        this.customizeId = customizeId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public List<AttrListVo> getAttrList() {
        return attrList;
    }

    public void setAttrList(List<AttrListVo> attrList) {
        this.attrList = attrList;
    }
}
