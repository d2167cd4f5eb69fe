/*
 * Serializable request value for a shop certification. It has four string fields for the owner's
 * details and the failure reason, plus four lists of strings: shopImages, leaseContractImages,
 * lisenceImages and ownerCardImages. Every field starts null and is filled only through setters,
 * and none of the accessors validate or copy what they pass.
 */
package com.garnovan.jltools.requestvo;

import java.io.Serializable;
import java.util.List;

public class ShopCertificationRequest implements Serializable {
    private String ownerRealname;//店家姓名
    private String ownerPhone;//店家手机号
    private String ownerCard;//店家身份证
    private String authFailReason;//认证失败原因
    /**
     * Each of the four list fields keeps whatever list its setter receives, by reference, so a
     * null or empty list is stored unchanged and later edits by the caller show through the
     * getter.
     */
    private List<String> shopImages;
    private List<String> leaseContractImages;
    private List<String> lisenceImages;
    private List<String> ownerCardImages;

    public String getAuthFailReason() {
        return authFailReason;
    }

    /**
     * Accepts any string, null included, and no check here ties it to whether the other fields are
     * filled.
     */
    public void setAuthFailReason(String authFailReason) {
        this.authFailReason = authFailReason;
    }

    public List<String> getLeaseContractImages() {
        return leaseContractImages;
    }

    public void setLeaseContractImages(List<String> leaseContractImages) {
        this.leaseContractImages = leaseContractImages;
    }

    public List<String> getLisenceImages() {
        return lisenceImages;
    }

    public void setLisenceImages(List<String> lisenceImages) {
        this.lisenceImages = lisenceImages;
    }

    public String getOwnerCard() {
        return ownerCard;
    }

    public void setOwnerCard(String ownerCard) {
        this.ownerCard = ownerCard;
    }

    public List<String> getOwnerCardImages() {
        return ownerCardImages;
    }

    public void setOwnerCardImages(List<String> ownerCardImages) {
        this.ownerCardImages = ownerCardImages;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getOwnerRealname() {
        return ownerRealname;
    }

    public void setOwnerRealname(String ownerRealname) {
        this.ownerRealname = ownerRealname;
    }

    public List<String> getShopImages() {
        return shopImages;
    }

    public void setShopImages(List<String> shopImages) {
        this.shopImages = shopImages;
    }
}
