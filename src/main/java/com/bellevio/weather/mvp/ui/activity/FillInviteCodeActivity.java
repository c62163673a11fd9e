/*
 * Screen where the user types an invite code. The trimmed text goes to InviteCodePresenter, which
 * reports success through onInviteSuccess, and that closes the screen. The presenter is created in
 * onCreate and also receives onStart, so it exists before the first onStart reaches it. start puts
 * the caller's "from" string into the intent.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bellevio.weather.R;

import app.contract.InviteCodePresenterContract;
import app.presenter.InviteCodePresenter;
import app.view.InviteCodeView;

/**
 * 填写邀请码页
 */
public class FillInviteCodeActivity extends BaseTitleActivity implements InviteCodeView, View.OnClickListener {

    private EditText inviteCodeEdit;

    private InviteCodePresenterContract presenter;

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, FillInviteCodeActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fill_invite_code;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_activity_fill_invite_code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new InviteCodePresenter(this);
        presenter.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void initViews() {
        inviteCodeEdit = findViewById(R.id.et_invite_code);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Surrounding spaces are removed before submission, so " AB12 " is sent as "AB12", and an
        // empty field is sent as an empty string.
        presenter.submitInviteCode(inviteCodeEdit.getText().toString().trim());
    }

    @Override
    public Context getContext() {
        // Gives the presenter this activity as its Context.
        return this;
    }

    @Override
    public void onInviteSuccess() {
        finish();
    }
}
