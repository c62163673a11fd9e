/*
 * Toggles two background settings stored as SettingItem rows, b_spine and b_ad, each shown as a
 * checkbox image. onCreateView loads each row and sets its image. Each tap flips the stored value,
 * updates the image and saves the row. The spine toggle also posts a SpineSettingChangedEvent on
 * RxBus so that subscribers are notified.
 */
package bririlia;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.SettingItem;

import event.SpineSettingChangedEvent;

import app.weather.text.DatabaseHelper;

import com.hwangjr.rxbus.RxBus;

import util.Analytics;

public class BackgroundSettingFragment extends Fragment {
    private ImageView spineIcon;
    private ImageView adIcon;
    private View rootView;

    private SettingItem spineItem;
    private SettingItem adItem;

    public BackgroundSettingFragment() {
        // Required empty public constructor
    }

    /**
     * A stored "1" shows unchecked and "0" shows checked. A missing row counts as "1", so the
     * first tap stores "0" and checks the box.
     */
    private void toggleSpine(View view){
        String value;
        if(spineItem != null)
            value = spineItem.getValue();
        else{
            spineItem = new SettingItem();
            spineItem.setKey("b_spine");
            value = "1";
        }
        if(value.equals("1")){
            spineIcon.setImageResource(R.drawable.checkbox_on);
            spineItem.setValue("0");
        }else{
            spineIcon.setImageResource(R.drawable.checkbox_off);
            spineItem.setValue("1");
        }
        DatabaseHelper.getInstance().saveSettingItem(spineItem);
        // Only the spine change is broadcast; the ad toggle saves without posting an event.
        RxBus.get().post(new SpineSettingChangedEvent());
    }

    private void toggleAd(View view){
        String value;
        if(adItem != null)
            value = adItem.getValue();
        else{
            adItem = new SettingItem();
            adItem.setKey("b_ad");
            // Unlike the spine row, a missing ad row counts as "0", so the first tap stores "1"
            // and shows the unchecked image.
            value = "0";
        }
        if(value.equals("1")){
            adIcon.setImageResource(R.drawable.checkbox_on);
            adItem.setValue("0");
        }else{
            adIcon.setImageResource(R.drawable.checkbox_off);
            adItem.setValue("1");
        }
        DatabaseHelper.getInstance().saveSettingItem(adItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_background, container, false);

        spineIcon = rootView.findViewById(R.id.iv_bgsetting_spine_checkbox);
        spineItem = SettingItem.getByKey("b_spine");
        // If no row is stored, the image is left as it was inflated.
        if(spineItem != null){
            if(spineItem.getValue().equals("1"))
                spineIcon.setImageResource(R.drawable.checkbox_off);
            else
                spineIcon.setImageResource(R.drawable.checkbox_on);
        }
        spineIcon.setOnClickListener(this::toggleSpine);

        adIcon = rootView.findViewById(R.id.iv_bgsetting_ad_checkbox);
        adItem = SettingItem.getByKey("b_ad");
        if(adItem != null){
            if(adItem.getValue().equals("1"))
                adIcon.setImageResource(R.drawable.checkbox_off);
            else
                adIcon.setImageResource(R.drawable.checkbox_on);
        }
        adIcon.setOnClickListener(this::toggleAd);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onEvent("settingBGFragment");
    }

}
