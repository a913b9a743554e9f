/*
 * Runs the login screen. On start it asks for the app's permissions, shows the service agreement
 * dialog while the "first_login" preference is still true, and sends the user straight to
 * MainActivity when "login_info" and "login_token" are both stored. A tap on the login button
 * checks the trimmed account and password and posts them. On success it stores the response and
 * its token under those same two keys, which lets the next launch skip this screen, then opens
 * MainActivity. Holding the eye image shows the password as plain text until the finger lifts.
 */
package com.eltalix.maotai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.eltalix.maotai.BaseActivity;
import com.eltalix.maotai.MainActivity;
import com.eltalix.maotai.R;
import com.eltalix.maotai.fragment.CommonDialog;
import com.eltalix.maotai.model.login.LoginResponseModel;

import com.google.gson.Gson;

import app.annotation.ContentLayout;
import net.talretra.framework.rx.RequestHelper;
import net.talretra.framework.rx.ResponseSubscriber;
import app.util.ToastUtils;

import net.talretra.framework.rx.request.CernoHttpCommonRequest;

import app.data.remote.ApiRepository;
import app.permission.PermissionListener;
import app.permission.PermissionNames;
import app.permission.PermissionRequest;
import app.prefs.AppPrefs;

/**
 * 登录
 */
@ContentLayout(R.layout.activity_login_layout)
public class LoginActivity extends BaseActivity implements View.OnClickListener, PermissionListener {

    /**
     * LoginActivity_ViewBinding fills these public fields from the inflated layout, so they are
     * null before binding and again after unbind.
     */
    @BindView(R.id.forgetPwdTxt)
    public TextView forgetPwdTxt;

    @BindView(R.id.accountEdit)
    public EditText accountEdit;
    @BindView(R.id.pwdEdit)
    public EditText pwdEdit;

    @BindView(R.id.protocolTxt)
    public TextView protocolTxt;

    @BindView(R.id.pwdControlImg)
    public ImageView pwdControlImg;

    @BindView(R.id.loginBtn)
    public Button loginBtn;

    @Override
    public void initListeners() {
        super.initListeners();
        loginBtn.setOnClickListener(this);
        forgetPwdTxt.setOnClickListener(this);
        protocolTxt.setOnClickListener(this);
        // Returning true consumes the gesture, and that is what lets the later ACTION_UP reach
        // this listener; returning false on ACTION_DOWN would stop further events and leave the
        // password showing.
        pwdControlImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // ACTION_DOWN leaves only TYPE_CLASS_TEXT, which shows the characters, and
                    // ACTION_UP adds TYPE_TEXT_VARIATION_PASSWORD to mask them again.
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                return true;
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        // Permissions are requested every time the views initialize, and onResult does nothing
        // with the outcome.
        requestAppPermissions();

        // The flag defaults to true when it is absent, so a fresh install sees the dialog. Only
        // the agree button writes false, and the abort button finishes the screen without writing
        // it, so after declining the dialog appears again next time.
        if (AppPrefs.getInstance().getBoolean("first_login", true)) {
            showProtocolDialog();
        }

        // Both stored values must be non-empty. login() writes them together, so if either is
        // missing the user stays here to log in.
        if (!TextUtils.isEmpty(AppPrefs.getInstance().getString("login_info", ""))
                && !TextUtils.isEmpty(AppPrefs.getInstance().getString("login_token", ""))) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // finish() takes this screen off the back stack, so pressing back in MainActivity does
            // not return to the login form.
            finish();
        }
    }

    public final void requestAppPermissions() {
        PermissionRequest permissionRequest = new PermissionRequest(this);
        permissionRequest.setCallback(this);
        permissionRequest.requestPermissions(getPermissions());
    }

    @Override
    public String[] getPermissions() {
        return PermissionNames.getNames(this);
    }

    @Override
    public void onResult(Boolean success) {

    }

    /**
     * Whitespace-only input trims to empty and is rejected with a toast; for example, an account
     * of three spaces becomes "". The request re-reads and trims the same fields, which gives the
     * same strings as account and pwd.
     */
    public final void login() {
        String account = accountEdit.getText().toString().trim();
        String pwd = pwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.makeText(this, "请输入账号").show();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.makeText(this, "请输入密码").show();
            return;
        }
        CernoHttpCommonRequest request = new CernoHttpCommonRequest();
        request.put("userName", accountEdit.getText().toString().trim());
        request.put("passwd", pwdEdit.getText().toString().trim());
        // This code handles only success, in onNext; the subscriber gets this activity as its
        // context.
        RequestHelper.subscribe(ApiRepository.getInstance().login(request.toRequestBody()),
                new ResponseSubscriber<LoginResponseModel>(this) {
                    @Override
                    public void onNext(LoginResponseModel responseModel) {
                        super.onNext(responseModel);
                        // The whole response is serialized with Gson under "login_info" and the
                        // token is kept separately under "login_token"; initViews tests both keys
                        // on the next start.
                        AppPrefs.getInstance().putString("login_info", new Gson().toJson(responseModel));
                        AppPrefs.getInstance().putString("login_token", responseModel.getToken());
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        LoginActivity.this.startActivity(intent);
                        LoginActivity.this.finish();
                    }
                });
    }

    /**
     * Builds the agreement dialog from its own layout and wires the two document links and the
     * decline and agree buttons before showing it.
     */
    public final void showProtocolDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_service_protocol, null);
        TextView abortTxt = dialogView.findViewById(R.id.tvAbort);
        TextView goTxt = dialogView.findViewById(R.id.tvGo);
        TextView serviceTxt = dialogView.findViewById(R.id.serviceTxt);
        serviceTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ProtocolActivity.class);
                Bundle bundle = new Bundle();
                // ProtocolActivity receives "int_key" 1 here and 2 from lawTxt; the protocolTxt
                // link in onClick also sends 1.
                bundle.putInt("int_key", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        TextView lawTxt = dialogView.findViewById(R.id.lawTxt);
        lawTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ProtocolActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("int_key", 2);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The two button listeners below capture commonDialog and dismiss it before doing anything
        // else.
        CommonDialog commonDialog = new CommonDialog(dialogView);
        commonDialog.setFullWidth(true);
        abortTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDialog.dismiss();
                // Declining closes the login screen itself and leaves "first_login" unchanged.
                finish();
            }
        });
        goTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDialog.dismiss();
                // Only agreeing clears the first-run flag, which stops the dialog from showing
                // again.
                AppPrefs.getInstance().putBoolean("first_login", false);
            }
        });
        commonDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onClick(View view) {
        // Only protocolTxt and loginBtn have a case; a click from any other view registered with
        // this listener does nothing.
        switch (view.getId()) {
            case R.id.protocolTxt:
                Intent intent = new Intent(this, ProtocolActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("int_key", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.loginBtn:
                login();
                break;
        }
    }
}
