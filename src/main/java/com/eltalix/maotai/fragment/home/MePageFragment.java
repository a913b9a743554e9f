package com.eltalix.maotai.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.eltalix.maotai.R;
import com.eltalix.maotai.activity.AboutMeActivity;
import com.eltalix.maotai.activity.ChangePwdActivity;
import com.eltalix.maotai.activity.LoginActivity;
import com.eltalix.maotai.activity.MessageCenterActivity;
import com.eltalix.maotai.app.App;
import com.eltalix.maotai.fragment.BaseLazyFragment;
import com.eltalix.maotai.fragment.CommonDialog;
import com.eltalix.maotai.model.login.LoginResponseModel;

import app.data.remote.ApiRepository;
import app.date.CacheCleaner;
import app.location.UnreadCountListener;
import app.location.UnreadCountNotifier;
import app.prefs.AppPrefs;

import io.reactivex.Observable;

import app.annotation.ContentLayout;
import net.talretra.framework.rx.RequestHelper;
import net.talretra.framework.rx.ResponseSubscriber;
import app.util.ClickUtils;
import app.util.Logger;
import app.util.ToastUtils;

@ContentLayout(R.layout.fragment_me)
public class MePageFragment extends BaseLazyFragment implements View.OnClickListener, UnreadCountListener {
    @BindView(R.id.headerPortraitImg)
    public ImageView headerPortraitImg;//用户头像

    @BindView(R.id.exitBtn)
    public Button exitBtn;//退出登录

    @BindView(R.id.changePwdTxt)
    public TextView changePwdTxt;//修改密码

    @BindView(R.id.aboutMeTxt)
    public TextView aboutMeTxt;//关于我们

    @BindView(R.id.alarmBtn)
    public ImageButton alarmBtn;//提醒

    @BindView(R.id.nameTxt)
    public TextView nameTxt;//用户名称

    @BindView(R.id.dutyTxt)
    public TextView dutyTxt;//用户身份

    @BindView(R.id.clearDishTxt)
    public TextView clearDishTxt;//清理缓存

    @BindView(R.id.unReadTxt)
    public TextView unReadTxt;

    @Override
    public void initArguments() {
        super.initArguments();
        UnreadCountNotifier.getInstance().addListener(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        exitBtn.setOnClickListener(this);
        headerPortraitImg.setOnClickListener(this);
        changePwdTxt.setOnClickListener(this);
        aboutMeTxt.setOnClickListener(this);
        alarmBtn.setOnClickListener(this);
        clearDishTxt.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String loginInfo = AppPrefs.getInstance().getString("login_info","");
        LoginResponseModel loginResponseModel = new Gson().fromJson(loginInfo,LoginResponseModel.class);
        nameTxt.setText(loginResponseModel.getFullName());
        dutyTxt.setText(loginResponseModel.getUserName());
        String url = "";
        Glide.with(getRxActivity())
                .load(url)
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_me_head_default_bg))
                .into(headerPortraitImg);
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        setStatusBarColor();
    }

    /**
     * 清理缓存
     */
    public final void clearCache() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        RequestHelper.subscribe(Observable.just(true)
                .map(aBoolean -> {
                    CacheCleaner.getInstance().clearCache(getRxActivity());
                    return true;
                }), new ResponseSubscriber<Boolean>(getRxActivity()) {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                ToastUtils.makeToast(App.getInstance(), getResources().getString(R.string.clear_success)).show();
            }
        });
    }

    /**
     * 退出登录
     */
    public final void logout() {
        RequestHelper.subscribe(ApiRepository.getInstance().logout(), new ResponseSubscriber<String>(this) {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                App.getInstance().onLoginSuccess(null);
                AppPrefs.getInstance().putString("login_info","");
                AppPrefs.getInstance().putString("login_token","");
                App.getInstance().removeActivity(getRxActivity());
                App.getInstance().finishAllActivities();
                Intent intent = new Intent(getRxActivity(),LoginActivity.class);
                startActivity(intent);
                getRxActivity().finish();
            }
        });
    }
    public final void showExitDialog() {
        CommonDialog dialog = new CommonDialog();
        dialog.setResultFlag("您真的要退出吗");
        dialog.setCancelText(getRxActivity().getResources().getString(R.string.cancel));
        dialog.setContinueText(getRxActivity().getResources().getString(R.string.exit_sure));
        dialog.setContinueListener(new CommonDialog.ContinueListener() {
            @Override
            public void onContinue() {
                dialog.dismiss();
                logout();
            }
        });
        dialog.setCancelListener(new CommonDialog.CancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void onUnreadCount(int notifyWarnNumber) {
        Logger.log("notifyWarnNumber = " + notifyWarnNumber);
        unReadTxt.setVisibility(notifyWarnNumber == 0 ? View.GONE : View.VISIBLE);
        unReadTxt.setText(notifyWarnNumber > 99 ? "99+" : String.valueOf(notifyWarnNumber));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //用户退出登录
            case R.id.exitBtn:
                showExitDialog();
                break;
            //修改密码
            case R.id.changePwdTxt:
                startActivity(new Intent(getRxActivity(), ChangePwdActivity.class));
                break;
            //关于我们
            case R.id.aboutMeTxt:
                startActivity(new Intent(getRxActivity(), AboutMeActivity.class));
                break;
            //消息中心
            case R.id.alarmBtn:
                startActivity(new Intent(getRxActivity(), MessageCenterActivity.class));
                break;
            //清理缓存
            case R.id.clearDishTxt:
                clearCache();
                break;
        }
    }

    @Override
    public void onDestroy() {
        UnreadCountNotifier.getInstance().removeListener(this);
        super.onDestroy();
    }
}
