/*
 * Shows the about screen with a gray title bar and status bar of the same color. Two text links
 * each open ProtocolActivity, and an int under "int_key" selects what it shows: 1 for the user
 * service text, 2 for the privacy text.
 */
package com.eltalix.maotai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.display.statusbar.StatusBarUtils;

import butterknife.BindView;

import com.eltalix.maotai.BaseActivity;
import com.eltalix.maotai.R;

import app.annotation.ContentLayout;

import net.talretra.framework.rx.view.TitleManager;

@ContentLayout(R.layout.activity_about_me)
public class AboutMeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.userServiceText)
    public TextView userServiceText;
    @BindView(R.id.privacyText)
    public TextView privacyText;

    /**
     * The title background uses the same gray resource as the status bar set in initStatusBar, so
     * both bars match.
     */
    @Override public TitleManager.TitleBuilder configTitle(TitleManager.TitleBuilder titleBuilder) {
        titleBuilder.setBackgroundRes(R.color.gray_ff484e5a);

        titleBuilder.setTitle(getResources().getString(R.string.about_me));

        return titleBuilder;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        userServiceText.setOnClickListener(this);
        privacyText.setOnClickListener(this);

    }

    /**
     * The base status bar setup runs first, then the color is replaced with the title's gray; the
     * third argument passed here is 0.
     */
    @Override  public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.gray_ff484e5a), 0);

    }

    /**
     * Both cases start the same activity and differ only in the "int_key" value they put into the
     * extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.userServiceText:
                Intent intent=new Intent(this, ProtocolActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("int_key",1);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case R.id.privacyText:
                Intent privacyIntent=new Intent(this, ProtocolActivity.class);
                Bundle privacyBundle=new Bundle();
                privacyBundle.putInt("int_key",2);
                privacyIntent.putExtras(privacyBundle);
                startActivity(privacyIntent);
                break;
        }
    }
}
