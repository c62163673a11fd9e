/*
 * Lists three rights, each with a status: fine location, writing external storage, and drawing
 * over other apps. The status is read again in every onResume, so a change made in system settings
 * shows when the user returns. Tapping a row opens an explanation dialog whose confirm button
 * opens this app's details page in system settings.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.view.custom.PermissionCenterDialog;

/**
 * 权限管理: each row tells whether its permission is granted; a tap explains it and leads to the
 * app's system settings.
 */
public class PermissionCenterActivity extends BaseActivity {

    private TextView locationState;
    private TextView storageState;
    private TextView floatState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_center);
        locationState = findViewById(R.id.tv_permission_location);
        storageState = findViewById(R.id.tv_permission_storage);
        floatState = findViewById(R.id.tv_permission_float);
        // The back arrow simply finishes this screen.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        locationState.setOnClickListener(v -> showExplain("用于获取所在城市的天气"));
        storageState.setOnClickListener(v -> showExplain("用于保存分享图片和缓存"));
        floatState.setOnClickListener(v -> showExplain("用于在桌面显示天气悬浮窗"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        showState(locationState, checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        showState(storageState, checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        // Drawing over other apps is not a runtime permission, so it is read through
        // Settings.canDrawOverlays rather than checkSelfPermission.
        showState(floatState, Settings.canDrawOverlays(this));
    }

    private void showState(TextView view, boolean granted) {
        view.setText(granted ? "已开启" : "去设置");
    }

    private void showExplain(String content) {
        PermissionCenterDialog dialog = new PermissionCenterDialog();
        Bundle args = new Bundle();
        // The explanation travels in the dialog's arguments under the key "content".
        args.putString("content", content);
        dialog.setArguments(args);
        // The "package:" URI selects this app's own page on the application-details settings
        // screen.
        dialog.setConfirmListener(v -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()))));
        dialog.showDialog(this);
    }
}
