/*
 * Lists FAQ entries page by page in a pull-to-refresh RecyclerView and opens the detail screen for
 * a tapped entry. initView sets up the refresh header, footer and adapter, then calls autoRefresh
 * on the layout. refresh and loadMore set the shared index and isRefresh fields before getData
 * requests page index with 16 entries. The response callback reads those same fields on the UI
 * thread to decide whether to replace or append to faqEntityList. The adapter holds that same list
 * object, so it is cleared and filled in place rather than reassigned.
 */
package com.yc.fit.activity.fragment.mine.help;

import android.content.Intent;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.yc.fit.R;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.netModule.NetManager;
import com.yc.fit.netModule.entity.faq.FAQEntity;
import com.yc.fit.views.fix.pulltorefresh.FixHeadRefreshView;
import com.yc.fit.views.fix.pulltorefresh.FixLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class HelpListActivity extends TitleActivity implements BaseRefreshListener {
    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * Shared with the adapter and only ever changed in place, so the adapter keeps seeing the same
     * list.
     */
    private List<FAQEntity> faqEntityList = new ArrayList<>();
    private FaqAdapter faqAdapter = null;

    @Override
    public int loadLayout() {
        return R.layout.activity_help_list_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.qa);

        pullToRefreshLayout.setHeaderView(new FixHeadRefreshView(this));
        pullToRefreshLayout.setFooterView(new FixLoadMoreView(this));
        pullToRefreshLayout.setRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        faqAdapter = new FaqAdapter(this, faqEntityList) {
            @Override
            protected void onItemClick(FAQEntity faqEntity, int position) {
                Intent intent = new Intent(HelpListActivity.this, HelpInfoActivity.class);
                // FAQEntity is passed as a Serializable extra under "faq", the key
                // HelpInfoActivity reads.
                intent.putExtra("faq", faqEntity);
                startActivity(intent);
            }
        };

        recyclerView.setAdapter(faqAdapter);

        pullToRefreshLayout.autoRefresh();
    }



    /**
     * Page number of the last request, starting at 1; refresh resets it and loadMore advances it.
     */
    private int index = 1;
    private boolean isRefresh = true;

    @Override
    public void refresh() {
        index = 1;
        isRefresh = true;
        getData();
    }

    @Override
    public void loadMore() {
        // Incremented before the request, so after a refresh the first loadMore asks for page 2,
        // the next for page 3.
        ++index;
        isRefresh = false;
        getData();
    }

    private void getData() {
        NetManager.getNetManager().faqList(index, 16, new YCResponseListener() {
            @Override
            public void onSuccessWithJson(String json) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a refresh the old entries are dropped only when the response arrives,
                        // so the list stays visible while loading.
                        if (isRefresh) {
                            faqEntityList.clear();
                            pullToRefreshLayout.finishRefresh();
                        } else {
                            pullToRefreshLayout.finishLoadMore();
                        }
                        // The "data" field of the JSON response is parsed as an array of
                        // FAQEntity; a null page adds nothing and turns load-more off below.
                        List<FAQEntity> page = JSON.parseArray(JSON.parseObject(json).getString("data"), FAQEntity.class);
                        if (page != null) {
                            faqEntityList.addAll(page);
                        }

                        // Load-more stays enabled only while the page just received was full (16 entries).
                        if (page == null || page.size() < 16) {
                            pullToRefreshLayout.setCanLoadMore(false);
                        } else {
                            pullToRefreshLayout.setCanLoadMore(true);
                        }
                        faqAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onSuccess(Object data) {

            }
        });

    }
}
