/*
 * Lists roles from the server with the current one marked. The adapter gets Role.getCurrent()
 * before the list arrives, so the mark is known when rows first bind, and the roleList request
 * fills the rows asynchronously.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.Role;
import com.bellevio.weather.http.response.DataResult;
import com.bellevio.weather.http.service.CustomCallback;
import com.bellevio.weather.mvp.ui.adapter.RoleListAdapter;

import java.util.List;

import app.util.ApiClient;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The secretary roles of the profile's "secy" entry: the role list from the server, the one in use
 * marked.
 */
public class RoleActivity extends BaseTitleActivity {

    /**
     * Assigned in onCreate before the request is queued, so the response callback finds it set.
     */
    private RoleListAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RoleActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_role;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_activity_role);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RoleListAdapter(this);
        adapter.setCurrentRole(Role.getCurrent());
        recyclerView.setAdapter(adapter);
        ApiClient.getInstance().getApiService().roleList().enqueue(new CustomCallback<DataResult<List<Role>>>() {
            @Override
            public void onResponse(Call<DataResult<List<Role>>> call, Response<DataResult<List<Role>>> response) {
                // Nothing changes when the screen is finishing, or when the body or its result is
                // null; the list then stays empty.
                if (isFinishing() || response.body() == null || response.body().getResult() == null) {
                    return;
                }
                adapter.setRoles(response.body().getResult());
                // The whole list is redrawn after the roles are replaced.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
