/*
 * Lets the user search customers by keyword and open one from the results. Every edit of et_search
 * goes through onKeywordChanged into getSearchData. The keyboard's search action and tv_cancle
 * also call getSearchData, through doSearch. Replies arrive on the main thread and go to
 * setCustomerData, which refills mLists in place and notifies mAdapter. img_del clears the text,
 * the list and the adapter together.
 */
package com.dortatia.global.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.adapter.CustomerSearchAdapter;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.MessageEvent;
import com.dortatia.global.bean.NewsData;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_del)
    ImageView img_del;
    @BindView(R.id.tv_cancle)
    TextView tv_cancle;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.vw_line)
    View vwLine;
    /**
     * Handed to CustomerSearchAdapter in initRecyclerView and afterwards changed only in place,
     * through clear and addAll, each time followed by notifyDataSetChanged.
     */
    private List<NewsData> mLists = new ArrayList<>();
    private CustomerSearchAdapter mAdapter;
    /**
     * Holds only the latest request, because each getSearchData call overwrites it;
     * onKeywordChanged can therefore dispose only the most recent one.
     */
    Disposable searchDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initTitle() {
        vwLine.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        initRecyclerView();
        setEvents();
        watchSearch();
        addListener();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new CustomerSearchAdapter(mLists);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position is used directly as an index into mLists, so the rows must stay in list
            // order; that row's id is passed to CustomerActivity.
            CustomerActivity.launcherActivity(this, mLists.get(position).getId());
        });
    }

    private void setEvents() {
        toolbar.setNavigationOnClickListener(v -> finish());
        // tv_cancle runs a search with the current text instead of closing the screen; leaving is
        // done through the toolbar's navigation icon.
        tv_cancle.setOnClickListener(v -> doSearch());
        img_del.setOnClickListener(v -> {
            // Setting empty text fires afterTextChanged at once, which hides img_del and starts a
            // search with an empty keyword. The list is then cleared here, but a later reply with
            // data can fill it again.
            et_search.setText("");
            mLists.clear();
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initData() {

    }

    public void watchSearch() {
        // Focus is taken and the soft keyboard toggled so that typing can start as soon as the
        // screen opens.
        et_search.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action leaves
                // its default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputManager = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    doSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void doSearch() {
        getSearchData();
    }

    private void getSearchData() {
        // The keyword is trimmed, so "  abc " is sent as "abc". The request is bound to DESTROY,
        // so a response arriving after the screen closes is dropped. Null responses are filtered
        // out. Errors are only printed and leave the list as it was. The request is held in
        // searchDisposable, so that the next keyword cancels it.
        mCSubscription.add(searchDisposable = Factory.provideHttpService()
                .getCustomerSearchList(et_search.getText().toString().trim(), Utils.getLocal())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    // Only code 100 with non-null data reaches setCustomerData; any other reply
                    // leaves the current results on screen.
                    if (it.getCode()==100) {
                        if (it.getData()!=null) {
                            setCustomerData(it.getData());
                        }
                    }
                }, Throwable::printStackTrace)
        );
    }

    /**
     * A null list changes nothing. An empty list clears the results and sets empty_schedule_list
     * as the adapter's empty view. Otherwise the old items are replaced by the new ones. The
     * adapter is notified in both non-null cases.
     */
    public void setCustomerData(List<NewsData> newsLists) {
        if (newsLists != null) {
            mLists.clear();
            if (newsLists.isEmpty()) {
                View view = View.inflate(this, R.layout.empty_schedule_list, null);
                mAdapter.setEmptyView(view);
            } else {
                mLists.addAll(newsLists);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void addListener() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including deleting the last character, starts a request; img_del is
                // visible only while there is text.
                if (editable.toString().length() > 0) {
                    img_del.setVisibility(View.VISIBLE);
                    onKeywordChanged(editable.toString());
                } else {
                    img_del.setVisibility(View.GONE);
                    onKeywordChanged("");
                }
            }
        });
    }

    /**
     * 点击清空关键字按钮,文字和关键字
     *
     */
    private void clearSearch() {
        // setOnClickListener replaces the img_del handler set in setEvents; this one clears the
        // text and hides the keyboard when a focused window exists, but leaves mLists untouched.
        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_search.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
    }

    /**
     * Example: typing "a" and then "ab" starts a request for "a"; the second change disposes it
     * and requests "ab". A blank or whitespace-only keyword skips the dispose, so an earlier
     * request can still deliver its reply while the new one runs.
     */
    private void onKeywordChanged(String s) {
        if (s.trim().length() != 0) {
            if (searchDisposable != null) {
                searchDisposable.dispose();
                searchDisposable = null;
            }
        }
        getSearchData();
    }

    public static void openActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        event.getCode();
    }

}
