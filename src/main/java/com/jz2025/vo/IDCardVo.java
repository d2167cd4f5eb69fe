/*
 * Holds two strings, idCardF and idCardZ, each read and written by its own getter and setter with
 * no checks.
 */
package com.jz2025.vo;

import java.io.Serializable;

public class IDCardVo implements Serializable {
    private String idCardF;
    private String idCardZ;

    public String getIdCardF() {
        return idCardF;
    }

    public void setIdCardF(String idCardF) {
        this.idCardF = idCardF;
    }

    public String getIdCardZ() {
        return idCardZ;
    }

    public void setIdCardZ(String idCardZ) {
        this.idCardZ = idCardZ;
    }
}
