/*
 * Fragment base that inflates the subclass's frgLayoutId layout without attaching it, binds
 * ButterKnife views to it, and then calls the afteronCreateView and registObservable hooks in that
 * order. onDestroyView reverses this: it unbinds the views first, then runs beforeOnDestroyView
 * and unRegistObservable.
 */
package com.tortalia.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnovan.jltools.JlBaseFragment;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends JlBaseFragment {

    public BaseActivity getBaseActivity() {

        FragmentActivity activity = getActivity();
        // A null activity, as when the fragment is detached, also fails this check and throws.
        if (activity instanceof BaseActivity) {
            return (BaseActivity) activity;
        } else {
            throw new RuntimeException("BaseFragment 只能使用在 BaseActivity 中");
        }
    }

    private View frgRootView;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        frgRootView = inflater.inflate(frgLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, frgRootView);
        afteronCreateView();
        registObservable();
        return frgRootView;
    }


    @Override
    public void onDestroyView() {

        if (unbinder != null) {
            // Unbinding clears the bound view fields, so code in beforeOnDestroyView can no longer
            // use them.
            unbinder.unbind();
        }
        beforeOnDestroyView();
        unRegistObservable();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public abstract int frgLayoutId();

    public void registObservable() {
    }

    public void unRegistObservable() {
    }

    public void afteronCreateView() {
    }

    public void beforeOnDestroyView() {
    }
}
