/*
 * Shows a message detail and, while the message still needs it, lets the user confirm it.
 * loadDetail fetches the detail by the list item's id, fills in the text, copies the message
 * number into that item, and shows either the confirm bar or the result icon. submitConfirm sends
 * that number, so it depends on a successful load first. Either path may create updateModel, and
 * when it exists both back routes return it with RESULT_OK so MessageCenterActivity reloads its
 * list.
 */
package com.eltalix.maotai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eltalix.maotai.BaseActivity;
import com.eltalix.maotai.R;
import com.eltalix.maotai.model.message.MessageDetailModel;
import com.eltalix.maotai.model.message.MessageModel;
import com.eltalix.maotai.model.message.MessageUpdateModel;

import app.annotation.ContentLayout;
import net.talretra.framework.rx.RequestHelper;
import net.talretra.framework.rx.ResponseSubscriber;

import java.util.TreeMap;

import net.talretra.framework.rx.view.TitleManager;

import app.data.remote.ApiRepository;

@ContentLayout(R.layout.activity_message_center_not_deal_detail)
public class MessageCenterNotDealDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.nameTxt)
    public TextView nameTxt;
    @BindView(R.id.timeTxt)
    public TextView timeTxt;
    @BindView(R.id.contentTxt)
    public TextView contentTxt;
    @BindView(R.id.noticeMsgTxt)
    public TextView noticeMsgTxt;

    @BindView(R.id.iconImg)
    public ImageView iconImg;

    @BindView(R.id.bottomLayout)
    public RelativeLayout bottomLayout;

    @BindView(R.id.submitBtn)
    public Button submitBtn;

    public MessageModel.ResultBean messageItem;

    /**
     * Stays null until loading the detail or confirming changes something; whether it exists
     * decides if leaving reports RESULT_OK.
     */
    public MessageUpdateModel updateModel;

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // Like the dealt screen, this needs the item under "serial_key" in the extras.
        messageItem = (MessageModel.ResultBean) bundle.getSerializable("serial_key");
    }

    @Override
    public TitleManager.TitleBuilder configTitle(TitleManager.TitleBuilder titleBuilder) {
        titleBuilder.setTitle(getResources().getString(R.string.message_detail));
        // The title's back button is replaced so the result is set before finish().
        titleBuilder.setBackImage(R.drawable.selector_car_park_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no update, the result is left unset, so the caller sees RESULT_CANCELED and
                // does not reload its list.
                if (updateModel != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("serial_key", updateModel);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
        return titleBuilder;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        submitBtn.setOnClickListener(this);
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
                // submitConfirm sends the number copied here; until this runs, the item holds
                // whatever number the list item carried.
                messageItem.setMessageNo(messageDetailModel.getMessageNo());
                // msgState 0 shows the confirm bar and hides the icon; 1 shows icon_alarm_lose,
                // and any other value shows icon_alarm_agree.
                if (messageDetailModel.getMsgState() == 0) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    iconImg.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                    iconImg.setVisibility(View.VISIBLE);
                    iconImg.setImageResource(messageDetailModel.getMsgState() == 1 ? R.mipmap.icon_alarm_lose : R.mipmap.icon_alarm_agree);
                }

                // For a list item with state 0, updateModel is marked confirmed as soon as the
                // detail loads, so going back refreshes the list even without submitting; a model
                // already created by a confirmation is reused.
                if (messageItem.getState() == 0) {
                    if (updateModel == null) {
                        updateModel = new MessageUpdateModel();
                    }
                    updateModel.setConfirmed(true);
                }
            }
        };
        RequestHelper.subscribe(ApiRepository.getInstance().getMessageDetail(messageItem.getId() + ""),
                subscriber.setErrorUIReference(this));
    }

    public final void submitConfirm() {
        // TreeMap keeps its keys sorted, and here it holds only messageNo.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("messageNo", messageItem.getMessageNo());
        RequestHelper.subscribe(ApiRepository.getInstance().confirmStationState(map), new ResponseSubscriber<String>(this) {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                // On success the screen switches to the agreed icon on the spot, without loading
                // the detail again.
                bottomLayout.setVisibility(View.GONE);
                iconImg.setVisibility(View.VISIBLE);
                iconImg.setImageResource(R.mipmap.icon_alarm_agree);
                // The list shows the confirmed state only after it reloads.
                if (updateModel == null) {
                    updateModel = new MessageUpdateModel();
                }
                updateModel.setConfirmed(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Hardware back reports the same result as the title's back button.
        if (updateModel != null) {
            Intent intent = new Intent();
            // putExtra stores the model in the same extras, under the same key, as the title
            // handler's Bundle does, so the receiver reads it the same way.
            intent.putExtra("serial_key", updateModel);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submitBtn:
                submitConfirm();
                break;
        }
    }

    @Override
    public void onErrorReload() {
        super.onErrorReload();
        // Reloading repeats the detail request, which also runs the state-0 marking again.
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
