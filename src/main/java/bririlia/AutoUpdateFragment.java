/*
 * Edits two auto-update settings stored as SettingItem rows: an on/off flag under au_weather and
 * an update interval in hours under au_update_time. onCreateView reads both rows, sets the
 * checkbox image and the interval text, and creates the interval row with a default if it is
 * absent. A tap on the checkbox flips and saves the flag. A tap on the interval row opens a
 * number-only input dialog, and the confirmed value is saved and shown.
 */
package bririlia;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.SettingItem;
import com.bellevio.weather.mvp.ui.view.custom.SettingTipDialogFragment;

import util.StringUtils;

import app.weather.text.DatabaseHelper;

import util.Analytics;

public class AutoUpdateFragment extends Fragment {

    private View rootView;

    private ImageView iconView;
    private RelativeLayout itemLayout;
    private TextView valueText;

    private SettingItem weatherItem;
    private SettingItem updateTimeItem;

    public AutoUpdateFragment() {
        // Required empty public constructor
    }

    /**
     * A stored "1" shows the unchecked image, so a tap on "1" switches to "0" with the checked
     * image, and the reverse. A missing row is created and treated as "1", so the first tap stores
     * "0" and shows the box as checked.
     */
    private void toggleWeather(View view){
        String value;
        if(weatherItem != null)
            value = weatherItem.getValue();
        else{
            weatherItem = new SettingItem();
            weatherItem.setKey("au_weather");
            value = "1";
        }
        if(value.equals("1")){
            iconView.setImageResource(R.drawable.checkbox_on);
            weatherItem.setValue("0");
        }else{
            iconView.setImageResource(R.drawable.checkbox_off);
            weatherItem.setValue("1");
        }
        DatabaseHelper.getInstance().saveSettingItem(weatherItem);
    }

    private void showIntervalDialog(View view){
        final SettingTipDialogFragment dialog = new SettingTipDialogFragment();
        dialog.setMessage("单位为小时");
        dialog.setTitle("更新间隔");
        dialog.setNumberInputOnly(true);
        // updateTimeItem is never null here, because onCreateView creates it before this click
        // handler is set.
        dialog.setInitialText(updateTimeItem.getValue());
        dialog.setMode("input");
        dialog.setOnInputConfirmListener(value -> saveUpdateInterval(dialog, value));
        dialog.showDialog(getActivity());
    }

    private void saveUpdateInterval(SettingTipDialogFragment dialog, String value){
        dialog.dismiss();
        // An empty entry keeps the previous interval and only shows a toast; the dialog has
        // already been dismissed either way.
        if(StringUtils.isEmpty(value)){
            Toast.makeText(getActivity(), "输入不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        updateTimeItem.setValue(value);
        DatabaseHelper.getInstance().saveSettingItem(updateTimeItem);
        // The value is shown exactly as typed: an input of 2 gives the label 2小时.
        valueText.setText(updateTimeItem.getValue() + "小时");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_autoupdate, container, false);

        iconView = rootView.findViewById(R.id.iv_autoupdate_checkbox);
        valueText = rootView.findViewById(R.id.tv_autoupdate_value);
        // If no row is stored, the checkbox keeps the image defined in the layout.
        weatherItem = SettingItem.getByKey("au_weather");
        if(weatherItem != null){
            if(weatherItem.getValue().equals("1"))
                iconView.setImageResource(R.drawable.checkbox_off);
            else
                iconView.setImageResource(R.drawable.checkbox_on);
        }

        iconView.setOnClickListener(this::toggleWeather);
        itemLayout = rootView.findViewById(R.id.rl_autoupdate_updatetime);
        updateTimeItem = SettingItem.getByKey("au_update_time");
        if(updateTimeItem == null){
            updateTimeItem = new SettingItem();
            updateTimeItem.setKey("au_update_time");
            // Saving the default right away means later reads find a row, and the dialog starts
            // from 1.0.
            updateTimeItem.setValue("1.0"); //默认1小时
            DatabaseHelper.getInstance().saveSettingItem(updateTimeItem);
        }
        valueText.setText(updateTimeItem.getValue()+"小时");
        itemLayout.setOnClickListener(this::showIntervalDialog);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onEvent("settingAutoUpdateFragment");
    }
}
