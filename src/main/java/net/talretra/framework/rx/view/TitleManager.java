/*
 * Configures a page's title bar. TitleBuilder collects settings through chained setters. create
 * then finds the TitleModule with id toolbar in the given activity or fragment and applies the
 * title, back text, back click handling, menus, gravity and colors to it. TitleManager.build runs
 * that step and keeps the configured bar in titleModule. When both an activity and a fragment are
 * set, the fragment's bar and class are used; when neither yields a bar, create throws.
 */
package net.talretra.framework.rx.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.base.framework.R;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import net.talretra.framework.activity.RxAppCompatActivity;
import net.talretra.framework.app.BaseApp;
import net.talretra.framework.fragment.RxBaseFragment;

public class TitleManager {
    public TitleModule titleModule;


    public TitleManager() {

    }

    public TitleManager build(TitleBuilder titleBuilder) throws Exception {
        // Any Exception from create propagates and leaves titleModule unchanged.
        titleModule = TitleBuilder.build(titleBuilder);
        return this;
    }



    public static final class TitleBuilder {
        public View.OnClickListener backClickListener;
        public RxAppCompatActivity activity;
        public RxBaseFragment fragment;
        public int backImageRes;
        public String title;
        public String backText;
        public boolean transparentBackground = false;
        public boolean hideBack = false;
        /**
         * Title gravity as read by TitleModule.setTitleGravity: 0 or 2 show the center title, and
         * any other value shows the left text instead.
         */
        public int gravity = 2;
        public List<TitleMenuItem> menuItems = new ArrayList<>();

        /**
         * leftImageColor and titleTextColor are color resource ids that TitleModule resolves; a
         * value of zero or less leaves the bar's own color.
         */
        public int leftImageColor;

        public int titleTextColor;
        /**
         * Applied only when positive; otherwise the layout's background stays.
         */
        public int backgroundRes;

        public final TitleBuilder setBackText(String backText) {
            this.backText = backText;
            return this;
        }
        public TitleBuilder setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }
        public final TitleBuilder setActivity(RxAppCompatActivity activity) {
            this.activity = activity;
            return this;
        }

        public final TitleBuilder setFragment(RxBaseFragment fragment) {
            this.fragment = fragment;
            return this;
        }

        /**
         * 设置左上角返回箭头图标和点击事件
         * @param imageRes 返回箭头图标
         * @param listener 返回点击事件
         * @return
         */
        public final TitleBuilder setBackImage(int imageRes, View.OnClickListener listener) {
            this.backImageRes = imageRes;
            this.backClickListener = listener;
            return this;
        }

        /**
         * 隐藏返回按钮
         * @return
         */
        public final TitleBuilder hideBackButton() {
            this.hideBack = true;
            return this;
        }
        /**
         * Each mode overwrites values set earlier, and later setters overwrite the mode's values.
         * For example, setMode(HOME_PAGE) followed by setGravity(2) ends with gravity 2 and the
         * back button still hidden. HIDE changes nothing. The back labels come from BaseApp's
         * string resources, so the app instance must exist.
         */
        public TitleBuilder setMode(TitleMode mode) {
            switch (mode) {
                case HOME_PAGE: {
                    hideBackButton();
                    setGravity(1);
                }
                break;
                case DEF_PAGE: {
                    setGravity(2);
                    setBackText(BaseApp.getInstance().getString(R.string.back));
                }
                break;
                case FROM_HOME_PAGE: {
                    setGravity(2);
                    setBackText(BaseApp.getInstance().getString(R.string.home_page));
                }
                break;
                default:
                    break;
            }
            return this;
        }

        /**
         * 设置标题
         * @param title
         * @return
         */
        public final TitleBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置标题显示位置 左 居中
         * @param gravity
         * @return
         */
        public final TitleBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }


        public static TitleModule build(TitleBuilder builder) throws Exception {
            return builder.create();
        }

        public final TitleModule create() throws Exception {
            // the class of void.class itself is reported when no page is set
            Class<?> currentClass = void.class.getClass();
            TitleModule topBar = null;
            if (activity != null) {
                topBar = activity.findViewById(R.id.toolbar);
                currentClass = activity.getClass();
            }
            if (fragment != null) {
                // A fragment overrides the activity; the cast throws ClassCastException if its
                // toolbar view is not a TitleModule.
                topBar = (TitleModule) fragment.findViewById(R.id.toolbar);
                currentClass = fragment.getClass();
            }
            // If no page is set, currentClass is Class itself, so the log and the exception read
            // topBar is null at Class.
            if (topBar == null) {
                Logger.error("topBar is null at " + currentClass.getSimpleName());
                throw new Exception("topBar is null at " + currentClass.getSimpleName());
            } else {

                // setTitle and setBack ignore null or empty strings, so a missing title keeps
                // whatever text the layout already has.
                topBar.setTitle(title);
                topBar.setBack(backText);
                // The default handler is stored in the field, so a later create reuses it. At
                // click time it calls onBackPressed on the fragment's host activity when a
                // fragment is set, otherwise on the activity, and does nothing if that activity is
                // null.
                if (backClickListener == null) {
                    backClickListener = v -> {
                        ComponentActivity callbackActivity = activity;
                        if (fragment != null) {
                            callbackActivity = fragment.getActivity();
                        }
                        if (callbackActivity != null) {
                            Logger.debug("activity onBackPressed");
                            callbackActivity.onBackPressed();

                        }
                    };
                }

                // Menus are only added or updated here; existing right-side menus are cleared only
                // when the list is empty.
                if(menuItems.size()!=0) {
                    Logger.debug("右边自定义menu size:" + menuItems.size());
                    for (int i = 0; i < menuItems.size(); i++) {
                        TitleMenuItem menuItem = menuItems.get(i);
                        Logger.debug("右边自定义menu id:" + menuItem.menuId);
                        // A custom TextView takes precedence, and then iconRes and listener are
                        // ignored.
                        if (menuItem.view != null) {
                            Logger.debug("右边自定义menu id:" + menuItem.menuId);
                            topBar.addCustomMenu(menuItem.menuId, menuItem.view);
                        } else {
                            topBar.addMenu(menuItem.menuId, menuItem.iconRes, menuItem.listener);
                        }
                    }
                }else{
                    topBar.clearMenus();
                }
                Logger.debug("topBar is not null at " + currentClass.getSimpleName());
                topBar.setTitleGravity(gravity);

                // Zero means unset; the default drawable is written back into the field before
                // use.
                if (backImageRes==0) {
                    backImageRes = R.drawable.selector_car_park_title;
                }
                topBar.setBackOnClickListener(backClickListener);
                topBar.getImgBack().setImageResource(backImageRes);
                // This only hides the button; a builder without hideBack does not make an already
                // hidden button visible again.
                if (hideBack) {
                    topBar.getImgBack().setVisibility(View.GONE);
                    topBar.hideBackButton();
                }
                if (transparentBackground) {
                    topBar.setBackgroundColor(Color.parseColor("#00000000"));
                }


                if(backgroundRes>0){
                    topBar.setBackgroundResource(backgroundRes);
                }

                if(leftImageColor>0){
                    topBar.setLeftImageBackgroundColor(leftImageColor);
                }

                if(titleTextColor>0){
                    topBar.setTitleTextColor(titleTextColor);
                }


                return topBar;
            }
        }
    }


    public static final class TitleMenuItem {
        public int menuId;
        public int iconRes;
        public TextView view;
        public View.OnClickListener listener;
    }

    /**
     * 标题模式
     */
    public enum TitleMode {
        HOME_PAGE, DEF_PAGE, FROM_HOME_PAGE, HIDE
    }
}
