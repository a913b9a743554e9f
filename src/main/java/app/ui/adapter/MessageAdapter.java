/*
 * Binds message rows and serves as a paging target. setData and addData drop null pages, and
 * isEmpty and setTotalRow hand the adapter itself to ListUtils. setBanner forwards an Integer
 * status to the registered listener and to UnreadCountNotifier's instance. Each row shows an alarm
 * marker, a title, the content, the formatted creation time and a coloured status label chosen by
 * the message state.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.eltalix.maotai.R;
import com.eltalix.maotai.model.message.MessageModel;

import java.util.List;

import app.date.DateUtils;
import app.location.UnreadCountNotifier;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.util.Logger;
import app.ui.list.PageAdapter;
import app.ui.list.ListUtils;

/**
 * Message list that also acts as a paging adapter, so pages are replaced by setData and
 * extended by addData.
 */
public class MessageAdapter extends BaseQuickAdapter<MessageModel.ResultBean, BaseViewHolder>
        implements PageAdapter<MessageModel.ResultBean>{

    public OnStatusChangedListener listener;

    public MessageAdapter(int layoutResId, List<MessageModel.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void setBanner(Object data) {
        // The registered data must be an Integer status; null or a missing listener skips both the
        // listener call and the unread-count notification.
        Logger.debug("4dFFFFFF = "+data);
        if(data != null && listener != null) {
            listener.onStatusChanged((Integer) data);
            UnreadCountNotifier.getInstance().notifyUnreadCount((Integer) data);
        }
    }

    @Override
    public void setData(List<MessageModel.ResultBean> data) {
        // A null page leaves the current rows in place rather than clearing them; a non-null page,
        // even an empty one, replaces all rows.
        if(data != null) {
            setNewData(data);
        }
    }

    @Override
    public void addData(List<MessageModel.ResultBean> data) {
        // Null pages are ignored; the rows of a non-null page are appended after the existing
        // ones.
        if(data != null) {
            super.addData(data);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, MessageModel.ResultBean item) {
        // State 0 marks the row with the alarm view; INVISIBLE rather than GONE keeps its space,
        // so the row layout is the same either way.
        if(item.getState() == 0) {
            helper.getView(R.id.alarmTxt).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.alarmTxt).setVisibility(View.INVISIBLE);
        }
        helper.setText(R.id.titleTxt, item.getTitle());
        helper.setText(R.id.messageTxt, item.getContent());
        helper.setText(R.id.typeTxt, DateUtils.formatSmartDate(item.getCreateTime(),DateUtils.fullDateTimeFormat));
        TextView statusTxt = helper.getView(R.id.messageStatus);

        // msgState 0, 1 and any other value each get their own text colour and label; both must be
        // set in every branch because recycled rows keep the previous row's colour.
        if (item.getMsgState() == 0) {
            statusTxt.setTextColor(Color.parseColor("#FFCC99"));
            helper.setText(R.id.messageStatus,mContext.getResources().getString(R.string.not_deal));
        } else if (item.getMsgState() == 1) {
            statusTxt.setTextColor(Color.parseColor("#4dFFFFFF"));
            helper.setText(R.id.messageStatus,mContext.getResources().getString(R.string.lose_efficacy));
        } else {
            statusTxt.setTextColor(Color.parseColor("#5274E1"));
            helper.setText(R.id.messageStatus,mContext.getResources().getString(R.string.message_agree));
        }
    }

    public void setListener(OnStatusChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isEmpty() {
        return ListUtils.isEmpty(this);
    }

    @Override
    public void setTotalRow(int totalRow) {
        ListUtils.setTotalRow(this,totalRow);
    }

    /**
     * Receives the Integer status passed to setBanner, unboxed to int.
     */
    public interface OnStatusChangedListener {
        void onStatusChanged(int status);
    }


}
