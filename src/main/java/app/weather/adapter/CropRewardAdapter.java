/*
 * Lists GameCropReward entries with a remotely loaded rounded icon, a check mark for the choose
 * flag, and a name. setRewards copies the given elements into the internal list. getRewards hands
 * out that same list, so callers can read or change choose flags and rebind. Views are cached per
 * row in a RewardViewHolder kept in the view tag.
 */
package app.weather.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.GameUserCropData.GameCropReward;

import com.bellevio.weather.GlideOptions;
import com.bellevio.weather.ImageLoader;
import util.DensityUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CropRewardAdapter extends BaseAdapter {

    private Context context;
    private List<GameCropReward> rewards = new ArrayList<>();

    public CropRewardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live internal list, not a copy; edits to it or its elements appear on the next
     * bind.
     */
    public List<GameCropReward> getRewards() {
        return rewards;
    }

    /**
     * Empties and refills the internal list in place; the argument must not be null.
     */
    public void setRewards(List<GameCropReward> rewards) {
        this.rewards.clear();
        this.rewards.addAll(rewards);
    }

    @Override
    public int getCount() {
        return rewards == null ? 0 : rewards.size();
    }

    @Override
    public Object getItem(int position) {
        return rewards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RewardViewHolder viewHolder;
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_crop_reward, null);
            viewHolder = new RewardViewHolder();
            viewHolder.iconImage = (ImageView) convertView.findViewById(R.id.reward_icon);
            viewHolder.checkImage = (ImageView)convertView.findViewById(R.id.check_icon);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (RewardViewHolder) convertView.getTag();
        }

        GameCropReward reward = rewards.get(position);
        // A null entry returns the row before any field is bound.
        if(reward == null){
            return convertView;
        }
        // A load starts only for a non-empty icon URL. The corner radius is 8dp converted to
        // pixels, so it becomes 16px at a density of 2.0.
        if(StringUtils.isNotEmpty(reward.getIcon())){
            GlideOptions requestOptions = GlideOptions.bitmapTransform(new RoundedCorners(DensityUtils.dpToPx(context, 8.0f)));
            ImageLoader.with(context).setDefaultRequestOptions(requestOptions).load(reward.getIcon()).into(viewHolder.iconImage);
        }

        // Both branches set a drawable, so a recycled row always shows this reward's choose state.
        if(reward.isChoose()){
            viewHolder.checkImage.setImageResource(R.drawable.ic_choose);
        }else{
            viewHolder.checkImage.setImageResource(R.drawable.ic_no_choose);
        }
        viewHolder.nameText.setText(reward.getName());
        return convertView;
    }

    public class RewardViewHolder{
        ImageView iconImage;
        ImageView checkImage;
        TextView nameText;
    }
}
