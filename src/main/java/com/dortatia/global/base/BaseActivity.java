package com.dortatia.global.base;

import android.content.Intent;
import android.os.Bundle;

import com.dortatia.global.utils.ImageUtils;
import com.google.android.gms.analytics.Tracker;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Sets the layout, binds its views, then calls initTitle, initView and initData in that order.
 * A screen with an @Subscribe method gets its events while it lives.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    protected CompositeDisposable mCSubscription = new CompositeDisposable();
    protected Tracker mTracker;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initTitle();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen made anew after its process ended gets back where the camera writes.
        if (savedInstanceState != null && ImageUtils.imageUriFromCamera == null) {
            ImageUtils.imageUriFromCamera = savedInstanceState.getParcelable("imageUriFromCamera");
        }
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        mTracker = App.getInstance().getDefaultTracker();
        if (hasSubscriber(this)) {
            EventBus.getDefault().register(this);
        }
        initTitle();
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUriFromCamera", ImageUtils.imageUriFromCamera);
    }

    @Override
    protected void onDestroy() {
        mCSubscription.dispose();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroy();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    // EventBus refuses to register an object that has no @Subscribe method.
    static boolean hasSubscriber(Object subscriber) {
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }
}
