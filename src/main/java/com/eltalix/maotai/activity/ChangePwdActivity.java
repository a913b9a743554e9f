/*
 * Changes the signed-in user's password and then forces a fresh login. Tapping the button runs
 * submitPasswordChange, which checks the three fields and sends the old and new password to the
 * server. On success it clears the stored login data, closes the open activities and opens
 * LoginActivity.
 */
package com.eltalix.maotai.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.eltalix.maotai.BaseActivity;
import com.eltalix.maotai.R;
import com.eltalix.maotai.app.App;

import app.data.remote.ApiRepository;
import app.prefs.AppPrefs;

import app.annotation.ContentLayout;
import net.talretra.framework.rx.RequestHelper;
import net.talretra.framework.rx.ResponseSubscriber;
import app.util.ToastUtils;

import net.talretra.framework.rx.request.CernoHttpCommonRequest;
import net.talretra.framework.rx.view.TitleManager;

/**
 * 更改用户密码
 */
@ContentLayout(R.layout.activity_change_pwd)
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.oldEdit) public EditText oldEdit;
    @BindView(R.id.newPwdEdit) public EditText newPwdEdit;
    @BindView(R.id.confirmPwdEdit) public EditText confirmPwdEdit;
    @BindView(R.id.loginBtn) public Button loginBtn;

    @Override public TitleManager.TitleBuilder configTitle(TitleManager.TitleBuilder titleBuilder) {
        titleBuilder.setTitle(getResources().getString(R.string.change_pwd));
        return titleBuilder;
    }

    @Override public void initListeners() {
        super.initListeners();

        loginBtn.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        super.initViews();


    }

    /**
     * Fields are trimmed before they are checked, so input made only of whitespace counts as
     * empty. The first failed check shows a toast and returns without sending a request.
     */
    public final void submitPasswordChange() {

        String old_pwd = oldEdit.getText().toString().trim();
        String new_pwd = newPwdEdit.getText().toString().trim();
        String confirm_pwd = confirmPwdEdit.getText().toString().trim();

        if (TextUtils.isEmpty(old_pwd)) {
            ToastUtils.makeText(this, "请输入旧密码").show();
            return;
        }
        if (TextUtils.isEmpty(new_pwd)) {
            ToastUtils.makeText(this, "请输入新密码").show();
            return;
        }
        if (TextUtils.isEmpty(confirm_pwd)) {
            ToastUtils.makeText(this, "请输入确认密码").show();
            return;
        }
        // The comparison is exact and case-sensitive after trimming.
        if (!new_pwd.equals(confirm_pwd)) {
            ToastUtils.makeText(this, "新密码与确认密码不一致").show();
            return;
        }

        CernoHttpCommonRequest request = new CernoHttpCommonRequest();
        request.put("sourcePasswd", old_pwd);
        // confirm_pwd equals new_pwd here, since the check above returned otherwise, so both keys
        // carry the same value.
        request.put("newPasswd", confirm_pwd);
        request.put("verifyPasswd", confirm_pwd);

        // Only onNext is overridden; failures are left to ResponseSubscriber's own handling.
        RequestHelper.subscribe(ApiRepository.getInstance().modifyPassword(request.toRequestBody()), new ResponseSubscriber<String>(this) {
            @Override public void onNext(String result) {
                super.onNext(result);

                // The server's reply text is shown as the success message.
                ToastUtils.makeSuccess(ChangePwdActivity.this, result).show();

                // 修改成功后跳转到登录页签
                AppPrefs.getInstance().putString("login_info", "");
                // The role info and the token are emptied together with the login info, so no part
                // of the previous session stays in preferences.
                AppPrefs.getInstance().putString("user_role_info", "");
                AppPrefs.getInstance().putString("login_token", "");
                // Removed from the app's activity list first, so it is left out of
                // finishAllActivities. This activity finishes itself after it starts
                // LoginActivity.
                App.getInstance().removeActivity(ChangePwdActivity.this);
                App.getInstance().finishAllActivities();

                Intent intent = new Intent(ChangePwdActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.loginBtn) {
            submitPasswordChange();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
