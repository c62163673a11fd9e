// Stand-in for the wheelview library's WheelView (com.wx.wheelview), which no registry here
// serves: a plain ListView that holds its data, shows it through the adapter it is given and
// tells its listener the item chosen with setSelection. Only the members the app calls.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

public class WheelView<T> extends ListView {

    public enum Skin {
        Common, Holo, None
    }

    /**
     * Colours and size of the wheel, under the names the app sets: a background, b border,
     * d text, e selected text (colours), g selected text size in sp.
     */
    public static class WheelViewStyle {
        public int a = -1;
        public int b = -1;
        public int d = -1;
        public int e = -1;
        public int g = -1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private ArrayAdapter<T> adapter;
    private List<T> data;
    private int wheelSize = 3;
    private boolean loop;
    private Skin skin = Skin.None;
    private WheelViewStyle style;
    private OnWheelItemSelectedListener<T> listener;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWheelAdapter(ArrayAdapter<T> adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
        if (data != null) {
            setWheelData(data);
        }
    }

    public void setWheelData(List<T> data) {
        this.data = data;
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(data);
        }
    }

    /**
     * Wheel size, loop and skin are only stored and the view draws as a plain ListView, unlike the
     * library's wheel, which uses them to show its rows.
     */
    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        if (style.a != -1) {
            setBackgroundColor(style.a);
        }
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void setSelection(int position) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (loop) {
            position = ((position % data.size()) + data.size()) % data.size();
        } else {
            position = Math.max(0, Math.min(position, data.size() - 1));
        }

        super.setSelection(position);
        setItemChecked(position, true);
        if (listener != null) {
            listener.onItemSelected(position, data.get(position));
        }
    }

}
