/*
 * A LinearLayout title bar that inflates its layout into itself and keeps references to the back
 * icon, the left and center title texts, the inner title layout and a right-hand menu area.
 * setTitleGravity switches which of the two title texts is visible. The back listener is shared by
 * the icon and the left text, and menus in the right area are found and replaced by view id. Both
 * constructors run initView, so the references are set before any setter is called.
 */
package net.talretra.framework.rx.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.framework.R;

import app.util.Logger;
import app.util.DimenUtils;

public class TitleModule extends LinearLayout {

    public TextView leftTitle;
    public TextView centerTitle;
    public ImageView backImage;
    public OnClickListener backListener;
    public ViewGroup rightArea;
    public View titleLayout;

    public TitleModule(Context context) {
        super(context);
        initView(context);
    }

    public TitleModule(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.module_layout_top_bar, this, true);
        titleLayout = view.findViewById(R.id.rlTitle);
        leftTitle = view.findViewById(R.id.tvTitleLeft);
        centerTitle = view.findViewById(R.id.tvTitleCenter);
        backImage = view.findViewById(R.id.ivBack);
        rightArea = view.findViewById(R.id.toolbar_right_area);
        // Starts with the center title shown and the left text hidden.
        setTitleGravity(2);
    }

    public void addMenu(int menuId, int iconId, OnClickListener listener) {
        ViewGroup menuItem = rightArea.findViewById(menuId);
        // A view that already carries menuId is reused, with only its icon and listener updated,
        // so repeated calls add no duplicates. A new item gets menuId as its id for later lookups.
        // The found view is cast to ViewGroup.
        if (menuItem == null) {
            menuItem = (ViewGroup) LayoutInflater.from(rightArea.getContext()).inflate(R.layout.layout_menu, rightArea, false);
            ImageView image = menuItem.findViewById(R.id.menu_icon);
            image.setImageResource(iconId);
            menuItem.setOnClickListener(listener);
            menuItem.setId(menuId);
            rightArea.addView(menuItem);
        } else {
            ImageView image = menuItem.findViewById(R.id.menu_icon);
            image.setImageResource(iconId);
            menuItem.setOnClickListener(listener);
        }
    }


    public void addCustomMenu(int menuId, TextView tv) {
        // Any view under menuId is removed and tv is appended at the end of the area; tv's own id
        // is left unchanged.
        View menuItem = rightArea.findViewById(menuId);
        if (menuItem != null) {
            Logger.debug("右边自定义menu id:" + tv.getText().toString() + "," + rightArea.getChildCount());
            rightArea.removeView(menuItem);
        }
        // tv is restyled to full area height, 16sp text, 10dp side padding and centered text,
        // whatever styling it had before.
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(DimenUtils.dp2px(10), 0, DimenUtils.dp2px(10), 0);
        tv.setGravity(Gravity.CENTER);
        Logger.debug("右边自定义menu id:" + tv.getText().toString() + "," + rightArea.getChildCount());
        rightArea.addView(tv);
        Logger.debug("右边自定义menu id:" + tv.getText().toString() + "," + rightArea.getChildCount() + "," + rightArea.getLayoutParams().width);
    }


    public void clearMenus() {
        Logger.debug("右边自定义menu id:");
        rightArea.removeAllViews();
    }

    public ImageView getImgBack() {
        return backImage;
    }

    public void hideBackButton() {
        backImage.setVisibility(GONE);
        // Only the icon loses its listener; the left text keeps the back listener.
        backImage.setOnClickListener(null);
    }

    /*
     * 设置返回键文本描述
     */
    public void setBack(int resId) {
        leftTitle.setText(resId);
    }

    /*
     * 设置返回键文本描述
     */
    public void setBack(String strBackAction) {
        // null or empty text leaves the current text in place.
        if (TextUtils.isEmpty(strBackAction)) {
            return;
        }
        leftTitle.setText(strBackAction);
    }

    /*
     * 设置标题
     */
    public void setTitle(int resId) {
        centerTitle.setText(resId);
    }

    /*
     * 设置标题
     */
    public void setTitle(String strTitle) {
        // A null or empty title is ignored and the previous title stays.
        if (TextUtils.isEmpty(strTitle)) {
            return;
        }
        centerTitle.setText(strTitle);
    }

    /*
     * 设置点击事件
     */
    public void setBackOnClickListener(OnClickListener listener) {
        backListener = listener;
        // The icon and the left text both trigger the same listener.
        backImage.setOnClickListener(listener);
        leftTitle.setOnClickListener(backListener);
    }

    /**
     * @param gravity 标题显示位置
     */
    public void setTitleGravity(int gravity) {
        Logger.info("gravity:" + gravity);
        // 0 and 2 behave alike; any other value, such as 1 from HOME_PAGE, shows the left text and
        // hides the center title.
        if (0 == gravity) {
            leftTitle.setVisibility(GONE);
            centerTitle.setVisibility(VISIBLE);
        } else if (2 == gravity) {
            leftTitle.setVisibility(GONE);
            centerTitle.setVisibility(VISIBLE);
        } else {
            leftTitle.setVisibility(VISIBLE);
            centerTitle.setVisibility(GONE);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Colors the inner title layout instead of the bar itself when that layout exists.
        if (titleLayout != null) {
            titleLayout.setBackgroundColor(color);

        } else {
            super.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        // The resource is set on the bar, and also on the inner layout when that layout exists.
        super.setBackgroundResource(resId);
        if (titleLayout != null) {
            titleLayout.setBackgroundResource(resId);
        } else {
            super.setBackgroundResource(resId);
        }
    }

    public void setLeftImageBackgroundColor(int id){
        // id is a color resource id resolved through getColor, not a color value.
        this.backImage.setBackgroundColor(this.getResources().getColor(id));
    }

    public void setTitleTextColor(int id){
        this.leftTitle.setTextColor(this.getResources().getColor(id));
        this.centerTitle.setTextColor(this.getResources().getColor(id));
    }

    public void setLeftButtonVisibility(boolean visible) {
        // false uses INVISIBLE, so the icon keeps its space, unlike hideBackButton, which uses
        // GONE.
        this.backImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setLeftImageRes(int resImg) {
        backImage.setImageResource(resImg);
    }

}
