/*
 * Builds a debug page entirely in code. The page has a URL box that opens valid web links, a
 * switch that turns debug mode and the log level on or off, a block of identity and version rows,
 * and rows that open list dialogs. Those dialogs show shared preference files, remote config, feed
 * config, an asset config file, and a browser for a feed folder. The identity rows are created
 * empty in onCreateView and filled in onSelected, so the view must exist before the page is
 * selected. Every list dialog goes through showListDialog and DebugDialogAdapter, whose sorted
 * keys fix the row order. Each click handler re-sorts the same key set to map the clicked position
 * back to its entry.
 */
package com.raltarel.developer.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.raltarel.core.BLConfig;
import com.raltarel.core.BLFile;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLCilpboard;
import com.raltarel.core.android.BLConfigFactory;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLPlatform;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.remoteconfig.BLRemoteConfig;
import com.raltarel.core.ui.Fragment;
import com.raltarel.core.ui.IViewPagerInterface;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.ui.componets.OpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Lives as a page in a view pager. Only onSelected does work; the other paging callbacks are
 * empty.
 */
public class MainFragment extends Fragment implements IViewPagerInterface {

    private ItemRow uhidRow;    //当前UHID
    private ItemRow dhidRow;    //当前DHID
    private ItemRow imeiRow;    //当前IMEI
    private ItemRow androidIdRow; //当前AndroidID
    private ItemRow feedVersionRow; //FeedVersion
    private ItemRow feedSdkRow; //FeedSDK
    private ItemRow appVersionCodeRow; //AppVersionCode
    private ItemRow appVersionNameRow; //AppVersionName
    /**
     * Root of the current directory browse, set by the feed directory row. showDirectory adds the
     * back entry only for directories whose path differs from this one, so browsing never climbs
     * above it.
     */
    private File currentDir;
    /**
     * Sentinel entry mixed into directory listings: its value column is empty, and clicking it
     * lists the parent directory.
     */
    private final String backLabel = "***点击返回上一级***";

