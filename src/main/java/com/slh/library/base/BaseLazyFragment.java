/*
 * Drives a fragment's set-up through its subclass: onCreateView inflates the layout, and
 * onViewCreated registers on EventBus when isRegisterEventBus() asks for it, then calls initData()
 * and initListener() in that order. onResume and onHiddenChanged lead to the one-time
 * first-visible call. EventCenter posts reach onReceiverEvent while registered, and the
 * registration ends in onDestroy.
 */
package com.slh.library.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.slh.library.event.EventCenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the fragments: inflates getContentViewLayoutId(), runs initData() and initListener()
 * once the view exists, and calls onFragmentFirstVisible() the first time the fragment shows.
 * The loading dialog is the one of its BaseActivity.
 */
public abstract class BaseLazyFragment extends Fragment {
    protected Context context;
    /**
     * Cleared by the first showing, so onFragmentFirstVisible runs once per fragment instance,
     * even when its view is made again.
     */
    private boolean firstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentViewLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check matters because onViewCreated runs again each time the view is
        // recreated, and EventBus throws on a second register of the same object.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment kept hidden by show/hide still gets onResume, so it counts only when not
        // hidden; otherwise its first showing comes through onHiddenChanged(false).
        if (!isHidden()) {
            checkFirstVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkFirstVisible();
        }
    }

    private void checkFirstVisible() {
        if (firstVisible) {
            firstVisible = false;
            onFragmentFirstVisible();
        }
    }

    @Subscribe
    public void onEventBusCome(EventCenter eventCenter) {
        onReceiverEvent(eventCenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The host activity must be a BaseActivity, or the cast fails.
     */
    public void showLoading(Context context) {
        ((BaseActivity) getActivity()).showLoading(context);
    }

    public void dissLoading() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dissLoading();
        }
    }

    public abstract int getContentViewLayoutId();

    public abstract View getLoadingTargeView();

    public abstract boolean isRegisterEventBus();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void onFragmentFirstVisible();

    protected abstract void onReceiverEvent(EventCenter eventCenter);
}
