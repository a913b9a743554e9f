/*
 * Shows the message list with pull-to-refresh and load-more, and hands paging to MessagePresenter,
 * which gets the adapter, the refresh layout and each page request through the MessageListView
 * methods here. initData creates the adapter, and initListeners and initViews both use it, so they
 * must run after initData. Tapping an item opens one of two detail screens, and when that screen
 * returns RESULT_OK the list reloads. The adapter reports the unread count through
 * onStatusChanged, which sets how the mark-all-read text looks and whether tapping it does
 * anything.
 */
package com.eltalix.maotai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.eltalix.maotai.BaseMvpActivity;
import com.eltalix.maotai.R;
import com.eltalix.maotai.model.message.MessageModel;
import com.eltalix.maotai.model.message.MessageRequest;
import com.eltalix.maotai.widget.FeedRootRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.annotation.ContentLayout;
import app.ui.list.PageAdapter;
import app.util.Logger;

import java.util.ArrayList;

import net.talretra.framework.rx.request.CernoHttpPageRequest;
import net.talretra.framework.rx.view.TitleManager;

import app.ui.adapter.MessageAdapter;
import app.ui.divider.DividerDecoration;
import app.location.UnreadCountNotifier;
import app.presenter.MessagePresenter;
import app.ui.view.MessageListView;

@ContentLayout(R.layout.activity_message_center)
public class MessageCenterActivity extends BaseMvpActivity<MessagePresenter> implements MessageListView, View.OnClickListener, MessageAdapter.OnStatusChangedListener {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.loadImg)
    public ImageView loadImg;

    @BindView(R.id.allReadTxt)
    public TextView allReadTxt;

    @BindView(R.id.noDataTxt)
    public TextView noDataTxt;

    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.feetRecyclerView)
    public FeedRootRecyclerView feetRecyclerView;

    /**
     * Starts empty, and the presenter fills it through getAdapter.
     */
    public MessageAdapter adapter;

    /**
     * Only onStatusChanged sets this. It starts at 0, so mark-all-read does nothing until the
     * adapter reports a count.
     */
    public int unReadNum;

    @Override
    public void initData() {
        super.initData();
        ArrayList<MessageModel.ResultBean> list = new ArrayList<>();
        adapter = new MessageAdapter(R.layout.item_message_list_layout, list);
        adapter.setListener(this);
    }

    @Override
    public TitleManager.TitleBuilder configTitle(TitleManager.TitleBuilder titleBuilder) {
        titleBuilder.setTitle(getResources().getString(R.string.message_center));
        return titleBuilder;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        allReadTxt.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        // Load-more fires by itself near the end of the list and refresh fires on a pull, and both
        // go to refreshListener; over-scroll bounce and drag are turned off.
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableOverScrollBounce(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(refreshListener);

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseRecyclerAdapter, View view, int position) {
                MessageModel.ResultBean resultBean = adapter.getData().get(position);
                // A read message that is already dealt with has nothing to confirm or report back.
                Intent intent = new Intent(MessageCenterActivity.this, resultBean.getState() != 0 && resultBean.getMsgState() != 0
                        ? MessageCenterDealDetailActivity.class : MessageCenterNotDealDetailActivity.class);
                // Both detail screens read the tapped item back from "serial_key" in their
                // initData.
                Bundle bundle = new Bundle();
                bundle.putSerializable("serial_key", resultBean);
                intent.putExtras(bundle);
                // onActivityResult does not check request code 10002, so any RESULT_OK reloads the
                // list; the not-dealt screen returns RESULT_OK only after its updateModel has been
                // set.
                startActivityForResult(intent, 10002);
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        feetRecyclerView.setLayoutManager(layoutManager);
        // The divider height comes from dimen_1 cast to int, so any fractional pixel value is
        // truncated; setShowLastDivider also draws a divider under the last row.
        DividerDecoration decoration = new DividerDecoration(this, 0,
                (int) getResources().getDimension(R.dimen.dimen_1), getResources().getColor(R.color.all_line_color));
        decoration.setShowLastDivider(true);
        feetRecyclerView.addItemDecoration(decoration);
        feetRecyclerView.setAdapter(adapter);
        // The first page is fetched through loadMore rather than refresh.
        presenter.loadMore();
    }

    /**
     * This field is assigned at construction, before initListeners passes it to the refresh
     * layout, so it is never null there.
     */
    private com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener refreshListener = new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            presenter.loadMore();
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            presenter.refresh();
        }
    };

    @Override
    public void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    public PageAdapter<MessageModel.ResultBean> getAdapter() {
        return adapter;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return smartRefreshLayout;
    }

    /**
     * Shows the loading image and asks the presenter for the first page again.
     */
    @Override
    public void startLoading() {
        // The unread count shown elsewhere is reset to 0 before the list reloads.
        UnreadCountNotifier.getInstance().notifyUnreadCount(0);
        loadImg.setVisibility(View.VISIBLE);
        loadLoadingGif(loadImg);
        presenter.refresh();
    }

    @Override
    public void showProgress() {
        loadImg.setVisibility(View.VISIBLE);
        loadLoadingGif(loadImg);
    }

    @Override
    public void hideProgress() {
        loadImg.setVisibility(View.GONE);
    }

    /**
     * Hides the loading image, exactly as hideProgress does.
     */
    @Override
    public void hideNoNetWorkView() {
        loadImg.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Logger.info("  mPresenter.refreshData();");
            loadImg.setVisibility(View.VISIBLE);
            loadLoadingGif(loadImg);
            presenter.refresh();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.allReadTxt:
                // With no unread messages the tap is ignored and no request is sent.
                if (unReadNum == 0) {
                    return;
                }
                presenter.markAllRead();
                break;
        }
    }

    @Override
    public void showDataFlag(boolean isShow) {
        if (isShow) {
            noDataTxt.setVisibility(View.VISIBLE);
        } else {
            noDataTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStatusChanged(int num) {
        unReadNum = num;
        if (num == 0) {
            // #4dFFFFFF is white at alpha 0x4d (about 30 percent), which dims the text when
            // nothing is unread; any other count gets the opaque #5274E1.
            allReadTxt.setTextColor(Color.parseColor("#4dFFFFFF"));
        } else {
            allReadTxt.setTextColor(Color.parseColor("#5274E1"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onErrorReload() {
        super.onErrorReload();
        presenter.refresh();
    }

    /**
     * Nothing happens when a load ends; the empty-list case is shown through showDataFlag instead.
     */
    @Override
    public void onLoadDataEnd(boolean isDoneData) {

    }

    @Override
    public CernoHttpPageRequest getRequest() {
        MessageRequest request = new MessageRequest();
        // Each call builds a new request with type 2.
        request.setType(2);
        return request;
    }

    @Override
    public boolean isAllowDealErrorUI() {
        return true;
    }
}