    /**
     * Shared by all the info rows: copies the clicked row as "title:value", so a row titled UHID
     * holding abc copies "UHID:abc". Clicks from views that are not an ItemRow are ignored.
     */
    private View.OnClickListener copyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof ItemRow) {
                ItemRow row = (ItemRow) v;
                BLCilpboard.addCopyText(v.getContext(), row.getTitle() + ":" + row.getValue());
                BLUtils.show(v.getContext(), "复制成功");
            }
        }
    };

    /**
     * Full-width bar, 3dp high, that separates the groups of rows.
     */
    private View createDivider(Context ctx) {
        View v = new View(ctx);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BLDensity.dp2px(3.0F)));
        v.setBackgroundColor(Color.parseColor("#e8e8e8"));
        return v;
    }

    @Override
    public void onPageScrolled(Context activity, float position) {
    }

    @Override
    public void onUnSelected(Context activity, Bundle param) {
    }

    @Override
    public void onReSelected(Context activity, Bundle param) {
    }

    /**
     * Refreshes every info row each time the page is selected, so values such as the app version
     * are read again. It dereferences the row fields, so onCreateView must already have run. The
     * two feed values are fixed strings.
     */
    @Override
    public void onSelected(Context activity, Bundle param) {
        uhidRow.setItem("UHID", FeedApp.getSingleton().getUHID());
        dhidRow.setItem("DHID", FeedApp.getDHID());
        imeiRow.setItem("IMEI", FeedApp.getImei());
        androidIdRow.setItem("AndroidID", FeedApp.getAndroidId());
        feedVersionRow.setItem("FeedVersion", "1030");
        feedSdkRow.setItem("FeedSDK", "1.0.200219");
        appVersionCodeRow.setItem("AppVersionCode", "" + BLPlatform.getAppVersionCode(activity));
        appVersionNameRow.setItem("AppVersionName", BLPlatform.getAppVersionName(activity));
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstancestate) {
        super.onViewCreated(view, savedInstancestate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The vertical LinearLayout sits inside a ScrollView, so the rows can scroll when they are
        // taller than the screen.
        ScrollView sv = new ScrollView(parent.getContext());
        LinearLayout ll = new LinearLayout(parent.getContext());
        ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(llp);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        sv.addView(ll);

        final EditText et = new EditText(parent.getContext());
        et.setPadding(BLDensity.dp2px(15.0F), 0, BLDensity.dp2px(15.0F), 0);
        ViewGroup.LayoutParams etlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BLDensity.dp2px(40.0F));
        et.setHint("请输入调试url");
        et.setInputType(InputType.TYPE_CLASS_TEXT);
        // The search IME option makes the keyboard's action key send IME_ACTION_SEARCH, the only
        // action the listener below reacts to.
        et.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et.setLayoutParams(etlp);
        ll.addView(et);

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String url = et.getText().toString().trim();
                    // Only trimmed text matching Patterns.WEB_URL is opened; anything else,
                    // including empty input, gets a toast instead.
                    if (Patterns.WEB_URL.matcher(url).matches()) {
                        OpenHelper.openUrl(v.getContext(), url, false);
                    } else {
                        BLUtils.show(v.getContext(), "请输入有效的URL链接");
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        ItemRow openDebugRow = new ItemRow(parent.getContext(), ItemRow.MODE_SWITCH_DIALOG_TAG);
        openDebugRow.setItem("调试", "");
        BLLog.d("FeedConfig.isDebugModeEnabled():" + FeedConfig.isDebugModeEnabled());
        // The saved flag is applied before the listener is attached, so restoring it does not fire
        // onChange and show a toast.
        openDebugRow.setChecked(FeedConfig.isDebugModeEnabled());
        openDebugRow.setSwitchListener(new OnSwtichChangeListener() {
            @Override
            public void onChange(boolean isChecked) {
            	// Each toggle sets the BLLog level (1 when on, 2 when off) and stores the new flag
            	// through FeedConfig.enableDebugMode.
            	boolean debugEnable;
                if (isChecked) {
                    BLUtils.show(MsgApplication.getAppContext(), "调试已打开");
                    debugEnable = true;
                    BLLog.setLevel(1);
                } else {
                    debugEnable = false;
                    BLLog.setLevel(2);
                    BLUtils.show(MsgApplication.getAppContext(), "调试已关闭");
                }
                FeedConfig.enableDebugMode(debugEnable);
            }
        });
        ll.addView(openDebugRow);

        ll.addView(createDivider(parent.getContext()));

        //UHID设置
        uhidRow = new ItemRow(parent.getContext());
        // The identity rows start with no text and get their values in onSelected; each one copies
        // its text when clicked.
        uhidRow.setOnClickListener(copyClickListener);
        ll.addView(uhidRow);
        //DHID设置
        dhidRow = new ItemRow(parent.getContext());
        dhidRow.setOnClickListener(copyClickListener);
        ll.addView(dhidRow);
        //imei设置
        imeiRow = new ItemRow(parent.getContext());
        imeiRow.setOnClickListener(copyClickListener);
        ll.addView(imeiRow);
        //android id
        androidIdRow = new ItemRow(parent.getContext());
        androidIdRow.setOnClickListener(copyClickListener);
        ll.addView(androidIdRow);
        //feedVersion
        feedVersionRow = new ItemRow(parent.getContext());
        feedVersionRow.setOnClickListener(copyClickListener);
        ll.addView(feedVersionRow);
        //FeedSDK
        feedSdkRow = new ItemRow(parent.getContext());
        feedSdkRow.setOnClickListener(copyClickListener);
        ll.addView(feedSdkRow);
        //AppVersionCode
        appVersionCodeRow = new ItemRow(parent.getContext());
        appVersionCodeRow.setOnClickListener(copyClickListener);
        ll.addView(appVersionCodeRow);
        //appversionname
        appVersionNameRow = new ItemRow(parent.getContext());
        appVersionNameRow.setOnClickListener(copyClickListener);
        ll.addView(appVersionNameRow);
        ll.addView(createDivider(parent.getContext()));

        //配置信息
        ItemRow configRow = new ItemRow(parent.getContext());
        // This row and the three below open read-only key/value dialogs. In each dialog, clicking
        // an entry copies it; the shared preferences row first lists the files.
        configRow.setItem("当前配置文件", "点击查看");
        configRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharedPrefsFiles();
            }
        });
        ll.addView(configRow);

        //online配置
        ItemRow onlineConfigRow = new ItemRow(parent.getContext());
        onlineConfigRow.setItem("OnLine配置", "点击查看");
        onlineConfigRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOnlineConfig();
            }
        });
        ll.addView(onlineConfigRow);

        //feed配置
        ItemRow feedConfigRow = new ItemRow(parent.getContext());
        feedConfigRow.setItem("Feed配置", "点击查看");
        feedConfigRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeedConfig();
            }
        });
        ll.addView(feedConfigRow);

        //asset配置文件信息
        ItemRow assetConfigRow = new ItemRow(parent.getContext());
        assetConfigRow.setItem("feedsdk_config.dat", "点击查看");
        assetConfigRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAssetConfig();
            }
        });
        ll.addView(assetConfigRow);

        //目录文件信息
        ItemRow feedDirRow = new ItemRow(parent.getContext());
        feedDirRow.setItem("feed目录浏览", "点击查看");
        feedDirRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Browsing starts at a feed folder inside the app's internal files directory.
                // Recording that folder in currentDir makes it the top of navigation, so its
                // listing has no back entry.
                File files = MsgApplication.getAppContext().getFilesDir();
                if (files != null) {
                    File feedDir = new File(files,"feed");
                    currentDir = feedDir;
                    showDirectory(feedDir);
                }
            }
        });
        ll.addView(feedDirRow);

        return sv;
    }

    /**
     * Lists one directory in a dialog and reacts to clicks. A directory opens in a new dialog, the
     * back entry opens the parent, and a file is copied to the root of external storage under the
     * same name. A null dir shows nothing.
     */
    private void showDirectory(final File dir){
        if (dir != null) {
            // map, names and fileContent have to line up. names holds the same keys as fileContent
            // and is sorted with the back entry included, and DebugDialogAdapter sorts those keys
            // the same way. That is why the clicked position indexes names directly.
            final Map<String, File> map = getAllfile(dir);
            final Map<String, String> fileContent = new HashMap<String, String>();
            final ArrayList<String> names = new ArrayList<String>(map.keySet());
            if (!dir.getAbsolutePath().equals(currentDir.getAbsolutePath())) {
                names.add(backLabel);
            }
            //进行排序
            Collections.sort(names);
            //显示内容
            for (String name : names) {
                // Value column: empty for the back entry, ">" for a directory, otherwise the
                // file's length formatted by BLFile.
                fileContent.put(name, (backLabel.equals(name)) ? "" : (map.get(name).isDirectory()) ? ">" : BLFile.formatFileSize(map.get(name).length()));
            }
            //显示目录内容
            showListDialog("feed目录(文件点击可导出)", fileContent, new ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    String content = names.get(position);
                    if (content.equals(backLabel)){
                        showDirectory(dir.getParentFile());
                    } else {
                        File tempFile = map.get(content);
                        if (!tempFile.isDirectory()) {
                            // The target is the external storage root joined with the listed name;
                            // a file named a.log is written as a.log in that root. BLFile.copy's
                            // boolean result picks the toast.
                            if (BLFile.copy(tempFile, new File(Environment.getExternalStorageDirectory().getPath() + File.separator + content))) {
                                BLUtils.show(MsgApplication.getAppContext(), content + "已导出到SD根目录");
                            } else {
                                BLUtils.show(MsgApplication.getAppContext(), "导出失败");
                            }
                        } else {
                            // listFiles counts every child, including zero-length files that
                            // getAllfile hides. A folder holding only such files therefore opens
                            // with nothing but the back entry.
                            if (tempFile.listFiles().length > 0) {
                                showDirectory(tempFile);
                            } else {
                                BLUtils.show(MsgApplication.getAppContext(), "空文件夹");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Maps each child's name to its File, keeping directories and files with a non-zero length. A
     * path that is missing or is a plain file gives an empty map. Names are unique within one
     * directory, so no entry overwrites another.
     */
    public static Map<String, File> getAllfile(File f) {
        Map<String, File> map = new HashMap<String, File>();
        if (f.exists() && f.isDirectory()) {
            File[] files = f.listFiles();
            for (File file : files) {
                if (file.isDirectory() || file.length() > 0) {
                    map.put(file.getName(), file);
                }
            }
        }
        return map;
    }

    /**
     * Lists the app's shared preference files with their sizes. Clicking a file opens its
     * key/value pairs in a second dialog, where each click copies "key:value".
     */
    private void showSharedPrefsFiles() {
        File files = MsgApplication.getAppContext().getFilesDir();
        if (files != null) {
            // The shared_prefs directory is found as a sibling of the files directory, under their
            // common parent.
            File file = files.getParentFile();
            File shared_pref = new File(file, "shared_prefs");

            File[] configfiles = shared_pref.listFiles();
            final Map<String, String> fileContent = new HashMap<String, String>();

            // When the directory cannot be listed, neither a dialog nor a toast appears.
            if (configfiles != null) {
                for (File configFile : configfiles) {
                    fileContent.put(configFile.getName(), BLFile.formatFileSize(configFile.length()));
                }
                showListDialog("配置文件总数:" + configfiles.length, fileContent, new ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        try {
                            // Sorting the key set again reproduces the adapter's row order, so the
                            // position picks the clicked file name.
                            ArrayList<String> names = new ArrayList<String>(fileContent.keySet());
                            Collections.sort(names);
                            String fileName = names.get(position);
                            int index = fileName.lastIndexOf('.');
                            // getSharedPreferences takes the name without the .xml extension. For
                            // "settings.xml" the last dot is at index 8, so substring(0, 8) gives
                            // "settings".
                            if (fileName.endsWith(".xml")){
                                fileName = fileName.substring(0,index);
                            }
                            Map<String, ?> all = MsgApplication.getAppContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).getAll();
                            // A null or empty preference map shows a toast instead of an empty
                            // dialog.
                            if (all == null || all.size() <= 0) {
                                BLUtils.show(MsgApplication.getAppContext(), "配置为空");
                            } else {
                                showListDialog(fileName + "配置(点击复制)", all, new ItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        ArrayList<String> keys = new ArrayList<String>(all.keySet());
                                        Collections.sort(keys);
                                        String key = keys.get(position);
                                        String value = String.valueOf(all.get(key));
                                        BLCilpboard.addCopyText(MsgApplication.getAppContext(), key + ":" + value);
                                        BLUtils.show(MsgApplication.getAppContext(), "复制成功");
                                    }
                                });
                            }
                        }catch (Exception e){
                            // Any failure while reading or showing the chosen file is only
                            // printed; the click then has no visible effect.
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            BLUtils.show(MsgApplication.getAppContext(), "get file invalid");
        }
    }

    /**
     * Copies each remote config key with its string value (default empty) into a map, then shows
     * the entries sorted. A click re-sorts the keys to find the entry and copies it as
     * "key:value"; an empty config shows a toast.
     */
    private void showOnlineConfig() {
        final Map<String, String> all = new HashMap<String, String>();
        for(String key:BLRemoteConfig.getInstance().keySet()) {
            all.put(key, BLRemoteConfig.getInstance().getString(key,""));
        }
        if (all.size() <= 0) {
            BLUtils.show(MsgApplication.getAppContext(), "配置为空");
        } else {
            showListDialog("online配置(点击复制)", all, new ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ArrayList<String> keys = new ArrayList<String>(all.keySet());
                    Collections.sort(keys);
                    String key = keys.get(position);
                    String value = String.valueOf(all.get(key));
                    BLCilpboard.addCopyText(MsgApplication.getAppContext(), key+":"+value);
                    BLUtils.show(MsgApplication.getAppContext(), "复制成功");
                }
            });
        }
    }

    /**
     * Same flow as showOnlineConfig, reading keys and values from the feed app's config object.
     */
    private void showFeedConfig() {
        final Map<String, String> all = new HashMap<String, String>();
        for(String key:FeedApp.getSingleton().getConfig().keySet()) {
            all.put(key, FeedApp.getSingleton().getConfig().getString(key,""));
        }
        if (all.size() <= 0) {
            BLUtils.show(MsgApplication.getAppContext(), "配置为空");
        } else {
            showListDialog("feed配置(点击复制)", all, new ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ArrayList<String> keys = new ArrayList<String>(all.keySet());
                    Collections.sort(keys);
                    String key = keys.get(position);
                    String value = String.valueOf(all.get(key));
                    BLCilpboard.addCopyText(MsgApplication.getAppContext(), key+":"+value);
                    BLUtils.show(MsgApplication.getAppContext(), "复制成功");
                }
            });
        }
    }

    /**
     * Same flow again, reading the feedsdk_config.dat asset loaded through BLConfigFactory.
     */
    private void showAssetConfig() {
        final Map<String, String> all = new HashMap<String, String>();
        BLConfig config = BLConfigFactory.getAssetConfig(MsgApplication.getAppContext(),"feedsdk_config.dat");
        for(String key:config.keySet()) {
            all.put(key, config.getString(key,""));
        }
        if (all.size() <= 0) {
            BLUtils.show(MsgApplication.getAppContext(), "配置为空");
        } else {
            showListDialog("config.dat(点击复制)", all, new ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ArrayList<String> keys = new ArrayList<String>(all.keySet());
                    Collections.sort(keys);
                    String key = keys.get(position);
                    String value = String.valueOf(all.get(key));
                    BLCilpboard.addCopyText(MsgApplication.getAppContext(), key+":"+value);
                    BLUtils.show(MsgApplication.getAppContext(), "复制成功");
                }
            });
        }
    }

    /**
     * Shows a map as a list dialog through DebugDialogAdapter, using mContext from the base
     * Fragment. The clicked row's position arrives as which and is passed to listener; a null
     * listener means clicks only close the dialog.
     */
    private void showListDialog(String tile, Map<String, ?> all, final ItemClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(tile);
        DebugDialogAdapter adapter = new DebugDialogAdapter(mContext, all);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onItemClick(which);
                }
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Padded row with a bold title on the left and, depending on the display mode, either a value
     * text or a switch on the right.
     */
    private class ItemRow extends RelativeLayout {
        public final static int MODE_NORMAL_TAG = 1;
        public final static int MODE_SWITCH_DIALOG_TAG = 2;

        private final TextView titleView;
        private final TextView valueView;
        private final Switch switchView;

        private float titleTextSize = BLDensity.sp2px(4.0f);
        private float valueTextSize = BLDensity.sp2px(4.0f);

        private int paddingLeft = BLDensity.dp2px(15.0F);
        private int paddingRight = BLDensity.dp2px(15.0F);
        private int paddingTop = BLDensity.dp2px(15.0F);
        private int paddingBottom = BLDensity.dp2px(15.0F);

        public ItemRow(Context context) {
            this(context, MODE_NORMAL_TAG);
        }

        /**
         * All three children start hidden, and setDisplayMode at the end shows the ones the mode
         * needs. The value view and the switch share the right-aligned slot, but neither mode
         * shows both.
         */
        public ItemRow(Context context, int mode) {
            super(context);
            setBackgroundResource(R.drawable.araapp_framework_list_view_item_bg);
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            titleView = new TextView(context);
            titleView.setTextSize(titleTextSize);
            titleView.setVisibility(GONE);
            titleView.getPaint().setFakeBoldText(true);
            LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.addRule(ALIGN_PARENT_LEFT);
            titleParams.addRule(CENTER_VERTICAL);
            addView(titleView, titleParams);

            valueView = new TextView(context);
            valueView.setTextSize(valueTextSize);
            valueView.setVisibility(GONE);
            LayoutParams valueParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            valueParams.addRule(ALIGN_PARENT_RIGHT);
            valueParams.addRule(CENTER_VERTICAL);
            addView(valueView, valueParams);

            switchView = new Switch(context);
            LayoutParams sp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            sp.addRule(ALIGN_PARENT_RIGHT);
            sp.addRule(CENTER_VERTICAL);
            switchView.setVisibility(GONE);
            addView(switchView,sp);
            setDisplayMode(mode);
        }

        public String getTitle() {
            return !TextUtils.isEmpty(titleView.getText()) ? titleView.getText().toString() : "";
        }

        public String getValue() {
            return !TextUtils.isEmpty(valueView.getText()) ? valueView.getText().toString() : "";
        }

        /**
         * An unknown mode changes nothing. Calls only ever make children visible and never hide
         * them.
         */
        public void setDisplayMode(int mode) {
            switch (mode) {
                case MODE_NORMAL_TAG:
                    titleView.setVisibility(VISIBLE);
                    valueView.setVisibility(VISIBLE);
                    break;
                case MODE_SWITCH_DIALOG_TAG:
                    titleView.setVisibility(VISIBLE);
                    switchView.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
        }

        /**
         * A null listener leaves any earlier listener in place.
         */
        public void setSwitchListener(final OnSwtichChangeListener listener) {
            if (listener != null) {
                switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        listener.onChange(isChecked);
                    }
                });
            }
        }

        /**
         * A null or empty argument is skipped and the earlier text is kept, so the debug row gets
         * its title while its value stays blank.
         */
        public void setItem(String title, String value) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }

            if (!TextUtils.isEmpty(value)) {
                valueView.setText(value);
            }
        }

        public void setChecked(boolean isChecked) {
            switchView.setChecked(isChecked);
        }
    }

    /**
     * Callback for the debug row's switch, receiving the new checked state.
     */
    public interface OnSwtichChangeListener {
        void onChange(boolean isChecked);
    }

    /**
     * Receives the position clicked in a list dialog. Implementations map it back to a key by
     * sorting the same key set.
     */
    private interface ItemClickListener {
        void onItemClick(int position);
    }
}
