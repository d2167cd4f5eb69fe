/*
 * Wraps a string array as given; a null array counts as zero items, and getValue then throws
 * NullPointerException.
 */
package com.garnovan.pikerview.text;

/**
 * Texts shown by a PikerView.
 */
public class TextPakerAdapter {

    private final String[] items;

    public TextPakerAdapter(String[] items) {
        this.items = items;
    }

    public String getValue(int position) {
        return items[position];
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }
}
