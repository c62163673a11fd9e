/*
 * Opens the cartoon picker fragment inside the main activity, taps one row of its list, and checks
 * two things: the cartoon name that gets stored, and which row shows the selected mark.
 */
package app.mibetor;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
import com.bellevio.weather.WeatherTestApplication;
import com.bellevio.weather.mvp.ui.activity.MainActivity;
import com.bellevio.weather.mvp.ui.fragment.WeatherCartoonFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.account.CartoonNameStore;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = WeatherTestApplication.class)
public class CartoonPickerTest {

    @Test
    public void aPickedCartoonIsStoredAndMarked() {
        // setupActivity drives the activity through create, start and resume, so the fragment can
        // be committed at once.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WeatherCartoonFragment picker = new WeatherCartoonFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker).commitNow();
        // Idles the main looper for 100 ms so that posted adapter work and layout finish before
        // the list is read.
        SceneHost.frames(100);
        RecyclerView list = picker.getView().findViewById(R.id.cartoon_setting_list);
        assertEquals(3, list.getAdapter().getItemCount());

        // Position 2 is the last of the three rows, and the assertions below expect it to store
        // the name "tree".
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        SceneHost.frames(100);
        assertEquals("tree", CartoonNameStore.getInstance().getCartoonName());
        assertEquals(android.view.View.VISIBLE,
                list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_selected_mark).getVisibility());
        // Row 1 is checked to show that choosing a row also hides the mark on the other rows.
        assertEquals(android.view.View.GONE,
                list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_selected_mark).getVisibility());
    }
}
