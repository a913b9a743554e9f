/*
 * Shows home search results as one mixed list of title rows and three kinds of result rows (item
 * sets, projects, stations). Each element's view type picks the layout registered in the
 * constructor and the branch in convert. That branch casts the element to the matching model and
 * calls one bind method. The three result bind methods fill the same name, description and
 * bottom-view fields, because all three share one layout.
 */
package app.ui.adapter;

import android.view.View;

import com.eltalix.maotai.R;
import com.eltalix.maotai.model.search.HomeSearchModel;
import com.eltalix.maotai.model.search.HomeSearchItemModel;

import java.util.List;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeSearchAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public HomeSearchAdapter(List<MultiItemEntity> data) {
        super(data);
        // Types 1, 2 and 3 share the project layout, so their bind methods fill the same view ids;
        // only type 0 uses the title layout.
        addItemType(1, R.layout.item_home_search_project_layout);
        addItemType(0, R.layout.item_home_search_title_layout);
        addItemType(2, R.layout.item_home_search_project_layout);
        addItemType(3, R.layout.item_home_search_project_layout);
    }

    // view types: 0 title, 1 item set, 2 project, 3 station
    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Each cast relies on an element's view type matching its model class; a view type outside
        // 0 to 3 matches no case, so nothing is bound.
        switch (helper.getItemViewType()) {
            case 0:
                bindTitle(helper, (HomeSearchItemModel)item);
                break;
            case 1:
                bindItemSet(helper, (HomeSearchModel.ItemSetListBean)item);
                break;
            case 2:
                bindProject(helper, (HomeSearchModel.ProjectListBean)item);
                break;
            case 3:
                bindStation(helper, (HomeSearchModel.StationListBean)item);
                break;
        }
    }

    public final void bindTitle(BaseViewHolder helper, HomeSearchItemModel item) {
        helper.setText(R.id.titleTxt, item.getName());
    }

    public final void bindItemSet(BaseViewHolder helper, HomeSearchModel.ItemSetListBean item) {
        helper.setText(R.id.projectNameTxt, item.getName());
        helper.setText(R.id.projectDesTxt, item.getInfo());
        // isTopOrEnd hides the bottom view with GONE, which removes its space; the else branch
        // must set VISIBLE again because a recycled row may still carry GONE from an earlier item.
        if (item.isTopOrEnd()) {
            helper.getView(R.id.bottomTxt).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.bottomTxt).setVisibility(View.VISIBLE);
        }
    }

    public final void bindProject(BaseViewHolder helper, HomeSearchModel.ProjectListBean item) {
        helper.setText(R.id.projectNameTxt, item.getName());
        helper.setText(R.id.projectDesTxt, item.getInfo());
        if (item.isTopOrEnd()) {
            helper.getView(R.id.bottomTxt).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.bottomTxt).setVisibility(View.VISIBLE);
        }
    }

    public final void bindStation(BaseViewHolder helper, HomeSearchModel.StationListBean item) {
        helper.setText(R.id.projectNameTxt, item.getName());
        helper.setText(R.id.projectDesTxt, item.getInfo());
        if (item.isTopOrEnd()) {
            helper.getView(R.id.bottomTxt).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.bottomTxt).setVisibility(View.VISIBLE);
        }
    }
}
