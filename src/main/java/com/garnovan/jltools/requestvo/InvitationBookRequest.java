/*
 * Serializable request value pairing a solicitId with a list of BookListVo entries; the default
 * constructor leaves both null until the setters run.
 */
package com.garnovan.jltools.requestvo;

import com.garnovan.jltools.vo.BookListVo;

import java.io.Serializable;
import java.util.List;

public class InvitationBookRequest implements Serializable {
    private String solicitId;
    private List<BookListVo> bookList;

    public String getSolicitId() {
        return solicitId;
    }

    public void setSolicitId(String solicitId) {
        this.solicitId = solicitId;
    }

    public List<BookListVo> getBookList() {
        return bookList;
    }

    /**
     * Stores the given list by reference, not a copy, so edits the caller makes afterwards are
     * seen here.
     */
    public void setBookList(List<BookListVo> bookList) {
        this.bookList = bookList;
    }
}
