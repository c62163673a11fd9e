/*
 * Shows a grid of desktop widget skins fetched from the server. onCreate binds an empty
 * DesktopSkinAdapter to the grid first, then queues the skin-list request, and the callback fills
 * the adapter when the response arrives.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.bellevio.weather.R;
import com.bellevio.weather.http.response.DesktopSkinResponse;
import com.bellevio.weather.http.service.CustomCallback;

import app.util.ApiClient;
import app.weather.adapter.DesktopSkinAdapter;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The profile's desktop widget entry: the widget skins from the server, the one in use marked.
 */
public class DesktopSkinActivity extends BaseTitleActivity {

    /**
     * Assigned in onCreate before the request is queued, so the response callback finds it set.
     */
    private DesktopSkinAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_desktop_skin;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_activity_desktop_skin);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridView gridView = findViewById(R.id.skin_grid_view);
        adapter = new DesktopSkinAdapter(this);
        gridView.setAdapter(adapter);
        ApiClient.getInstance().getApiService().getDesktopSkins().enqueue(new CustomCallback<DesktopSkinResponse>() {
            @Override
            public void onResponse(Call<DesktopSkinResponse> call, Response<DesktopSkinResponse> response) {
                // The response is dropped when the screen is already finishing, or when the body
                // or its skin list is null. In that case the grid stays as it was, which is empty
                // on the first load.
                if (isFinishing() || response.body() == null || response.body().getSkins() == null) {
                    return;
                }
                adapter.setSkins(response.body().getSkins());
                adapter.notifyDataSetChanged();
            }
        });
    }
}
