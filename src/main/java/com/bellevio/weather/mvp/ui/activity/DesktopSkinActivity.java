package com.bellevio.weather.mvp.ui.activity;

import com.bellevio.weather.R;

/**
 * The profile's desktop widget entry. The skin grid (DesktopSkinAdapter) is not in the build yet,
 * so the screen shows its title only.
 */
public class DesktopSkinActivity extends BaseTitleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_lazy;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_activity_desktop_skin);
    }
}
