package wheel;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The text adapter of the alarm time wheels: one line a value.
 */
public class WheelAdapter<T> extends ArrayAdapter<T> {

    public WheelAdapter(Context context) {
        // This layout's row is a CheckedTextView, so each value shows with a check mark.
        super(context, android.R.layout.simple_list_item_single_choice);
    }
}
