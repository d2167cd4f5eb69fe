/*
 * Pages through a caller-owned list of fragments and calls pageSelected() once each time a
 * different fragment becomes primary. setPrimaryItem() only records the new fragment and raises a
 * pending flag. finishUpdate() delivers the notice once that fragment is attached to an activity.
 */
package com.garnovan.jltools.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.garnovan.jltools.JlBaseFragment;

import java.util.List;

/**
 * Pager over a fixed list of fragments; tells the page that becomes current via pageSelected().
 */
public class BaseFrgPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept as passed, not copied, so getCount() and getItem() follow later changes to the caller's
     * list.
     */
    private final List<? extends JlBaseFragment> fragments;
    private JlBaseFragment currentFragment;
    private boolean selectPending;

    public BaseFrgPagerAdapter(FragmentManager fm, List<? extends JlBaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Compared by identity, so the pager re-reporting the same page does not notify it again.
        if (object != currentFragment) {
            currentFragment = (JlBaseFragment) object;
            selectPending = true;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        // The first page is only attached once the pager's transaction is committed here.
        if (selectPending && currentFragment != null && currentFragment.getActivity() != null) {
            // Cleared only when the call is made; a fragment without an activity keeps the flag,
            // and a later finishUpdate() retries.
            selectPending = false;
            currentFragment.pageSelected();
        }
    }

    public JlBaseFragment getCurrentFragment() {
        return currentFragment;
    }
}
