/*
 * Keeps an adapter's items in one owned list that getItemCount() and getItem() both read;
 * subclasses create and bind the JlRcViewHodler rows.
 */
package com.garnovan.jltools.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list that callers change directly through getmItems().
 */
public abstract class JlBaseRcAdpater<T> extends RecyclerView.Adapter<JlRcViewHodler> {

    private final List<T> mItems = new ArrayList<>();

    /**
     * Returns the live list, so after changing it the caller must notify the adapter itself.
     */
    public List<T> getmItems() {
        return mItems;
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
