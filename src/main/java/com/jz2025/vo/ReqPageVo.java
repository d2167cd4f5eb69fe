/*
 * Serializable paging request holding a page number and a page size as ints. Both default to 0,
 * and this class never range-checks either one.
 */
package com.jz2025.vo;

import java.io.Serializable;

public class ReqPageVo implements Serializable {
    private int pageNo;
    private int pageSize;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
