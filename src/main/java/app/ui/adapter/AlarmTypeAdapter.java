/*
 * Binds alarm type choices. A checked item gets the select shape and brighter #88FFFFFF text, an
 * unchecked one gets the plain shape and dimmer #4dFFFFFF text, and the name is set either way.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.eltalix.maotai.R;
import com.eltalix.maotai.model.alarm.AlarmTypeDetailModel;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AlarmTypeAdapter extends BaseQuickAdapter<AlarmTypeDetailModel, BaseViewHolder> {
    public AlarmTypeAdapter(int layoutResId, List<AlarmTypeDetailModel> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AlarmTypeDetailModel item) {
        // Background and colour are set in both states, so a reused holder never keeps the other
        // look.
        helper.getView(R.id.layout).setBackgroundResource(item.isChecked() ? R.drawable.shape_alarm_type_select_xml
                : R.drawable.shape_alarm_type_xml);
        ((TextView) helper.getView(R.id.nameTxt)).setTextColor(Color.parseColor(item.isChecked() ? "#88FFFFFF" : "#4dFFFFFF"));
        helper.setText(R.id.nameTxt, item.getName());
    }
}
