/*
 * Row holder that remembers child views by id, so repeated binds skip the view-tree search.
 */
package com.garnovan.jltools.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class JlRcViewHodler extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id; entries are never removed and last as long as the holder.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public JlRcViewHodler(View itemView) {
        super(itemView);
    }

    /**
     * Finds a view of the item by id, remembering it for the next bind.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T get(int viewId) {
        View view = views.get(viewId);
        // An id not found stores null, which this check cannot tell from a missing entry, so that
        // id is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type throws ClassCastException where the
        // result is assigned.
        return (T) view;
    }
}
