/*
 * Shows alarm records as expandable cards in a paged list. setData replaces all rows and scrolls
 * to the top, while addData appends a page; both then call the optional DataChangedListener. Each
 * ResultBean keeps its own expand flag, so rebinding a scrolled row restores whether its
 * description section is open. A down-arrow click collapses every other card through
 * setExpandedExcept, so afterwards only the clicked card is open. The click handlers act only when
 * the position stored in the card's tag at bind time still matches.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hedan.textdrawablelibrary.TextViewDrawable;
import com.eltalix.maotai.R;
import com.eltalix.maotai.model.alarm.AlarmListDetailModel;

import java.util.List;

import app.date.DateUtils;
import app.ui.list.ListUtils;
import app.ui.list.PageAdapter;
import app.util.DimenUtils;
import app.util.Logger;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AlarmDealAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements PageAdapter<MultiItemEntity> {

    /**
     * This is the static form of setExpandedExcept; the down-arrow handler calls it with the
     * adapter passed in explicitly.
     */
    public static void setAllExpanded(AlarmDealAdapter adapter, boolean expanded, int position) {
        adapter.setExpandedExcept(expanded, position);
    }

    /**
     * The listener is optional, and setData and addData skip the callback when it is null. When
     * set, it fires after every setData and addData call, including an addData given null.
     */
    public DataChangedListener listener;

    public void setListener(DataChangedListener listener) {
        this.listener = listener;
    }

    public interface DataChangedListener {
        void onDataChanged();
    }

    public AlarmDealAdapter(List<MultiItemEntity> data) {
        super(data);
        // Every alarm row uses type 0 with item_alarm_deal_layout; convert binds only type 0, so rows of
        // any other type would show unbound.
        addItemType(0, R.layout.item_alarm_deal_layout);
    }

    @Override
    public void setData(List<MultiItemEntity> newData) {
        // Clears and refills the adapter's own list rather than swapping it, then redraws all
        // rows.
        getData().clear();
        getData().addAll(newData);
        notifyDataSetChanged();

        RecyclerView recyclerView = getRecyclerView();
        // Scrolls only when the adapter is attached to a RecyclerView and the new list has at
        // least one row.
        if (recyclerView != null && getData().size() > 0) {
            recyclerView.scrollToPosition(0);//把列表滚动到顶部
        }

        if (listener != null) {
            listener.onDataChanged();
        }
    }

    @Override
    public void addData(List<MultiItemEntity> newData) {
        // A null page adds nothing, but the listener below still runs.
        if (newData != null) {
            super.addData(newData);
        }

        if (listener != null) {
            listener.onDataChanged();
        }
    }

    /**
     * 把除了指定的position之外的展开状态全部置为指定的值
     */
    public final void setExpandedExcept(boolean expanded, int expandIndex) {
        // Every item must be an AlarmListDetailModel.ResultBean, because each one except
        // expandIndex is cast. With 3 rows and expandIndex 1, rows 0 and 2 get the flag and are
        // redrawn while row 1 keeps its state. An index outside the list, such as -1, changes
        // every row.
        int dataSize = getData().size();

        for (int i = 0; i < dataSize; i++) {
            if (i != expandIndex) {
                ((AlarmListDetailModel.ResultBean) getData().get(i)).setExpand(expanded);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity itemData) {
        switch (helper.getItemViewType()) {
            case 0:
                bindAlarmItem(helper, (AlarmListDetailModel.ResultBean) itemData);
                break;
        }
    }


    public final void bindAlarmItem(final BaseViewHolder helper, final AlarmListDetailModel.ResultBean item) {

        final ConstraintLayout card = helper.getView(R.id.card_view);
        // A card with no rule level has no expandable section, so it gets 15dp of bottom padding
        // instead.
        if (TextUtils.isEmpty(item.getAlarmRuleLevel())) {
            card.setPadding(0, 0, 0, DimenUtils.dp2px(15.0F));
        } else {
            card.setPadding(0, 0, 0, 0);
        }
        // Stores the adapter position at bind time, using the statusbarutil_fake_status_bar_view
        // id as the tag key. The click handlers compare it with the holder's current position.
        card.setTag(R.id.statusbarutil_fake_status_bar_view, helper.getAdapterPosition());//保存位置信息

        helper.setText(R.id.testNameTxt, item.getItemAlias());
        // Falls back to the rule level when the alarm level is empty.
        helper.setText(R.id.alarmLevelTxt, TextUtils.isEmpty(item.getAlarmLevel())
                ? item.getAlarmRuleLevel() : item.getAlarmLevel());

        helper.setText(R.id.alarmStatusTxt, item.getAlarmStatusName());
        ((TextView) helper.getView(R.id.alarmStatusTxt))
                .setTextColor(Color.parseColor(item.getAlarmState() == 1 ? "#FFCC99" : "#88FFFFFF"));

        helper.setText(R.id.equipmentTxt, item.getAlarmName());
        //开始时间
        helper.setText(R.id.startTimeTxt, DateUtils.convertDate(item.getBeginTime(), DateUtils.fullDateTimeFormat
                , DateUtils.minuteFormat));
        //结束时间
        if (TextUtils.isEmpty(item.getEndTime())) {
            // Visibility is set in both branches because the holder may be reused from a row that
            // had an end time.
            helper.getView(R.id.endTimeTxt).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.endTimeTxt, DateUtils.convertDate(item.getEndTime(), DateUtils.fullDateTimeFormat
                    , DateUtils.minuteFormat));
            helper.getView(R.id.endTimeTxt).setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.testNameValueTxt, item.testItemName());

        final ConstraintLayout bottomLayout = helper.getView(R.id.bottomLayout);
        final TextViewDrawable arrowDownTxt = helper.getView(R.id.arrowDownTxt);
        final ImageView arrowTopImg = helper.getView(R.id.arrowTopImg);
        final TextView alarmDesTxt = helper.getView(R.id.alarmDesTxt);

        // Expand state applies only when there is a rule level; without one the row stays
        // collapsed. Without a description the down arrow stays hidden even while the row is
        // collapsed.
        if (!TextUtils.isEmpty(item.getAlarmRuleLevel())) {
            arrowDownTxt.setVisibility(item.isExpand() ? View.GONE : View.VISIBLE);
            if (!item.isExpand()) {
                arrowDownTxt.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
            } else {
                arrowDownTxt.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
            //没有描述时隐藏展开按钮
            if (TextUtils.isEmpty(item.getAlarmDesc())) {
                arrowDownTxt.setVisibility(View.GONE);
            }
        } else {
            arrowDownTxt.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getAlarmDesc())) {
            alarmDesTxt.setText(item.getAlarmDesc());
        }

        arrowDownTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the tag equals the current position. After an insert or removal
                // the tag stays stale until the row rebinds, and the click is only logged.
                Integer tag = (Integer) card.getTag(R.id.statusbarutil_fake_status_bar_view);
                if (tag != null && tag == helper.getAdapterPosition()) {
                    // Collapses and redraws every other row first, then marks this item expanded
                    // and updates its views directly. setExpandedExcept skips tag, so it leaves
                    // this item's flag alone.
                    setAllExpanded(AlarmDealAdapter.this, false, tag);
                    notifyItemChanged(tag);

                    item.setExpand(true);
                    bottomLayout.setVisibility(View.VISIBLE);
                    arrowDownTxt.setVisibility(View.GONE);
                } else {
                    Logger.log("helper ===" + "total = " + helper.getAdapterPosition());
                }
            }
        });

        arrowTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer tag = (Integer) card.getTag(R.id.statusbarutil_fake_status_bar_view);
                if (tag != null && tag == helper.getAdapterPosition()) {

                    // Collapses only this row and leaves the others as they are.
                    notifyItemChanged(tag);
                    bottomLayout.setVisibility(View.GONE);
                    item.setExpand(false);
                    arrowDownTxt.setVisibility(View.VISIBLE);
                } else {
                    Logger.log("helper ===" + "total = " + helper.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void setTotalRow(int totalRow) {

    }

    @Override
    public void setBanner(Object banner) {
        ListUtils.setBanner(this, banner);
    }

    @Override
    public boolean isEmpty() {
        return ListUtils.isEmpty(this);
    }
}
