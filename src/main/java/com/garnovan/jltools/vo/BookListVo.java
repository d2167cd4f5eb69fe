/*
 * Serializable bean with a book count and a list of BookAttrsVo key/value attributes. The count is
 * stored on its own and is not derived from the size of the list.
 */
package com.garnovan.jltools.vo;

import java.io.Serializable;
import java.util.List;

public class BookListVo implements Serializable {
    private int bookCount;
    private List<BookAttrsVo> bookAttr;

    public int getBookCount() {
        return bookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public List<BookAttrsVo> getBookAttr() {
        return bookAttr;
    }

    public void setBookAttr(List<BookAttrsVo> bookAttr) {
        this.bookAttr = bookAttr;
    }
}
