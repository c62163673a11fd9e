/*
 * Hosts a libGDX view that draws map markers for users whose water can be stolen, over the
 * fragment's normal layout. onActivityCreated builds the StealWaterScreen renderer and its GL view
 * once, puts the view into the layout container, then asks the API for the list for the user's GPS
 * city. A successful, non-empty reply is handed to the renderer 500 ms later. The renderer and its
 * view live in fields, so a re-inflated layout reuses them rather than building a new surface.
 */
package com.bellevio.weather.mvp.ui.fragment;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.GameUserStatusData;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.http.response.GameUserStatusResponse;
import com.bellevio.weather.http.service.CustomCallback;

import app.mibetor.StealWaterScreen;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import app.util.ApiClient;
import util.Analytics;
import app.util.ListUtils;
import app.util.LogUtils2;
import util.StringUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 偷水地图界面
 */
public class StealMapFragment extends BaseGdxFragment {
    private static final String TAG = "StealMapFragment";
    private View rootView;
    private FrameLayout glContainer;
    private View glView;
    /**
     * Created once per fragment instance and shared by the view setup and the delayed list
     * display.
     */
    private StealWaterScreen markerRenderer;

    public static StealMapFragment newInstance() {
        StealMapFragment fragment = new StealMapFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_steal_map, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the first call builds the renderer and GL view; later calls, after the layout is
        // re-inflated, reuse both.
        if (markerRenderer == null) {
            //实例化渲染器
            markerRenderer = new StealWaterScreen(getContext());
            View gLView = createGlView(markerRenderer);
            glView = gLView;
        }
        // Looked up on every call because onCreateView inflates a new rootView each time.
        glContainer = (FrameLayout) rootView.findViewById(R.id.layout_gl_container);
        if (glView != null) {
            // A view may have only one parent; if glView is still attached to the container of an
            // earlier layout, addView would throw IllegalStateException unless it is detached
            // first.
            if (glView.getParent() instanceof ViewGroup) {
                ((ViewGroup) glView.getParent()).removeView(glView);
            }
            glContainer.addView(glView);
            // Runs only when a GL view exists, because the list is shown through the renderer.
            loadStealList();
        }
    }

    private void loadStealList() {
        City gpsCity = UserCity.getGpsCity();
        // Without a GPS city code there is nothing to query, so no request is sent and no markers
        // appear.
        if (gpsCity == null || StringUtils.isEmpty(gpsCity.getCode())) {
            return;
        }
        ApiClient.getInstance().getApiService().getStealWaterList(gpsCity.getCode())
                .enqueue(new CustomCallback<GameUserStatusResponse>() {
                    @Override
                    public void onFailure(Call<GameUserStatusResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        LogUtils2.logDebug(TAG, "steal list onFailure");
                    }

                    @Override
                    public void onResponse(Call<GameUserStatusResponse> call, Response<GameUserStatusResponse> response) {
                        super.onResponse(call, response);
                        // isAdded() stops a reply that arrives after the fragment has been
                        // detached from touching the renderer.
                        if (!isAdded() || response == null || !response.isSuccessful() ||
                                response.body() == null) {
                            return;
                        }
                        // A null or empty data list leaves the map as it is.
                        if (!ListUtils.isEmpty(response.body().getData())) {
                            LogUtils2.logDebug(TAG, "steal list suc");
                            List<GameUserStatusData> statusList = response.body().getData();
                            showStealItems(statusList);
                        }
                    }
                });
    }

    private void showStealItems(final List<GameUserStatusData> items) {
        if(ListUtils.isEmpty(items)) return;
        // The Handler is bound to the looper of the thread running this callback, and the list
        // reaches the renderer 500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    markerRenderer.showStealWaterUsers(items);
                } catch (Exception e) {}
            }
        }, 500);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Wraps the renderer in a libGDX view through initializeForView and returns it, or null when
     * none could be created, in which case onActivityCreated attaches nothing and loads nothing.
     */
    private View createGlView(ApplicationListener render) {
        View glView = null;
        try {
            glView = initializeForView(render, new AndroidApplicationConfiguration());
            // 透明背景并置于顶层
            if (glView instanceof SurfaceView) {
                ((SurfaceView) glView).getHolder().setFormat(PixelFormat.TRANSLUCENT);
                ((SurfaceView) glView).setZOrderOnTop(true);
            }
        } catch (Exception e) {
            // The failure is only recorded as an analytics event; the method returns whatever view
            // was assigned before the exception.
            Analytics.onEvent("createGLAlphaException");
        }
        return glView;
    }
}
