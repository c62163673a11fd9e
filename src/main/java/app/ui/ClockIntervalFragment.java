/*
 * Lets the user pick one of three options for the setting stored under "m_clock_interval", whose
 * value is the string "1", "2" or "3". onActivityCreated loads that record, or creates it with "1"
 * when it is missing. It then finds the option views in the layout inflated by onCreateView and
 * shows the stored choice. Each option click moves the check mark and saves the new value at once.
 * onCreateView must have run first, because every view is looked up in rootView.
 */
package app.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.SettingItem;

import app.weather.text.DatabaseHelper;

public class ClockIntervalFragment extends Fragment {
    // appearance
    private View rootView;
    private RelativeLayout option1Layout;
    private ImageView option1Check;
    private RelativeLayout option2Layout;
    private ImageView option2Check;
    private RelativeLayout option3Layout;
    private ImageView option3Check;

    // state
    private SettingItem clockSetting;

    /**
     * Shows the check mark of the chosen option and hides the other two. Any value other than 1, 2
     * or 3 leaves all three marks as they were.
     */
    private void updateOptionSelection(int optionValue) {
        switch (optionValue) {
            case 1: {
                option1Check.setVisibility(View.VISIBLE);
                option2Check.setVisibility(View.GONE);
                option3Check.setVisibility(View.GONE);
                break;
            }
            case 2: {
                option2Check.setVisibility(View.VISIBLE);
                option1Check.setVisibility(View.GONE);
                option3Check.setVisibility(View.GONE);
                break;
            }
            case 3: {
                option3Check.setVisibility(View.VISIBLE);
                option2Check.setVisibility(View.GONE);
                option1Check.setVisibility(View.GONE);
                break;
            }

        }
    }

    private void onOption1Click(View view) {
        this.updateOptionSelection(1);
        // save is called on every click rather than when the screen is left, so each change is
        // written straight away.
        clockSetting.setValue("1");
        DatabaseHelper.getInstance().save(clockSetting);
    }

    private void onOption2Click(View view) {
        this.updateOptionSelection(2);
        clockSetting.setValue("2");
        DatabaseHelper.getInstance().save(clockSetting);
    }

    private void onOption3Click(View view) {
        this.updateOptionSelection(3);
        clockSetting.setValue("3");
        DatabaseHelper.getInstance().save(clockSetting);
    }

    /**
     * The arguments Bundle is empty. The fragment reads all of its state from the stored setting
     * instead.
     */
    public static ClockIntervalFragment newInstance() {
        ClockIntervalFragment fragment = new ClockIntervalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_clock_interval, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // load clock setting
        clockSetting = SettingItem.getByKey("m_clock_interval");
        // create setting if needed
        if (clockSetting == null) {
            // This is the first-use case: a record holding the default "1" is saved before the
            // views are set up, so the selection below always has a value to show.
            clockSetting = new SettingItem();
            clockSetting.setKey("m_clock_interval");
            clockSetting.setValue("1");
            DatabaseHelper.getInstance().save(clockSetting);
        }

        // These lookups must come before updateOptionSelection, which dereferences the check
        // views. The stored value is parsed with Integer.valueOf, so a value that is not a decimal
        // integer throws NumberFormatException there.
        option1Layout = (RelativeLayout) rootView.findViewById(R.id.option1_layout);
        option1Check = (ImageView) rootView.findViewById(R.id.option1_check);
        option2Layout = (RelativeLayout) rootView.findViewById(R.id.option2_layout);
        option2Check = (ImageView) rootView.findViewById(R.id.option2_check);
        option3Layout = (RelativeLayout) rootView.findViewById(R.id.option3_layout);
        option3Check = (ImageView) rootView.findViewById(R.id.option3_check);

        // immediately update the options
        updateOptionSelection(Integer.valueOf(clockSetting.getValue()));

        option1Layout.setOnClickListener((v) -> onOption1Click(v));
        option2Layout.setOnClickListener((v) -> onOption2Click(v));
        option3Layout.setOnClickListener((v) -> onOption3Click(v));
    }
}
