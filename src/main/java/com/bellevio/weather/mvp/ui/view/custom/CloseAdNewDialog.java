/*
 * Fetches the role list from the API and shows the VIP roles in a horizontal strip, with a confirm
 * button and a close icon. onViewReady binds the views, sets the window to 300 dp wide with
 * content height, logs a show event and enqueues the roleList request. A successful response goes
 * to showVipRoles, which sets up the RecyclerView once and filters the list down to VIP roles.
 * Each button tap logs an event and is passed on to the CloseListener given through setListener,
 * if there is one.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.Role;
import com.bellevio.weather.http.response.DataResult;
import com.bellevio.weather.http.service.CustomCallback;
import com.bellevio.weather.mvp.ui.activity.CloseAdDialog;
import com.bellevio.weather.mvp.ui.adapter.RoleImgAdapter;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import app.util.ApiClient;
import util.Analytics;
import util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 关闭广告提醒弹窗
 */
public class CloseAdNewDialog extends AbsDialogFragment implements View.OnClickListener {

    /**
     * onConfirm is called for the confirm button and close for the close icon. onClick does not
     * dismiss the dialog itself, so any dismissal is up to the implementation.
     */
    public interface CloseListener {
        void close();
        void onConfirm();
    }

    private static final String TAG = CloseAdDialog.class.getSimpleName();
    private Button confirmButton;
    private ImageView closeButton;
    private CloseListener listener;
    private RecyclerView roleList;
    private RoleImgAdapter roleAdapter;

    /**
     * Creates the adapter and horizontal layout manager on the first call and reuses them
     * afterwards. Each call replaces the adapter contents with the VIP subset, in input order; for
     * example, [A vip, B, C vip] becomes [A, C]. A null roles list would throw in the loop.
     */
    private void showVipRoles(final List<Role> roles) {
        if (roleAdapter == null) {
            roleAdapter = new RoleImgAdapter(getContext());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            roleList.setLayoutManager(layoutManager);
            roleList.setAdapter(roleAdapter);
        }
        List<Role> vipRoles = new ArrayList<>();
        for (Role role : roles) {
            if (role.isVip()) {
                vipRoles.add(role);
            }
        }
        roleAdapter.setRoles(vipRoles);
        roleAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.close_ad_2dialog_layout;
    }

    @Override
    protected void onViewReady(Bundle bundle, View view) {
        confirmButton = view.findViewById(R.id.btn_close_ad_dialog_confirm);
        closeButton = view.findViewById(R.id.iv_close_dialog_close);
        roleList = view.findViewById(R.id.rv_close_ad_dialog_role_list);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Window attributes are changed after the view exists: the width is 300 dp converted to
        // pixels, and the height wraps the content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = DensityUtils.dpToPx(getContext(), 300f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        Analytics.onEvent("vip_open_dialog_show");
        // The request is asynchronous, so the response may arrive after the dialog or its host has
        // gone away.
        ApiClient.getInstance().getApiService().roleList().enqueue(new CustomCallback<DataResult<List<Role>>>() {
            @Override
            public void onFailure(Call<DataResult<List<Role>>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<DataResult<List<Role>>> call, Response<DataResult<List<Role>>> response) {
                super.onResponse(call, response);
                // The activity check keeps showVipRoles from touching views once the host is gone.
                // The body's own success flag must also be true, so a successful HTTP response
                // carrying a failed result shows no roles.
                if (getActivity() != null && !getActivity().isDestroyed() && response.isSuccessful() && response.body().isSuccess()) {
                    showVipRoles(response.body().getResult());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close_ad_dialog_confirm:
                Analytics.onEvent("vip_open_dialog_confirm");
                if (null != listener) {
                    listener.onConfirm();
                }
                break;
            case R.id.iv_close_dialog_close:
                Analytics.onEvent("vip_open_dialog_cancel");
                if (null != listener) {
                    listener.close();
                }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean onKeyBack() {
        return true;
    }

    /**
     * Only one listener is kept. Without one, the taps only log analytics events.
     */
    public void setListener(CloseListener listener) {
        this.listener = listener;
    }
}
