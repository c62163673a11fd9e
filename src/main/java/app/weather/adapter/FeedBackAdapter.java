/*
 * Lists FeedBackItem weather conditions, each with a condition icon and text, in rows reused
 * through a holder kept in the view tag. WeatherIcons maps each item's condition code to a
 * drawable id. The item's status decides whether the inner feedback layout is shown. The list is
 * stored by reference, and getItem returns it typed as FeedBackItem.
 */
package app.weather.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.FeedBackItem;

import java.util.List;

import app.weather.text.WeatherIcons;

public class FeedBackAdapter extends BaseAdapter {

    private Context context;
    private List<FeedBackItem> feedbacks;

    public FeedBackAdapter(Context context) {
        this.context = context;
    }

    @Override
    public FeedBackItem getItem(int position) {
        return feedbacks.get(position);
    }

    public void setFeedbacks(List<FeedBackItem> feedbacks) {
        // Stored without copying, so changes to the caller's list show after the next redraw.
        this.feedbacks = feedbacks;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setFeedbacks is
        // called.
        return feedbacks == null ? 0 : feedbacks.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedBackViewHolder viewHolder;
        if(convertView == null){
            convertView = View.inflate(context, R.layout.guide_item_feedback, null);
            viewHolder = new FeedBackViewHolder();
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.feedback_icon);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.feedback_text);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.feedback_item);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (FeedBackViewHolder) convertView.getTag();
        }

        FeedBackItem feedback = feedbacks.get(position);
        // The condition code is resolved with this adapter's Context and the result is used
        // directly as an image resource.
        int weatherIconId = WeatherIcons.getCurrentIconId(context, feedback.getCondCode());
        viewHolder.iconView.setImageResource(weatherIconId);
        viewHolder.textView.setText(feedback.getCondTxt());

        // Only the inner feedback_item layout is toggled, not the row itself. Status 0 hides it, 1
        // shows it, and any other value keeps the visibility the view already had.
        if(feedback.getStatus() == 0){
            viewHolder.layout.setVisibility(View.GONE);
        }else if(feedback.getStatus() == 1){
            viewHolder.layout.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public class FeedBackViewHolder{
        ImageView iconView;
        TextView textView;
        LinearLayout layout;
    }
}
