/*
 * Lists search results by name and colours each match of the current keyword. convert sets the
 * plain name first, then replaces it with a spanned copy when the item has match positions and a
 * keyword is set.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.eltalix.maotai.R;
import com.eltalix.maotai.model.alarm.AlarmSearchModel;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AlarmSearchAdapter extends BaseQuickAdapter<AlarmSearchModel, BaseViewHolder> {

    /**
     * Must be set through setKeyword before rows bind; a null or empty value turns highlighting
     * off.
     */
    public String keyword;

    public AlarmSearchAdapter(int layoutResId, List<AlarmSearchModel> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AlarmSearchModel item) {
        TextView projectNameTxt = helper.getView(R.id.projectNameTxt);
        projectNameTxt.setText(item.getSearchName());
        List<Integer> includeIndexList = item.getIncludeIndexList();
        if (includeIndexList != null && includeIndexList.size() > 0 && !TextUtils.isEmpty(keyword) && keyword.length() > 0) {
            SpannableString ss = new SpannableString(item.getSearchName());
            //高亮关键字出现的每个位置
            for (Integer startIndex : includeIndexList) {
                // Each start index colours keyword.length() characters. For the name "pump alarm",
                // keyword "alarm" and index 5, the span covers 5 to 10. Every index plus that
                // length must stay within the name.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#5273E0")), startIndex, startIndex + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            projectNameTxt.setText(ss);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
