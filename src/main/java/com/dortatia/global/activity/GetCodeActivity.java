/*
 * Fetches a list of codes for the current locale and shows it so the user can pick one, handing
 * the chosen name back to the caller as an activity result. initData switches to the loading
 * panel, runs the request on an IO thread and handles the reply on the main thread, where it
 * either fills the list or shows the error panel. The request is tied to the activity lifecycle
 * and also held in the base class's mCSubscription.
 */
package com.dortatia.global.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.adapter.CodeAdapter;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GetCodeActivity extends BaseActivity {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_code;
    }
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.net_error_panel)
    View net_error_panel;

    private CodeAdapter mAdapter;
    @Override
    protected void initTitle() {
        toolbar.setNavigationOnClickListener(view -> finish());
        toolbarTitle.setText(getResources().getString(R.string.select_code));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        loading_layout.setVisibility(View.VISIBLE);
        net_error_panel.setVisibility(View.GONE);
        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so the callbacks
        // never touch views after that; a null reply is dropped by the filter, so neither callback
        // runs and the loading panel stays visible.
        mCSubscription.add(Factory.provideHttpService().getCode(Utils.getLocal())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it ->it!=null)
                .subscribe(it->{
                    // Only a server code of 100 counts as success; any other code hides the loader
                    // and shows the error panel, just as a thrown error does.
                    if (it.getCode()==100){
                        LinearLayoutManager manager = new LinearLayoutManager(this);
                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                        mAdapter = new CodeAdapter(it.getData());
                        recyclerView.setAdapter(mAdapter);
                        recyclerView.setLayoutManager(manager);
                        mAdapter.setOnItemClickListener((adapter, view, position) -> {
                            Intent intent = new Intent();
                            // The position indexes the same list the adapter was built from, so
                            // the tapped row maps straight to its name; the caller reads it under
                            // the key "code" and must check for result code 204, not RESULT_OK.
                            intent.putExtra("code",it.getData().get(position).getName());
                            setResult(204,intent);
                            finish();
                        });
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.GONE);
                    }else{
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.VISIBLE);
                    }

                },throwable -> {
                    loading_layout.setVisibility(View.GONE);
                    net_error_panel.setVisibility(View.VISIBLE);
                }));
    }
}
