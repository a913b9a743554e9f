/*
 * Shows the detail of a message opened from the list, with no action for the user to take.
 * initData reads the list item from the intent extras. initViews then fetches the detail by that
 * item's id and fills in the title, time, content and status icon. A failed load shows the error
 * view, and its reload sends the same request again.
 */
package com.eltalix.maotai.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.eltalix.maotai.BaseActivity;
import com.eltalix.maotai.R;
import com.eltalix.maotai.model.message.MessageDetailModel;
import com.eltalix.maotai.model.message.MessageModel;

import app.annotation.ContentLayout;
import net.talretra.framework.rx.RequestHelper;
import net.talretra.framework.rx.ResponseSubscriber;

import net.talretra.framework.rx.view.TitleManager;

import app.data.remote.ApiRepository;

@ContentLayout(R.layout.activity_message_center_deal_detail)
public class MessageCenterDealDetailActivity extends BaseActivity {

    @BindView(R.id.nameTxt)
    public TextView nameTxt;
    @BindView(R.id.timeTxt)
    public TextView timeTxt;
    @BindView(R.id.contentTxt)
    public TextView contentTxt;

    @BindView(R.id.iconImg)
    public ImageView iconImg;

    public MessageModel.ResultBean messageItem;

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry the item under "serial_key", as MessageCenterActivity's
        // item click does; if there are no extras, getExtras returns null and this line throws.
        messageItem = (MessageModel.ResultBean) bundle.getSerializable("serial_key");
    }

    @Override
    public TitleManager.TitleBuilder configTitle(TitleManager.TitleBuilder titleBuilder) {
        titleBuilder.setTitle(getResources().getString(R.string.message_detail));
        return titleBuilder;
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initViews() {
        super.initViews();
        loadDetail();
    }

    public final void loadDetail() {
        ResponseSubscriber<MessageDetailModel> subscriber = new ResponseSubscriber<MessageDetailModel>(this) {
            @Override
            public void onNext(MessageDetailModel messageDetailModel) {
                super.onNext(messageDetailModel);
                nameTxt.setText(messageDetailModel.getTitle());
                timeTxt.setText(messageDetailModel.getCreateTime());
                contentTxt.setText(messageDetailModel.getContent());
                // A msgState of 1 shows icon_alarm_lose, and every other value shows
                // icon_alarm_agree.
                iconImg.setImageResource(messageDetailModel.getMsgState() == 1 ? R.mipmap.icon_alarm_lose : R.mipmap.icon_alarm_agree);
            }
        };
        // Appending an empty string turns the numeric id into a string, and setErrorUIReference
        // ties failures to this screen's error view.
        RequestHelper.subscribe(ApiRepository.getInstance().getMessageDetail(messageItem.getId() + ""),
                subscriber.setErrorUIReference(this));
    }

    @Override
    public void onErrorReload() {
        super.onErrorReload();
        loadDetail();
    }

    @Override
    public boolean isAllowDealErrorUI() {
        return true;
    }

    @Override
    public boolean isAllowShowProgressUI() {
        return true;
    }
}
