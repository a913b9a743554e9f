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

/**
 * Expandable alarm list. Only one row stays expanded at a time, because opening a row collapses
 * all the others first.
 */
public class AlarmDealAdapter extends e.d.a.c.a.a_2<e.d.a.c.a.e.a_2, e.d.a.c.a.c_2> implements i.a.a.e.n.b_2<e.d.a.c.a.e.a_2> {

    /**
     * Static entry used from the click listeners; it forwards to setExpandedExcept.
     */
    public static void setAllExpanded(AlarmDealAdapter adapter, boolean expanded, int position) {
        adapter.setExpandedExcept(expanded, position);
    }

    public DataChangedListener listener;

    public void setListener(DataChangedListener listener) {
        this.listener = listener;
    }

    public interface DataChangedListener {
        void onDataChanged();
    }

    public AlarmDealAdapter(List<e.d.a.c.a.e.a_2> data) {
        super(data);
        // Every alarm row uses type 0 with item_alarm_deal_layout; O binds only type 0, so rows of
        // any other type would show unbound.
        u0(0, R.layout.item_alarm_deal_layout);
    }

    @Override
    public void e(List<e.d.a.c.a.e.a_2> newData) {
        S().clear();
        S().addAll(newData);
        o();

        RecyclerView recyclerView = e0();
        if (recyclerView != null && S().size() > 0) {
            recyclerView.h1(0);//把列表滚动到顶部
        }

        if (listener != null) {
            listener.onDataChanged();
        }
    }

    @Override
    public void g(List<e.d.a.c.a.e.a_2> newData) {
        // A null batch is skipped, but the listener is still notified.
        if (newData != null) {
            I(newData);
        }

        if (listener != null) {
            listener.onDataChanged();
        }
    }

    /**
     * 把除了指定的position之外的展开状态全部置为指定的值
     */
    public final void setExpandedExcept(boolean exwaitingLayout, int expandIndex) {
        // Every row except expandIndex is cast to ResultBean, so a row of any other type throws
        // ClassCastException here. Passing -1 changes every row.
        int dataSize = S().size();

        for (int i = 0; i < dataSize; i++) {
            if (i != expandIndex) {
                ((AlarmListDetailModel.ResultBean) S().get(i)).setExpand(exwaitingLayout);
                p(i);
            }
        }
    }

    @Override
    public void O(e.d.a.c.a.c_2 helper, e.d.a.c.a.e.a_2 itemData) {
        switch (helper.l()) {
            case 0:
                bindAlarmItem(helper, (AlarmListDetailModel.ResultBean) itemData);
                break;
        }
    }


    public final void bindAlarmItem(final e.d.a.c.a.c_2 helper, final AlarmListDetailModel.ResultBean item) {

        final ConstraintLayout card = ((ConstraintLayout) helper.M(R.id.card_view));
        // Rows without a rule level get bottom padding from a 15 value, since they have no
        // expandable part; rows with one get no padding.
        if (TextUtils.isEmpty(item.getAlarmRuleLevel())) {
            card.setPadding(0, 0, 0, i.a.a.f.i_2.a(15.0F));
        } else {
            card.setPadding(0, 0, 0, 0);
        }
        // The bound position is stored on the card so the click handlers can check that the holder
        // still shows the same row after recycling.
        card.setTag(R.id.statusbarutil_fake_status_bar_view, helper.j());//保存位置信息

        helper.O(R.id.testNameTxt, item.getItemAlias());
        // Falls back to the rule level when the alarm level is empty.
        helper.O(R.id.alarmLevelTxt, TextUtils.isEmpty(item.getAlarmLevel())
                ? item.getAlarmRuleLevel() : item.getAlarmLevel());

        helper.O(R.id.alarmStatusTxt, item.getAlarmStatusName());
        ((TextView) helper.M(R.id.alarmStatusTxt))
                .setTextColor(Color.parseColor(item.getAlarmState() == 1 ? "#FFCC99" : "#88FFFFFF"));

        helper.O(R.id.equipmentTxt, item.getAlarmName());
        //开始时间
        helper.O(R.id.startTimeTxt, DateUtils.convertDate(item.getBeginTime(), DateUtils.fullDateTimeFormat
                , DateUtils.minuteFormat));
        //结束时间
        if (TextUtils.isEmpty(item.getEndTime())) {
            // An empty end time hides the field. The other branch sets it visible again because a
            // recycled view keeps its earlier visibility.
            helper.M(R.id.endTimeTxt).setVisibility(View.GONE);
        } else {
            helper.O(R.id.endTimeTxt, DateUtils.convertDate(item.getEndTime(), DateUtils.fullDateTimeFormat
                    , DateUtils.minuteFormat));
            helper.M(R.id.endTimeTxt).setVisibility(View.VISIBLE);
        }

        helper.O(R.id.testNameValueTxt, item.testItemName());

        final ConstraintLayout bottomLayout = (ConstraintLayout) helper.M(R.id.bottomLayout);
        final TextViewDrawable arrowDownTxt = (TextViewDrawable) helper.M(R.id.arrowDownTxt);
        final ImageView arrowTopImg = (ImageView) helper.M(R.id.arrowTopImg);
        final TextView alarmDesTxt = (TextView) helper.M(R.id.alarmDesTxt);

        // Expand state applies only when there is a rule level. Without a description the down
        // arrow stays hidden even while the row is collapsed.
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
        }

        if (!TextUtils.isEmpty(item.getAlarmDesc())) {
            alarmDesTxt.setText(item.getAlarmDesc());
        }

        arrowDownTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer tag = (Integer) card.getTag(R.id.statusbarutil_fake_status_bar_view);
                // Acts only when the stored position equals the holder's current position;
                // otherwise it only logs.
                if (tag != null && tag == helper.j()) {
                    // Other rows collapse before this row is marked expanded, so exactly one row
                    // ends up open.
                    setAllExpanded(AlarmDealAdapter.this, false, tag);
                    p(tag);

                    item.setExpand(true);
                    bottomLayout.setVisibility(View.VISIBLE);
                    arrowDownTxt.setVisibility(View.GONE);
                } else {
                    i.a.a.f.g_2.g("helper ===" + "total = " + helper.j());
                }
            }
        });

        arrowTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer tag = (Integer) card.getTag(R.id.statusbarutil_fake_status_bar_view);
                if (tag != null && tag == helper.j()) {

                    p(tag);
                    bottomLayout.setVisibility(View.GONE);
                    item.setExpand(false);
                    arrowDownTxt.setVisibility(View.VISIBLE);
                } else {
                    i.a.a.f.g_2.g("helper ===" + "total = " + helper.j());
                }
            }
        });
    }

    @Override
    public void h(int position) {

    }

    @Override
    public void c(Object target) {
        i.a.a.e.n.a_2.a(this, target);
    }

    @Override
    public boolean d() {
        return i.a.a.e.n.a_2.c(this);
    }
}
