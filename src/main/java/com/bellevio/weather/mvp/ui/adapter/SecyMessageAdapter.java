/*
 * Renders a list of SecyMessage rows, each with a title, an optional start GIF, an optional tag
 * GIF, a round icon and a tap action. The title is either the show content, with a trailing arrow
 * drawable when the message asks for more, or the title parsed as HTML. Images go through
 * ImageLoader, and the round icon is built in a bitmap target callback that first checks the
 * hosting activity. Tapping a row fires an ACTION_VIEW intent built from the message's schema, so
 * the schema string both selects the tag and is the navigation target.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.SecyMessage;
import com.bellevio.weather.mvp.ui.view.CornersGifView;

import span.CenterImageSpan;
import com.bellevio.weather.ImageLoader;
import util.StringUtils;

import java.util.List;

public class SecyMessageAdapter extends RecyclerView.Adapter<SecyMessageAdapter.ViewHolder> {

    private Context context;
    private List<SecyMessage> messages;

    public SecyMessageAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.message_view_item, parent, false);
        ViewHolder secyMessageViewHolder = new ViewHolder(view);
        return secyMessageViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SecyMessage secyMessage = messages.get(position);
        // Any exception while building the title is caught and dropped, so binding still goes on
        // to set the icons and the click handler.
        try {
            if (StringUtils.isNotEmpty(secyMessage.getShowContent())){
                String showString = secyMessage.getShowContent();
                // The extra space is a placeholder character that the arrow image span replaces
                // below. For example, content of length 4 becomes length 5, and the span then
                // covers index 4 to 5.
                if (secyMessage.isShowMore()){
                    showString = showString + " ";
                }

                SpannableString spannableString = new SpannableString(showString);

                if (secyMessage.isShowMore()){
                    Drawable imageDrawable = context.getResources().getDrawable(R.drawable.ic_arrow_righ_gray);
                    // Bounds taken from the drawable's minimum size give the span its drawn width
                    // and height.
                    imageDrawable.setBounds(0,0,imageDrawable.getMinimumWidth(),imageDrawable.getMinimumHeight());

                    //开始替换的位置
                    int start = showString.length() - 1;
                    //结束替换的位置
                    int end = showString.length();
                    CenterImageSpan span = new CenterImageSpan(imageDrawable);
                    spannableString.setSpan(span, start, end, 1);
                }

                holder.titleText.setText(spannableString);

            }else {
                // Used when the show content is empty; Html.fromHtml renders any markup in the
                // title instead of showing the tags as text.
                holder.titleText.setText(Html.fromHtml(secyMessage.getTitle()));
            }
        }catch (Exception e){

        }

        // The start GIF is shown only when the icon value is non-empty; otherwise the view is
        // hidden so a recycled row drops its old GIF.
        if (StringUtils.isNotEmpty(secyMessage.getStartIcon())){
            holder.startGif.setVisibility(View.VISIBLE);
            ImageLoader.with(context).asGif().load(secyMessage.getStartIcon()).into(holder.startGif);
        }else {
            holder.startGif.setVisibility(View.GONE);
        }

        // An exact string match against two fixed schemas picks the tag GIF, and any other schema
        // hides the tag. getSchema() must not be null here, since equals is called on it.
        if (secyMessage.getSchema().equals("sktq://open.2ktq.com/ad/reward")){
            holder.tagGif.setVisibility(View.VISIBLE);
            ImageLoader.with(context).asGif().load(R.drawable.ic_jinlibao).into(holder.tagGif);
        }else if (secyMessage.getSchema().equals("sktq://open.2ktq.com/vip")){
            holder.tagGif.setVisibility(View.VISIBLE);
            ImageLoader.with(context).asGif().load(R.drawable.ic_tequan).into(holder.tagGif);
        }else {
            holder.tagGif.setVisibility(View.GONE);
        }

        // Loads a local drawable as a bitmap and wraps it in a circular RoundedBitmapDrawable
        // before setting it on the icon.
        ImageLoader.with(context)
                .asBitmap()
                .load(R.drawable.ic_secy_message)
                .fitCenter()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The cast means the adapter's context must be an Activity. The check
                        // skips the update when the bitmap arrives after that activity is
                        // destroyed.
                        if (((Activity) context).isDestroyed()) {
                            return;
                        }
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        roundedBitmapDrawable.setCircular(true);
                        holder.iconImage.setImageDrawable(roundedBitmapDrawable);

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }
                });

        LogUtils.i("FWFW", secyMessage.getSchema());
        // The lambda captures this bind's message, so a rebound holder gets a new listener with
        // its new message.
        holder.itemView.setOnClickListener((view) -> {
            openSchema(secyMessage, view);
        });

    }

    /**
     * The schema is parsed by Uri.parse into an ACTION_VIEW intent. If no activity can handle it,
     * or starting it fails in any other way, the exception is swallowed and the tap does nothing.
     */
    private void openSchema(SecyMessage secyMessage, View view){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(secyMessage.getSchema()));
            context.startActivity(intent);
        }catch (Exception e){

        }
    }

    /**
     * Stores the list without copying it or notifying the adapter.
     */
    public void setMessages(List<SecyMessage> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        ImageView iconImage;
        CornersGifView startGif;
        CornersGifView tagGif;

        public ViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.title_text);
            iconImage = itemView.findViewById(R.id.icon_image);
            startGif = itemView.findViewById(R.id.start_gif);
            tagGif = itemView.findViewById(R.id.tag_gif);
        }
    }
}
