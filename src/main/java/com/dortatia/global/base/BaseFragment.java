/*
 * onCreateView inflates getLayoutId, binds the views, registers with EventBus when the subclass
 * has an @Subscribe method, then runs initTitle, initView with the root, and initData.
 * onDestroyView unregisters and unbinds. mCSubscription is disposed only in onDestroy, so requests
 * outlive a rebuilt view.
 */
package com.dortatia.global.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Inflates the layout, binds its views, then calls initTitle, initView and initData in that order.
 */
public abstract class BaseFragment extends RxFragment {

    protected CompositeDisposable mCSubscription = new CompositeDisposable();
    private Unbinder unbinder;

    public abstract int getLayoutId();

    protected abstract void initTitle();

    protected abstract void initView(View view);

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Uses the same check as BaseActivity, since registering a class without @Subscribe
        // methods fails.
        if (BaseActivity.hasSubscriber(this)) {
            EventBus.getDefault().register(this);
        }
        initTitle();
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Requests are cut off only when the fragment itself ends, not when its view does.
        mCSubscription.dispose();
        super.onDestroy();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
