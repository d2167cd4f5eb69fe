package com.garnovan.jltools;

import android.support.v4.app.Fragment;

/**
 * Base fragment of pages hosted by BaseFrgPagerAdapter.
 */
public class JlBaseFragment extends Fragment {

    /**
     * Called when the page becomes the pager's current page.
     */
    public void pageSelected() {
    }
}
