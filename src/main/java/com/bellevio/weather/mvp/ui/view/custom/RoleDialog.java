/*
 * Shows a bottom-anchored dialog that loads the role list from the server and marks which role is
 * current. onViewReady wires the close button, resizes the window, then enqueues the roleList
 * request. The response callback hands the list to bindRoles, which builds the horizontal
 * RecyclerView and its adapter on first use and refreshes the data on every call. The close button
 * dismisses the dialog.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ApiClient;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.Role;
import com.bellevio.weather.http.response.DataResult;
import com.bellevio.weather.http.service.CustomCallback;
import com.bellevio.weather.mvp.ui.adapter.RoleAdapter;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

// 切换角色
public class RoleDialog extends AbsDialogFragment implements View.OnClickListener {
    private static final String TAG = "RoleDialog";
    private ImageView closeButton;
    private RecyclerView recyclerView;

    private RoleAdapter adapter;

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_role;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View rootView) {
        closeButton = rootView.findViewById(R.id.close);
        recyclerView = rootView.findViewById(R.id.recycler_view);

        closeButton.setOnClickListener(this);
        AdaptScreenUtils.closeAdapt(getResources());
        // The window is resized after the view exists so the dialog spans the width returned by
        // ScreenUtils.getScreenWidth() and sits at the bottom with a fixed height from AdaptScreenUtils.pt2Px(159.0F).
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.width = ScreenUtils.getScreenWidth();
        attributes.height = AdaptScreenUtils.pt2Px(159.0F);
        attributes.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(attributes);
        ApiClient.getInstance().getApiService().roleList().enqueue(new CustomCallback<DataResult<List<Role>>>() {
            @Override
            public void onFailure(Call<DataResult<List<Role>>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<DataResult<List<Role>>> call, Response<DataResult<List<Role>>> response) {
                super.onResponse(call, response);
                // The request finishes asynchronously, so the fragment may no longer be attached;
                // with no live activity the result is dropped rather than bound to views that are
                // going away.
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                // Only an HTTP success whose body also reports isSuccess() is bound; any other
                // outcome leaves the list as it was, which on first load means empty.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    bindRoles(response.body().getResult());
                }
            }
        });
    }

    private void bindRoles(List<Role> roles) {
        // The adapter and the horizontal layout manager are set up once; later calls reuse them
        // and only swap the data.
        if(adapter == null){
            adapter = new RoleAdapter(getContext());
            LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        }
        adapter.setRoles(roles);
        // The selection is set after the new list so the adapter can mark Role.getCurrent() among
        // these roles, and notifyDataSetChanged then redraws every item.
        adapter.setSelectedRole(Role.getCurrent());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean onKeyBack() {
        return false;
    }

    @Override
    protected boolean shouldResizeOnStart() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            // dismissAllowingStateLoss still closes the dialog after the host has saved its state,
            // where plain dismiss would throw.
            dismissAllowingStateLoss();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();


    }

}
