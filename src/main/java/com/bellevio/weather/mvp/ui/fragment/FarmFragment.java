/*
 * Runs the farm game screen: a libGDX scene (MibeTorScreen) sits in the layout, and Android views
 * around it show crop status, props, rank, the dog and message tips. Farm data reaches
 * userCropData from the local database in initViews, from refreshUserCrop on every resume, and
 * from watering, prop-use and login callbacks. bindCropData shows the layout for the data's status
 * and fans out to the section methods, and saveCropData stores the data. bindCropData does nothing
 * until onActivityCreated has built the scene. RxBus events on the main thread replay the dog,
 * start watering after the kettle animation, and rebind data after login.
 */
package com.bellevio.weather.mvp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.thread.EventThread;
import com.bellevio.weather.R;
import com.bellevio.weather.config.ThemeConfig;
import com.bellevio.weather.db.model.GameEventTip;
import com.bellevio.weather.db.model.GameUserCropData;
import com.bellevio.weather.db.model.GameUserCropData_Table;
import com.bellevio.weather.db.model.SettingItem;
import com.bellevio.weather.db.model.StoreItem;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.http.request.RequestGameUseProp;
import com.bellevio.weather.http.response.GameUsePropResponse;
import com.bellevio.weather.http.response.GameUserCropResponse;
import com.bellevio.weather.http.service.CustomCallback;
import com.bellevio.weather.mvp.ui.adapter.DogAdapter;
import com.bellevio.weather.mvp.ui.view.ReceivePropDialog;
import com.bellevio.weather.mvp.ui.view.custom.StoreItemDialog;
import com.bellevio.weather.mvp.ui.view.custom.TreeGrowDialog;

import event.EventMessage;
import event.LoginEvent;
import event.StateEvent;

import app.mibetor.MibeTorScreen;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import app.util.ApiClient;
import app.util.DateUtils;
import util.DensityUtils;
import app.util.ListUtils;
import app.util.LogUtils2;
import util.StringUtils;
import util.Analytics;

import com.bellevio.weather.ImageLoader;

import app.weather.text.DatabaseHelper;
import app.weather.text.PreferenceUtils;

import app.account.TokenManager;

import device.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 农场游戏首页
 */
public class FarmFragment extends BaseGdxFragment implements View.OnClickListener {
    private static final String logTag = "FarmFragment";
    // region Views
    private View rootView;
    private RelativeLayout layoutCropEmpty;
    private RelativeLayout layoutEmpty;
    private RelativeLayout layoutGrowing;
    private RelativeLayout layoutHarvest;
    private RelativeLayout layoutBtnRank;
    private View viewBtnTask;
    private View viewDogHand;
    private RelativeLayout layoutExp;
    private ConstraintLayout layoutMsgTip;
    private ProgressBar progressExp;
    private TextView textExpNotice;
    private TextView textMsgContent;
    private TextView textMsgButton;
    private ImageView imageWater;
    private TextView textBadge;

    private ImageView imageFloat;
    private ImageView imageFloatProp;

    private ImageView imagePropSlotOne;
    private ImageView imagePropBottom;
    private ImageView imagePropSlotThree;

    private ImageView imagePropTop;
    private ImageView imagePropRight;
    private ImageView imagePropLeft;
    private ImageView imagePropExtra;

    private TextView textPropCount;
    private TextView textNewMessageCount;
    private RelativeLayout layoutBtnCrop;
    private RelativeLayout layoutBtnSign;
    private RelativeLayout layoutBtnDog;
    private RelativeLayout layoutBtnShop;
    private RelativeLayout layoutBtnBag;

    private TextView textSoil;

    private TextView textRankValue;
    private TextView textRaceRank;

    private RelativeLayout layoutBtnActivity;
    private TextView textRaceName;
    private TextView textRaceDesc;
    private TextView textRaceTip;
    private TextView textRaceTime;
    private TextView textRaceTimeLeft;
    private RelativeLayout layoutBtnFriend;

    private LinearLayout layoutLoading;
    private LinearLayout layoutDogBubble;
    private RecyclerView listDog;
    private DogAdapter adapterDog;
    private LinearLayout layoutDogChat;
    private TextView textDogChat;
    private TextView textDogAction;

    private View gameSurface;
    private FrameLayout containerFrame;
    private FrameLayout gameContainer;
    private MibeTorScreen gameScene;
    /**
     * Written by kettleAnimStateListener: 1 after a "start" state event, and 2 after "complete",
     * which also sends the watering request.
     */
    private int kettleState = 2; // 1: start, 2: complete
    // endregion

    // region properties
    /**
     * 游戏数据
     */
    private GameUserCropData userCropData;
    /**
     * Counts delayed retries of refreshUserCrop while no token is available. It resets to 0 once a
     * request is actually sent, or when the fifth retry still finds no token.
     */
    private int retryCount = 0;
    /**
     * Set by updatePropViews when the prop list holds id 6. While set, the floating prop image
     * uses that prop's icon in preference to id 5's.
     */
    private boolean hasExtraProp = false;
    /**
     * True only while the crop props include id 15. It decides in updateCropProps whether the
     * scene shows or removes the dog, and it gates replays in playDogSkinAnim.
     */
    private boolean hasDogSkin = false;
    /**
     * Built once on the first updatePropViews call. The same instance is started on each visible
     * slot image and cancelled in stopAnimations.
     */
    private TranslateAnimation propShakeAnim; // use prop slot images
    private TranslateAnimation emptyShakeAnim; // use image float
    private ScaleAnimation scaleAnim; // use text badge
    private TranslateAnimation wateringAnim; // use image water
    /**
     * Becomes true after the first onStart. A later onStart that finds a theme change rebuilds the
     * scene, while the first start keeps the one built in onActivityCreated.
     */
    private boolean wasStarted;
    /**
     * Theme name read in onStart when the weatherThemeChanged preference is set, falling back to
     * ThemeConfig's default.
     */
    private String weatherTheme;
    private boolean pendingFlag = false;
    /**
     * Keeps refreshUserCrop to one request or retry chain at a time. Each path through that method
     * clears it again.
     */
    private boolean isRequesting = false;
    /**
     * Fixed in onActivityCreated and passed to every MibeTorScreen, including the one built in
     * rebuildGameView.
     */
    private boolean useSpine;
    /**
     * Last dog data bound by updateDog.
     */
    private GameUserCropData.Dog currentDog;
    /**
     * Backing list of adapterDog. updateDog replaces it with the server's dog list, and
     * onDogItemClick indexes it by adapter position.
     */
    private List<StoreItem> storeItems = new ArrayList<>();
    /**
     * First message tip parsed in showEventTip. It is null when there are no tips or the first tip
     * is an empty string.
     */
    private GameEventTip currentEventTip;
    /**
     * Captured in onAttach and used for preferences, strings, dp conversion and dialogs.
     * isUiUnavailable treats null as unusable.
     */
    private Context attachedContext;
    /**
     * Starts at 505 and is replaced by the skin id of a prop with id 15. It is passed to the
     * scene's onTimeChanged and refreshDog.
     */
    private long skinIdValue = 505;
    // endregion

    private boolean viewReady = false;

    /**
     * Only inflates the layout; attachToRoot is false because the fragment manager adds the view
     * itself. Views are looked up in onActivityCreated, after the scene exists.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_farm, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The flag is true only when the setting b_spine is stored with the value "0". A missing
        // setting gives false.
        useSpine = isSpineDisabled();
        gameScene = new MibeTorScreen(useSpine);
        // createGameView returns null when libGDX initialisation throws. The add below is then
        // skipped and the container stays empty.
        gameSurface = createGameView(gameScene);
        containerFrame = rootView.findViewById(com.baidu.alllocation.R.id.container);
        gameContainer = rootView.findViewById(R.id.bg_gxd);
        if (gameSurface != null) {
            gameContainer.addView(gameSurface);
        }
        // Whenever the scene runs this action, viewReady is set through the surface's post queue
        // on the UI thread. rebuildGameView installs the same behaviour through
        // markViewReadyDelayed.
        gameScene.setPendingAction(new Runnable() {
            @Override
            public void run() {
                if (gameSurface != null) {
                    gameSurface.post(new Runnable() {
                        @Override
                        public void run() {
                            viewReady = true;
                        }
                    });
                }
            }
        });

        // Must run after the scene is created, because initViews binds cached data and
        // bindCropData returns early without a scene. Stored data therefore shows before the
        // network refresh in onResume.
        initViews();

        // When the device reports animations disabled, the scene stops rendering continuously.
        if (!DeviceInfo.getInstance().isAnimationEnabled()) {
            // With continuous rendering off, libGDX draws only when rendering is requested or
            // input arrives, instead of every frame.
            graphics.setContinuousRendering(false);
        }
        // Registers the @Subscribe handlers below, after the views exist, so events cannot reach
        // null views. They are unregistered in onDestroy.
        com.hwangjr.rxbus.RxBus.get().register(this);

        initRaceViews();
    }

    /**
     * Swaps in a fresh scene, for example after a theme change seen in onStart. It clears
     * viewReady, empties the container, disposes the old scene and builds a new one with the same
     * useSpine flag. It does nothing when the fragment is not added or before onActivityCreated
     * has set the container and scene. The new scene gets crop data on the next bindCropData,
     * which onResume's refresh triggers.
     */
    public void rebuildGameView() {
        if (!isAdded()) {
            return;
        }

        if (gameContainer != null && gameScene != null) {
            viewReady = false;
            // Removing the old surface first keeps two game surfaces from being stacked in the
            // container.
            gameContainer.removeAllViews();
            gameScene.dispose();
            gameScene = new MibeTorScreen(useSpine);
            gameSurface = createGameView(gameScene);
            if (gameSurface != null) {
                gameContainer.addView(gameSurface);
            }
            gameScene.setPendingAction(this::markViewReadyDelayed);
        }
    }

    /**
     * Wraps initializeForView with a default configuration. Any exception yields null, and callers
     * check for null before adding the view.
     */
    private View createGameView(ApplicationListener gameScene) {
        View view = null;
        try {
            view = initializeForView(gameScene, new AndroidApplicationConfiguration());
            if (view instanceof SurfaceView) {
            }
        } catch (Exception ignored) {
        }
        return view;
    }

    /**
     * Returns true only when a SettingItem keyed "b_spine" exists and its value equals "0". A
     * missing item or any other value, null included, gives false.
     */
    private boolean isSpineDisabled() {
        boolean disableSpine = false;
        SettingItem settingItem = SettingItem.getByKey("b_spine");
        if (settingItem != null) {
            if ("0".equals(settingItem.getValue())) {
                disableSpine = true;
            }
        }
        return disableSpine;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        attachedContext = context;
    }

    /**
     * Every resume asks for fresh farm data. isRequesting keeps quick repeated resumes from
     * sending parallel requests.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 刷新用户信息
        refreshUserCrop();
    }

    @Override
    public void onStart() {
        super.onStart();

        // 主题刷新逻辑
        if (PreferenceUtils.getBoolean(attachedContext, "weatherThemeChanged", false)) {
            weatherTheme = PreferenceUtils.getString(attachedContext,
                    "weatherTheme", ThemeConfig.getDefaultTheme());
            // The flag is cleared right after it is read, so each theme change causes at most one
            // rebuild.
            PreferenceUtils.putBoolean(attachedContext, "weatherThemeChanged", false);
            // On the first start wasStarted is still false, so the freshly built scene is kept.
            // Later starts rebuild it to pick up the new theme.
            if (wasStarted) {
                rebuildGameView();
            }
            wasStarted = false;
        }
        wasStarted = true;

        // 刷新城市定位状态
        refreshCityLocation();
    }

    /**
     * The bus is unregistered before super.onDestroy, so main-thread events cannot reach the
     * fragment once it is destroyed.
     */
    @Override
    public void onDestroy() {
        stopAnimations();
        com.hwangjr.rxbus.RxBus.get().unregister(this);
        super.onDestroy();
    }


    /**
     * Looks up the overlay views and hides the loading, growing and harvest layouts until data
     * says which to show. It then binds any farm data cached for the current uid and routes the
     * clicks to onClick.
     */
    private void initViews() {
        layoutCropEmpty = rootView.findViewById(R.id.rl_tree_grow_container);
        layoutLoading = rootView.findViewById(R.id.rl_farm_guide);
        layoutGrowing = rootView.findViewById(R.id.rl_farm_container);
        layoutGrowing = rootView.findViewById(R.id.rl_farm_container);
        layoutEmpty = rootView.findViewById(R.id.rl_game_error);
        layoutHarvest = rootView.findViewById(R.id.rl_bottom_entry);
        textSoil = rootView.findViewById(R.id.tv_honor);
        textRaceTip = rootView.findViewById(R.id.tv_honor_tips);
        textRankValue = rootView.findViewById(R.id.tv_rank_tips);
        textRaceRank = rootView.findViewById(R.id.tv_rank);
        layoutExp = rootView.findViewById(R.id.rl_watering_pb);
        progressExp = rootView.findViewById(R.id.pb_water);
        textExpNotice = rootView.findViewById(R.id.tv_water_tips);
        imagePropTop = rootView.findViewById(R.id.iv_protection_cover);
        imageFloatProp = rootView.findViewById(R.id.iv_energy);
        imagePropRight = rootView.findViewById(R.id.iv_scarecrow);
        imagePropExtra = rootView.findViewById(R.id.iv_dress);
        imagePropLeft = rootView.findViewById(R.id.iv_pesticide);
        imagePropSlotOne = rootView.findViewById(R.id.iv_air_left_box);
        imagePropBottom = rootView.findViewById(R.id.iv_air_mid_box);
        imagePropSlotThree = rootView.findViewById(R.id.iv_air_right_box);
        imageFloat = rootView.findViewById(R.id.iv_get_hand);
        textBadge = rootView.findViewById(R.id.tv_btn_start_farm);
        imageWater = rootView.findViewById(R.id.iv_guide_watering);
        layoutBtnFriend = rootView.findViewById(R.id.rl_pack);
        layoutBtnShop = rootView.findViewById(R.id.rl_steal_water);
        layoutDogBubble = rootView.findViewById(R.id.ll_dog_list);
        listDog = rootView.findViewById(R.id.rv_dogs);
        // A horizontal, non-reversed list for the dog items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity(), RecyclerView.HORIZONTAL, false);
        listDog.setLayoutManager(layoutManager);
        layoutDogChat = rootView.findViewById(R.id.ll_dog_tip);
        textDogChat = rootView.findViewById(R.id.tv_dog_tips);
        textDogAction = rootView.findViewById(R.id.tv_dog_btn_sure);
        layoutMsgTip = rootView.findViewById(R.id.ll_event_tips);
        textMsgContent = rootView.findViewById(R.id.tv_event_tips);
        textMsgButton = rootView.findViewById(R.id.tv_btn_sure);
        textPropCount = rootView.findViewById(R.id.tv_water_total);
        textNewMessageCount = rootView.findViewById(R.id.tv_message_tips);
        layoutBtnCrop = rootView.findViewById(R.id.rl_message);
        layoutBtnSign = rootView.findViewById(R.id.rl_honor);
        layoutBtnDog = rootView.findViewById(R.id.rl_task_center_entry);
        layoutBtnBag = rootView.findViewById(R.id.rl_water_total);
        viewBtnTask = rootView.findViewById(R.id.v_water_total);
        viewDogHand = rootView.findViewById(R.id.v_dog);
        layoutBtnRank = rootView.findViewById(R.id.rl_store);

        // bindCropData later reveals the layouts that match the status. showEmptyState instead
        // reveals layoutEmpty.
        layoutLoading.setVisibility(View.GONE);
        layoutGrowing.setVisibility(View.GONE);
        layoutHarvest.setVisibility(View.GONE);

        // 显示用户农场信息
        userCropData = DatabaseHelper.getInstance().querySingle(GameUserCropData.class,
                GameUserCropData_Table.uid.eq(TokenManager.getInstance().getUid2()));
        // With nothing cached, the query gives null and bindCropData returns early, leaving all
        // three layouts hidden until the network result arrives.
        bindCropData(userCropData);

        // 事件绑定
        imagePropBottom.setOnClickListener(this);
        // Every listener registered here goes to onClick, which only closes the dog bubble.
        imagePropSlotOne.setOnClickListener(this);
        imagePropSlotThree.setOnClickListener(this);
        layoutMsgTip.setOnClickListener(this);
        layoutBtnCrop.setOnClickListener(this);
        layoutBtnSign.setOnClickListener(this);
        layoutBtnDog.setOnClickListener(this);
        layoutBtnBag.setOnClickListener(this);
        viewBtnTask.setOnClickListener(this);
        imageFloatProp.setOnClickListener(this);
        layoutBtnFriend.setOnClickListener(this);
        imagePropLeft.setOnClickListener(this);
        viewDogHand.setOnClickListener(this);
        imagePropExtra.setOnClickListener(this);
        layoutBtnRank.setOnClickListener(this);
        layoutBtnShop.setOnClickListener(this);
        // Returning true from onDogLongClick consumes the long press, so no click follows it.
        viewDogHand.setOnLongClickListener(this::onDogLongClick);
        layoutDogChat.setOnClickListener(this);
        layoutGrowing.setOnClickListener(this);
    }

    /**
     * 获取定位城市
     */
    private void refreshCityLocation() {
        UserCity.getGpsCity();
    }

    /**
     * Looks up the race text views and registers the activity button with the shared onClick.
     */
    private void initRaceViews() {
        textRaceName = rootView.findViewById(R.id.tv_temp);
        textRaceDesc = rootView.findViewById(R.id.tv_cond_txt);
        textRaceTime = rootView.findViewById(R.id.tv_location);
        textRaceTimeLeft = rootView.findViewById(R.id.tv_aqi);
        layoutBtnActivity = rootView.findViewById(R.id.rl_weather);
        layoutBtnActivity.setOnClickListener(this);
    }


    /**
     * Applies crop-level state: the exp bar shows only while the status is 0, the unread message
     * badge shows when the count is above zero, and decorations are chosen by prop id. The top and
     * right images are hidden and hasDogSkin cleared first, so props missing from the new list
     * disappear. Null input changes nothing.
     */
    private void updateCropProps(GameUserCropData.GameUserCrop userCrop) {
        if (userCrop == null) {
            return;
        }

        if (userCrop.getStatus() == 0) {
            layoutExp.setVisibility(View.VISIBLE);
            progressExp.setProgress(userCrop.getCurrentExpPercent());
            textExpNotice.setText(userCrop.getCurrentExpNotice());
        } else {
            layoutExp.setVisibility(View.GONE);
        }

        if (userCrop.getNewCropMessageCount() > 0) {
            // Appending "" turns the count into a string. A bare int passed to setText would be
            // read as a string resource id.
            textNewMessageCount.setText(userCrop.getNewCropMessageCount() + "");
            textNewMessageCount.setVisibility(View.VISIBLE);
        } else {
            textNewMessageCount.setVisibility(View.GONE);
        }

        imagePropTop.setVisibility(View.GONE);
        imagePropRight.setVisibility(View.GONE);
        hasDogSkin = false;

        if (ListUtils.isNotEmpty(userCrop.getProps())) {
            for (GameUserCropData.GameUserCrop.UserCropProp prop : userCrop.getProps()) {
                if (prop == null) {
                    continue;
                }

                String gamePropIconUrl = prop.getGamePropIconUrl();
                // The long id is narrowed to int because Java's switch does not accept long. Ids
                // beyond the int range would wrap.
                int propId = (int) prop.getGamePropId();
                switch (propId) {
                    // Ids 8 and 9 both show the top image. With an empty icon URL the image is
                    // made visible but no new image is loaded.
                    case 8:
                    case 9:
                        imagePropTop.setVisibility(View.VISIBLE);
                        if (StringUtils.isNotEmpty(gamePropIconUrl)) {
                            ImageLoader.with(this).load(gamePropIconUrl).into(imagePropTop);
                        }
                        break;
                    case 10:
                        // Ids 10 and 11 each pass a fixed skin name to the scene; when both are
                        // present, the calls happen in list order.
                        gameScene.setCharacterSkin("jiangnan");
                        break;
                    case 11:
                        gameScene.setCharacterSkin("xihu");
                        break;
                    case 12:
                        imagePropRight.setVisibility(View.VISIBLE);
                        if (StringUtils.isNotEmpty(gamePropIconUrl)) {
                            ImageLoader.with(this).load(gamePropIconUrl).into(imagePropRight);
                        }
                        break;
                    case 15:
                        // When several id 15 props are present, the last one in the list sets
                        // skinIdValue.
                        skinIdValue = prop.getPropSkinId();
                        hasDogSkin = true;
                        break;
                    case 16:
                        imagePropExtra.setVisibility(View.VISIBLE);
                        if (StringUtils.isNotEmpty(gamePropIconUrl)) {
                            ImageLoader.with(this).load(gamePropIconUrl).into(imagePropExtra);
                        }
                        break;
                }
            }
        }

        // Decided after the loop, so a single id 15 anywhere in the list keeps the dog. Otherwise
        // the scene's dogs are removed.
        if (hasDogSkin) {
            Analytics.onEvent("nctq_farm_v3_dog_show");
            gameScene.onTimeChanged(skinIdValue);
        } else {
            gameScene.removeDogs();
        }

    }

    /**
     * True when there is no context, when the context is an Activity that is finishing or
     * destroyed, or when the fragment is not added. A non-Activity context counts as usable while
     * the fragment is added.
     */
    private boolean isUiUnavailable() {
        return attachedContext == null
                || (attachedContext != null && attachedContext instanceof Activity
                && (((Activity) attachedContext).isFinishing() ||
                ((Activity) attachedContext).isDestroyed()))
                || !isAdded();
    }

    public static FarmFragment newInstance() {
        FarmFragment fragment = new FarmFragment();
        return fragment;
    }

    /**
     * Saves the root record and then the user crop. Attack and prop rows get the crop's uid set
     * before saveAll, so they are stored under their owner. Reward, crop and game-prop lists are
     * saved only when non-empty, and null input does nothing.
     */
    private void saveCropData(GameUserCropData userCropData) {
        if (userCropData == null) {
            return;
        }

        // 持久化
        DatabaseHelper.getInstance().save(userCropData);
        if (userCropData.getUserCrop() != null) {
            DatabaseHelper.getInstance().save(userCropData.getUserCrop());

            if (ListUtils.isNotEmpty(userCropData.getUserCrop().getAttacks())) {
                for (GameUserCropData.GameUserCrop.UserCropAttack attack : userCropData
                        .getUserCrop().getAttacks()) {
                    attack.setUid(userCropData.getUserCrop().getUid());
                }
                DatabaseHelper.getInstance().saveAll(userCropData.getUserCrop().getAttacks());
            }
            if (ListUtils.isNotEmpty(userCropData.getUserCrop().getProps())) {
                for (GameUserCropData.GameUserCrop.UserCropProp prop : userCropData
                        .getUserCrop().getProps()) {
                    prop.setUid(userCropData.getUserCrop().getUid());
                }
                DatabaseHelper.getInstance().saveAll(userCropData.getUserCrop().getProps());
            }
        }
        if (ListUtils.isNotEmpty(userCropData.getUserGameProp())) {
            DatabaseHelper.getInstance().saveAll(userCropData.getUserGameProp());
        }
        if (ListUtils.isNotEmpty(userCropData.getCropRewards())) {
            DatabaseHelper.getInstance().saveAll(userCropData.getCropRewards());
        }
        if (ListUtils.isNotEmpty(userCropData.getCrops())) {
            DatabaseHelper.getInstance().saveAll(userCropData.getCrops());
        }
    }

    /**
     * Called with the outgoing userCropData before the field is replaced, from updateCropData and
     * the success branch of refreshUserCrop. Null input does nothing.
     */
    private void clearCropData(GameUserCropData userCropData) {
        if (userCropData == null) {
            return;
        }
        userCropData.setUserCrop(null);
        GameUserCropData.GameUserCrop userCrop = userCropData.getUserCrop();
        if (userCrop != null) {
            userCrop.setAttacks(null);
            List<GameUserCropData.GameUserCrop.UserCropAttack> attacks = userCrop.getAttacks();
            if (ListUtils.isNotEmpty(attacks)) {
                DatabaseHelper.getInstance().deleteAll(attacks);
            }
            userCrop.setProps(null);
            List<GameUserCropData.GameUserCrop.UserCropProp> props = userCrop.getProps();
            if (ListUtils.isNotEmpty(props)) {
                DatabaseHelper.getInstance().deleteAll(props);
            }
            DatabaseHelper.getInstance().delete(userCrop);
        }
        userCropData.setUserGameProp(null);
        List<GameUserCropData.GameUserGameProp> userGameProps = userCropData.getUserGameProp();
        if (ListUtils.isNotEmpty(userGameProps)) {
            DatabaseHelper.getInstance().deleteAll(userGameProps);
        }
        userCropData.setCropRewards(null);
        List<GameUserCropData.GameCropReward> cropRewards = userCropData.getCropRewards        ();
        if (ListUtils.isNotEmpty(cropRewards)) {
            DatabaseHelper.getInstance().deleteAll(cropRewards);
        }
        userCropData.setCrops(null);
        List<GameUserCropData.GameCrops> crops = userCropData.getCrops();
        if (crops != null) {
            DatabaseHelper.getInstance().deleteAll(crops);
        }
    }

    /**
     * Shared by the prop dialog callbacks and watering. The old data is cleared, the new object is
     * bound to the views, and then it is persisted. A null argument leaves userCropData null and
     * skips binding and saving.
     */
    public void updateCropData(GameUserCropData gameUserCropData) {
        clearCropData(userCropData);
        this.userCropData = gameUserCropData;
        bindCropData(userCropData);
        saveCropData(userCropData);
    }

    /**
     * 领取道具弹窗回调
     */
    private ReceivePropDialog.PropReceiveListener receivePropListener = new ReceivePropDialog.PropReceiveListener() {

        // Both callbacks drop results once the fragment is detached. Otherwise they replace the
        // farm data with the dialog's result through updateCropData.
        @Override
        public void onPropReceived(GameUserCropData gameUserCropData) {
            if (!isAdded()) {
                return;
            }
            if (gameUserCropData != null) {
                updateCropData(gameUserCropData);
            }
        }

        @Override
        public void onPropUsed(GameUserCropData gameUserCropData) {
            if (!isAdded()) {
                return;
            }
            if (gameUserCropData != null) {
                updateCropData(gameUserCropData);
            }
        }
    };

    private void markViewReady() {
        this.viewReady = true;
    }

    /**
     * Defers setting viewReady to the surface's UI queue. With no surface, viewReady stays false.
     */
    private void markViewReadyDelayed() {
        if (gameSurface != null) {
            gameSurface.post(this::markViewReady);
        }
    }

    /**
     * The bubble opens only after updateDog has created the adapter and the dog list is non-empty.
     * The press is consumed either way.
     */
    private boolean onDogLongClick(View view) {
        if (adapterDog != null && storeItems != null && storeItems.size() > 0) {
            layoutDogBubble.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * Closes the bubble, offers a newly received dog in a dialog, refreshes the dog list and picks
     * a chat line. A null dog or a detached fragment returns before anything changes.
     */
    private void updateDog(GameUserCropData.Dog gameUserCropDog) {
        if (gameUserCropDog == null || !isAdded()) {
            return;
        }

        if (layoutDogBubble != null) {
            layoutDogBubble.setVisibility(View.GONE);
        }

        // 新狗领取弹窗
        if (gameUserCropDog.getNewDog() != null) {
            // The dialog gets receivePropListener, so what it reports comes back through
            // updateCropData.
            ReceivePropDialog dialog = new ReceivePropDialog();
            dialog.setPropListener(receivePropListener);
            Bundle bundle = new Bundle();
            bundle.putSerializable("trans_data", gameUserCropDog.getNewDog());
            dialog.setArguments(bundle);
            dialog.showDialog(getActivity());
        }

        // 更新狗列表
        if (gameUserCropDog.getDogs() != null) {
            // The adapter is created once, on the first non-null dog list. Later calls only swap
            // its items.
            if (adapterDog == null) {
                adapterDog = new DogAdapter(getContext());
                adapterDog.setItems(storeItems);
                adapterDog.setOnItemClickListener(position -> {
                    onDogItemClick(position);
                });
                listDog.setAdapter(adapterDog);
            }
            // The field is replaced and handed to the adapter, so onDogItemClick indexes the same
            // list the adapter shows.
            storeItems = gameUserCropDog.getDogs();
            adapterDog.setItems(storeItems);
            adapterDog.notifyDataSetChanged();
        }

        // 狗的对话气泡
        currentDog = gameUserCropDog;
        // Hunger takes precedence over the normal lines and also shows the action button with its
        // fixed label.
        if (currentDog.isCurrentDogHungry()) {
            layoutDogChat.setVisibility(View.VISIBLE);
            textDogChat.setText(currentDog.getHungryChart());
            textDogAction.setVisibility(View.VISIBLE);
            textDogAction.setText("喂食");
        } else if (ListUtils.isNotEmpty(currentDog.getNormalChart())) {
            layoutDogChat.setVisibility(View.VISIBLE);
            // Math.random is in [0, 1), so the index falls in 0 to size - 1. For example, size 3
            // and 0.7 give 2.1, truncated to 2.
            int index = (int) (Math.random() * currentDog.getNormalChart().size());
            textDogChat.setText(currentDog.getNormalChart().get(index));
            textDogAction.setVisibility(View.GONE);
        } else {
            // Neither hungry nor any normal lines, so no chat bubble.
            layoutDogChat.setVisibility(View.GONE);
        }
    }

    /**
     * An index at or past the end of the list is ignored. An owned item is used at once and the
     * bubble closed. Otherwise a StoreItemDialog opens with the item, and DogItemCallback carries
     * the fragment and the item.
     */
    private void onDogItemClick(final int index) {
        if (storeItems.size() <= index) {
            return;
        }
        StoreItem storeItem = storeItems.get(index);
        if (storeItem.isGot()) {
            // 已拥有
            useStoreItem(storeItem);
            layoutDogBubble.setVisibility(View.GONE);
        } else {
            StoreItemDialog dialog = new StoreItemDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("trans_data", storeItem);
            dialog.setArguments(bundle);
            dialog.setCallback(new DogItemCallback(this, storeItem));
            dialog.showDialog(getContext());
        }
    }

    /**
     * 仅宠物有使用
     *
     * @param storeItem 宠物
     */
    private void useStoreItem(final StoreItem storeItem) {
        // Asks the server to use one unit of the item's prop with its skin id. On a successful
        // response with data, the whole farm is refetched through refreshUserCrop rather than
        // taken from this response.
        if (storeItem == null) {
            return;
        }

        RequestGameUseProp request = new RequestGameUseProp();
        request.setGamePropId(storeItem.getGamePropId());
        request.setPropCount(1);
        request.setSkinId(storeItem.getPropSkinId());

        ApiClient.getInstance().getApiService().postGameUseProp(request)
                .enqueue(new CustomCallback<GameUsePropResponse>() {

                    @Override
                    public void onFailure(Call<GameUsePropResponse> call, Throwable t) {
                        super.onFailure(call, t);
                    }

                    @Override
                    public void onResponse(Call<GameUsePropResponse> call, Response<GameUsePropResponse> response) {
                        super.onResponse(call, response);

                        // The base callback runs first, and only then is the detached fragment
                        // skipped.
                        if (!isAdded()) {
                            return;
                        }

                        if (response == null || !response.isSuccessful() || response.body() == null
                                || response.body().getData() == null) {
                            return;
                        }

                        refreshUserCrop();
                    }
                });
    }

    /**
     * 浇水
     */
    public void requestWatering() {
        // Sent when the kettle animation reports "complete". A successful response with data goes
        // through updateCropData, so it is both bound and saved. A failure is only logged.
        ApiClient.getInstance().getApiService().getGameWatering()
                .enqueue(new CustomCallback<GameUserCropResponse>() {
                    @Override
                    public void onFailure(Call<GameUserCropResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        LogUtils2.logDebug(logTag, "Watering onFailure");
                    }

                    @Override
                    public void onResponse(Call<GameUserCropResponse> call, Response<GameUserCropResponse> response) {
                        super.onResponse(call, response);

                        if (!isAdded()) {
                            return;
                        }

                        if (response == null || !response.isSuccessful() || response.body() == null
                                || response.body().getData() == null) {
                            return;
                        }
                        // 更新数据
                        updateCropData(response.body().getData());
                        LogUtils2.logDebug(logTag, "Watering suc");
                    }
                });
    }

    /**
     * 请求用户农场
     */
    public void refreshUserCrop() {
        // A call made while a request or retry chain is pending returns immediately.
        if (isRequesting) {
            return;
        }
        isRequesting = true;

        if (StringUtils.isEmpty(TokenManager.getInstance().getToken())) {
            // token为空时延迟重试，最多5次
            if (retryCount < 5) {
                // Without a token, the call retries every 2.4 s: retryCount goes from 0 to 5 over
                // five delayed calls. The next entry sees 5, gives up and resets the count, about
                // 12 s after the first try. isRequesting stays set during each wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        retryCount++;
                        isRequesting = false;
                        refreshUserCrop();
                    }
                }, 2400);
            } else {
                isRequesting = false;
                retryCount = 0;
            }
            return;
        }
        // Reset once a token exists, so a later missing token gets the full five retries again.
        retryCount = 0;
        ApiClient.getInstance().getApiService().getGameUserCrop()
                .enqueue(new Callback<GameUserCropResponse>() {
                    @Override
                    public void onResponse(Call<GameUserCropResponse> call,
                                           Response<GameUserCropResponse> response) {
                        // Cleared before the UI check, so a result that arrives after the fragment
                        // is gone does not block future refreshes.
                        isRequesting = false;
                        // 防止Activity被销毁时更新界面
                        if (isUiUnavailable()) {
                            return;
                        }
                        if (response != null && response.isSuccessful()
                                && response.body() != null
                                && response.body().getData() != null) {
                            LogUtils2.logDebug(logTag, "request user crop success");
                            // The same clear, swap, bind and save sequence as updateCropData, done
                            // inline.
                            clearCropData(userCropData);
                            userCropData = response.body().getData();
                            bindCropData(userCropData);
                            saveCropData(userCropData);
                        } else {
                            // showEmptyState returns when data already exists, so a failed refresh
                            // keeps showing the cached farm.
                            showEmptyState();
                        }
                    }

                    @Override
                    public void onFailure(Call<GameUserCropResponse> call, Throwable t) {
                        isRequesting = false;
                        LogUtils2.logDebug(logTag, "request user crop fail");
                        showEmptyState();
                    }
                });
    }

    /**
     * Shows the no-farm layout only when no data has ever been loaded or cached.
     */
    private void showEmptyState() {
        if (userCropData != null) {
            return;
        }

        // 显示无农田的状态
        layoutEmpty.setVisibility(View.VISIBLE);
        layoutLoading.setVisibility(View.GONE);
        layoutGrowing.setVisibility(View.GONE);
        layoutHarvest.setVisibility(View.GONE);
    }

    /**
     * Only the first event is shown. The crop level is added when a crop is present, and the event
     * type is always passed.
     */
    private void showTreeGrowDialog(List<GameUserCropData.GameUserCropEvents> events,
                                    GameUserCropData.GameUserCrop userCrop) {
        if (ListUtils.isEmpty(events) || events.size() <= 0) {
            return;
        }

        GameUserCropData.GameUserCropEvents event = events.get(0);
        if (event == null) {
            return;
        }

        TreeGrowDialog dialog = new TreeGrowDialog();
        dialog.setGrowCallback(new TreeGrowDialog.GrowCallback() {
        });

        Bundle bundle = new Bundle();
        if (userCrop != null) {
            bundle.putInt("trans_data", userCrop.getLevel());
        }
        bundle.putInt("trans_type", event.getType());
        dialog.setArguments(bundle);
        dialog.showDialog(attachedContext);
    }

    /**
     * 重新播放狗的动画
     */
    public void playDogSkinAnim() {
        // Replays the dog with the last skin id only while a skin prop is present.
        if (isAdded() && hasDogSkin) {
            gameScene.refreshDog(skinIdValue);
        }
    }

    /**
     * 狗动画状态
     */
    @com.hwangjr.rxbus.annotation.Subscribe(thread = EventThread.MAIN_THREAD)
    public void DogAnimStateListener(EventMessage eventMessage) {
        // Only the "complete" state triggers a replay; other states are ignored.
        if (!isAdded() || eventMessage == null) {
            return;
        }
        if (TextUtils.equals(eventMessage.getState(), "complete")) {
            playDogSkinAnim();
        }
    }

    /**
     * isShown also requires every ancestor to be visible and the view to be attached, so a hidden
     * parent makes these checks false even for a VISIBLE image.
     */
    public boolean isBottomPropShown() {
        return isAdded() && imagePropBottom != null && imagePropBottom.isShown();
    }

    public boolean isRightPropShown() {
        // Reports the slot that props at show position 1 use.
        return isAdded() && imagePropSlotOne != null && imagePropSlotOne.isShown();
    }

    public boolean isTopPropShown() {
        // Reports the slot that props at show position 3 use.
        return isAdded() && imagePropSlotThree != null && imagePropSlotThree.isShown();
    }

    /**
     * A null or empty list returns early and leaves the previous prop views as they were.
     * Otherwise the three slots reset to INVISIBLE, keeping their layout space, and the left and
     * floating images reset to GONE. Each prop is then placed by its id.
     */
    private void updatePropViews(List<GameUserCropData.GameUserGameProp> props) {
        if (ListUtils.isEmpty(props)) {
            return;
        }

        imagePropBottom.setVisibility(View.INVISIBLE);
        imagePropSlotOne.setVisibility(View.INVISIBLE);
        imagePropSlotThree.setVisibility(View.INVISIBLE);
        imagePropLeft.setVisibility(View.GONE);
        imageFloatProp.setVisibility(View.GONE);

        String floatPropId = "";
        String floatPropIconUrl = "";
        String floatPropName = "";

        String leftPropIconUrl = "";
        boolean hasFloatProp = false;

        hasExtraProp = false;

        for (GameUserCropData.GameUserGameProp prop : props) {
            if (prop == null) {
                continue;
            }
            if (StringUtils.isNotEmpty(floatPropId)) {
                floatPropId = "";
            }
            if (StringUtils.isNotEmpty(floatPropName)) {
                floatPropName = "";
            }

            String showUrl = prop.getPropIconUrl();
            int gamePropId = (int) prop.getGamePropId();
            // Id 13 bypasses the switch and shows the left image. Its icon is loaded only when the
            // URL is non-empty.
            if (gamePropId != 13) {
                switch (gamePropId) {
                    case 1:
                        // Id 1 only sets the count text, formatted through a string resource.
                        textPropCount.setText(attachedContext.getString(R.string.game_prop_count, prop.getPropCount()));
                        break;
                    case 2:
                    case 3:
                    case 4:
                        // This continue leaves the switch and moves the loop to the next prop, so
                        // ids 2 to 4 without an icon show nothing.
                        if (StringUtils.isEmpty(showUrl)) {
                            continue;
                        }
                        // Show position 1 uses slot one, 2 the bottom slot and 3 slot three; any
                        // other position shows nothing. When two props share a position, the later
                        // one's image replaces the earlier one's.
                        if (1 == prop.getShowPosition()) {
                            imagePropSlotOne.setVisibility(View.VISIBLE);
                            ImageLoader.with(FarmFragment.this)
                                    .load(showUrl).into(imagePropSlotOne);
                            floatPropId = prop.getGamePropId() + "";
                            floatPropName = prop.getPropName();
                        } else if (2 == prop.getShowPosition()) {
                            imagePropBottom.setVisibility(View.VISIBLE);
                            ImageLoader.with(FarmFragment.this)
                                    .load(showUrl).into(imagePropBottom);
                            floatPropId = prop.getGamePropId() + "";
                            floatPropName = prop.getPropName();
                        } else if (3 == prop.getShowPosition()) {
                            imagePropSlotThree.setVisibility(View.VISIBLE);
                            ImageLoader.with(FarmFragment.this)
                                    .load(showUrl).into(imagePropSlotThree);
                            floatPropId = prop.getGamePropId() + "";
                            floatPropName = prop.getPropName();
                        }
                        break;
                    case 5:
                        // Id 5 marks the floating prop; when several appear, the last one's icon
                        // is used.
                        floatPropId = prop.getGamePropId() + "";
                        floatPropName = prop.getPropName();
                        floatPropIconUrl = showUrl;
                        hasFloatProp = true;
                        break;
                    case 6:
                        // Id 6 supplies the icon that the floating image prefers.
                        hasExtraProp = true;
                        floatPropId = prop.getGamePropId() + "";
                        floatPropName = prop.getPropName();
                        leftPropIconUrl = showUrl;
                        break;
                    default:
                        break;
                }
            } else {
                imagePropLeft.setVisibility(View.VISIBLE);
                if (StringUtils.isNotEmpty(showUrl)) {
                    ImageLoader.with(this).load(showUrl).into(imagePropLeft);
                }
            }
            StringUtils.isNotEmpty(floatPropId);
            StringUtils.isNotEmpty(floatPropName);
        }

        // 悬浮道具
        if (hasFloatProp || hasExtraProp) {
            // When both ids 5 and 6 are present and id 6 has a URL, id 6's icon is used. With no
            // usable URL the image becomes visible without a new load.
            imageFloatProp.setVisibility(View.VISIBLE);
            if (hasExtraProp && StringUtils.isNotEmpty(leftPropIconUrl)) {
                ImageLoader.with(this).load(leftPropIconUrl).into(imageFloatProp);
            } else if (hasFloatProp
                    && StringUtils.isNotEmpty(floatPropIconUrl)) {
                ImageLoader.with(this).load(floatPropIconUrl).into(imageFloatProp);
            }
        }

        // Built once: a vertical bob from -5dp to +5dp, 2 s each way, reversing without end.
        if (propShakeAnim == null) {
            propShakeAnim = new TranslateAnimation(0,
                    0, DensityUtils.dp2px(attachedContext, -5),
                    DensityUtils.dp2px(attachedContext, 5));
            propShakeAnim.setDuration(2000);
            propShakeAnim.setRepeatCount(TranslateAnimation.INFINITE);
            propShakeAnim.setRepeatMode(TranslateAnimation.REVERSE);
            propShakeAnim.startNow();
        }
        // These checks run after visibility is set, so only the slots just made visible are
        // animated and the others have their animation cleared.
        if (isBottomPropShown()) {
            imagePropBottom.startAnimation(propShakeAnim);
        } else {
            imagePropBottom.clearAnimation();
        }
        if (isRightPropShown()) {
            imagePropSlotOne.startAnimation(propShakeAnim);
        } else {
            imagePropSlotOne.clearAnimation();
        }
        if (isTopPropShown()) {
            imagePropSlotThree.startAnimation(propShakeAnim);
        } else {
            imagePropSlotThree.clearAnimation();
        }
    }

    /**
     * The shared shake animations are cancelled, and the badge and watering animations are cleared
     * from their views, but only for animations that were ever created.
     */
    private void stopAnimations() {
        if (propShakeAnim != null) {
            propShakeAnim.cancel();
        }
        if (emptyShakeAnim != null) {
            emptyShakeAnim.cancel();
        }
        if (scaleAnim != null) {
            textBadge.clearAnimation();
        }
        if (wateringAnim != null) {
            // 待浇水animation
            imageWater.clearAnimation();
        }
    }

    /**
     * Only the first tip is shown. An empty list hides the tip layout, while an empty first string
     * only clears currentEventTip and leaves the layout's visibility unchanged.
     */
    private void showEventTip(List<String> tipList) {
        if (ListUtils.isEmpty(tipList) || tipList.size() <= 0) {
            currentEventTip = null;
            layoutMsgTip.setVisibility(View.GONE);
            return;
        }

        // 解析tip
        GameEventTip eventTip = parseEventTip(tipList.get(0));
        if (eventTip == null) {
            currentEventTip = null;
            return;
        } else {
            currentEventTip = eventTip;
        }

        // 展示消息提醒，最多显示一条
        // 打点
        HashMap label = new HashMap<>();
        // Analytics label with the tip's type and content, sent each time a tip is shown.
        label.put("msgType", currentEventTip.getMsgType());
        label.put("msgContent", currentEventTip.getMsgContent());
        Analytics.onEvent("nctq_farm_v3_msg_show", label);

        layoutMsgTip.setVisibility(View.VISIBLE);
        textMsgContent.setText(currentEventTip.getMsgContent());
        textMsgButton.setText(currentEventTip.getButtonLabel());
    }

    /**
     * Reads a GameEventTip from the query parameters of a hierarchical URI string;
     * getQueryParameter throws for opaque URIs such as mailto:x. Numeric fields fall back to the
     * given defaults of 0 or -1. For example, a tip ending in ?msgContent=hi&count=2 yields
     * content "hi", count 2, and the fallback values for the absent ids. Only an empty string
     * returns null.
     */
    public GameEventTip parseEventTip(String tip) {
        if (StringUtils.isEmpty(tip)) {
            return null;
        }
        GameEventTip eventTip = new GameEventTip();
        Uri uri = Uri.parse(tip);
        String targetPage = uri.getQueryParameter("targetPage");
        String msgContent = uri.getQueryParameter("msgContent");
        String msgType = uri.getQueryParameter("msgType");
        String buttonLabel = uri.getQueryParameter("buttonLabel");
        int dialogType = StringUtils.parseInt(uri.getQueryParameter("dialogType"), 0);
        long defenceId = StringUtils.parseLong(uri.getQueryParameter("defenceId"), -1);
        // 道具
        long gamePropId = StringUtils.parseLong(uri.getQueryParameter("gamePropId"), -1);
        long skuId = StringUtils.parseLong(uri.getQueryParameter("skuId"), -1);
        int count = StringUtils.parseInt(uri.getQueryParameter("count"), 0);
        int requestCode = StringUtils.parseInt(uri.getQueryParameter("requestCode"), 0);
        eventTip.setTargetPage(targetPage);
        eventTip.setMsgContent(msgContent);
        eventTip.setMsgType(msgType);
        eventTip.setButtonLabel(buttonLabel);
        eventTip.setGamePropId(gamePropId);
        eventTip.setDefenceId(defenceId);
        eventTip.setSkuId(skuId);
        eventTip.setCount(count);
        eventTip.setRequestCode(requestCode);
        eventTip.setDialogType(dialogType);
        // The full string is kept as the deep link, alongside the parsed parts.
        eventTip.setDeepLinkUrl(tip);
        return eventTip;
    }

    @com.hwangjr.rxbus.annotation.Subscribe(thread = EventThread.MAIN_THREAD)
    public void kettleAnimStateListener(StateEvent eventMessage) {
        // Ignored until farm data exists, so no watering request goes out for an empty farm.
        if (!isAdded() || eventMessage == null || userCropData == null) {
            return;
        }
        if (TextUtils.equals(eventMessage.getState(), "start")) {
            kettleState = 1;
        } else if (TextUtils.equals(eventMessage.getState(), "complete")) {
            // Only completion sends the watering request; "start" just records the state.
            kettleState = 2;

            // 请求浇水
            requestWatering();
        }
    }

    /**
     * Every view registered in initViews and initRaceViews lands here, and it only closes the dog
     * bubble without checking which view was tapped.
     */
    @Override
    public void onClick(View v) {
        // 关闭气泡
        if (layoutDogBubble != null) {
            layoutDogBubble.setVisibility(View.GONE);
        }
    }

    @com.hwangjr.rxbus.annotation.Subscribe(thread = EventThread.MAIN_THREAD)
    public void LoginChanged(LoginEvent event) {
        // The event type is logged before the UI check.
        LogUtils2.logDebug(logTag, "LoginChanged event " + event.getType());

        if (isUiUnavailable()) {
            return;
        }

        // Only type 4 with non-null data rebinds. Unlike updateCropData, it neither clears nor
        // saves, so the database keeps the previous records.
        if (event.getType() == 4) {
            // 使用事件携带的农田数据
            GameUserCropData gameUserCropData = event.getData();
            if (gameUserCropData == null) {
                return;
            }
            userCropData = gameUserCropData;
            bindCropData(userCropData);
        }

    }

    /**
     * 重新绑定数据
     */
    public void bindCropData(GameUserCropData userCropData) {
        // Three guards leave the views untouched: the UI is gone, there is no data, or the scene
        // has not been created yet, which is the case before onActivityCreated.
        if (isUiUnavailable()) {
            return;
        } else if (userCropData == null) {
            return;
        } else if (gameScene == null) {
            return;
        }

        // Real data hides the error layout before the status decides what else shows.
        layoutEmpty.setVisibility(View.GONE);

        // Status 0 shows layoutLoading with an animated badge and float image and removes the bird
        // actor. Status 1 shows the growing and harvest layouts and every section. Any other
        // status only hides the error layout.
        switch (userCropData.getStatus()) {
            case 0:
                layoutLoading.setVisibility(View.VISIBLE);
                layoutGrowing.setVisibility(View.GONE);
                layoutHarvest.setVisibility(View.GONE);

                gameScene.removeBirdActor();

                if (emptyShakeAnim == null) {
                    // Built once: a diagonal shake from -5dp to +5dp on both axes, 1 s each way,
                    // reversing without end.
                    emptyShakeAnim = new TranslateAnimation(
                            DensityUtils.dp2px(attachedContext, -5),
                            DensityUtils.dp2px(attachedContext, 5),
                            DensityUtils.dp2px(attachedContext, -5),
                            DensityUtils.dp2px(attachedContext, 5));
                    emptyShakeAnim.setDuration(1000);
                    emptyShakeAnim.setRepeatCount(TranslateAnimation.INFINITE);
                    emptyShakeAnim.setRepeatMode(TranslateAnimation.REVERSE);
                    emptyShakeAnim.startNow();
                }

                if (scaleAnim == null) {
                    // The cast requires a scale element at the root of the anim resource; a set
                    // root loads as an AnimationSet and fails the cast.
                    scaleAnim = (ScaleAnimation) AnimationUtils
                            .loadAnimation(attachedContext, R.anim.anim_open_crop_btn);
                }
                textBadge.startAnimation(scaleAnim);
                imageFloat.startAnimation(emptyShakeAnim);
                break;
            case 1:
                // Animations are cleared only if they were ever created in the status 0 branch.
                if (emptyShakeAnim != null) {
                    imageFloat.clearAnimation();
                }
                if (scaleAnim != null) {
                    textBadge.clearAnimation();
                }

                layoutLoading.setVisibility(View.GONE);
                layoutGrowing.setVisibility(View.VISIBLE);
                layoutHarvest.setVisibility(View.VISIBLE);
                // Cleared here so updateCropProps can recompute it from the current props.
                hasDogSkin = false;

                // 提示
                showEventTip(userCropData.getUserCropTips());
                // 事件
                showTreeGrowDialog(userCropData.getUserCropEvents(), userCropData.getUserCrop());
                // 农田
                updateCropProps(userCropData.getUserCrop());
                bindRank(userCropData.getGameCropRank());
                // 道具
                updatePropViews(userCropData.getUserGameProp());

                // 狗
                updateDog(userCropData.getDog());

                // The scene receives the full data after all the overlay sections have been
                // updated.
                gameScene.onCropDataChanged(userCropData);
                // The watering hint shows when the stored date is not today's date string. The
                // default "-1" differs from any date string, so with nothing stored the hint
                // shows.
                String wateringDate = PreferenceUtils.getString(attachedContext, "watering_date", "-1");
                if (StringUtils.isNotEmpty(wateringDate)
                        && !wateringDate.equals(DateUtils.getCurrentDateString())) {
                    if (wateringAnim == null) {
                        // Same diagonal shake as emptyShakeAnim, but a separate instance on
                        // imageWater.
                        wateringAnim = new TranslateAnimation(
                                DensityUtils.dp2px(attachedContext, -5),
                                DensityUtils.dp2px(attachedContext, 5),
                                DensityUtils.dp2px(attachedContext, -5),
                                DensityUtils.dp2px(attachedContext, 5));
                        wateringAnim.setDuration(1000);
                        wateringAnim.setRepeatCount(TranslateAnimation.INFINITE);
                        wateringAnim.setRepeatMode(TranslateAnimation.REVERSE);
                        wateringAnim.startNow();
                    }
                    imageWater.setVisibility(View.VISIBLE);
                    imageWater.startAnimation(wateringAnim);
                } else {
                    imageWater.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Status 0 shows the plain rank and hides the tip. Any other status shows the race rank and
     * its tip when one is set. A race event then overrides both with its own rank and label. A
     * null rank or missing views returns at once.
     */
    public void bindRank(GameUserCropData.GameCropRank gameCropRank) {
        if (gameCropRank == null || textRaceRank == null || textRankValue == null) {
            return;
        }

        if (gameCropRank.getStatus() == 0) {
            // 默认展示排名
            textRaceTip.setVisibility(View.GONE);
            textRaceRank.setVisibility(View.GONE);
            textRankValue.setVisibility(View.VISIBLE);
            textRankValue.setText(gameCropRank.getRaceRank());
        } else {
            textRaceRank.setVisibility(View.VISIBLE);
            textRankValue.setVisibility(View.GONE);
            textRaceRank.setText(gameCropRank.getRaceRank());
            if (StringUtils.isEmpty(gameCropRank.getRaceTip())) {
                textRaceTip.setVisibility(View.GONE);
            } else {
                textRaceTip.setVisibility(View.VISIBLE);
                textRaceTip.setText(gameCropRank.getRaceTip());
            }
        }

        // 排名赛事优先
        if (gameCropRank.getGameRaceEvent() != null) {
            textRaceRank.setVisibility(View.VISIBLE);
            textRankValue.setVisibility(View.GONE);
            // String.valueOf is needed because a numeric rank passed to setText would be read as a
            // resource id.
            textRaceRank.setText(String.valueOf(gameCropRank.getGameRaceEvent()
                    .getCurrentRank()));
            if (StringUtils.isEmpty(gameCropRank.getGameRaceEvent().getLabel())) {
                textRaceTip.setVisibility(View.GONE);
            } else {
                textRaceTip.setVisibility(View.VISIBLE);
                textRaceTip.setText(gameCropRank.getGameRaceEvent()
                        .getLabel());
            }
            if (gameCropRank.getGameRaceEvent().getType() == 0) {
                // 延迟四秒，回到默认的排名
                new Handler().postDelayed(() -> {
                    showRaceRank(gameCropRank);
                }, 4000);
            }
        }
    }

    /**
     * Restores the status 0 layout with the plain rank and a hidden tip, but only if the fragment
     * is still attached and its activity is alive.
     */
    private void showRaceRank(GameUserCropData.GameCropRank gameCropRank) {
        if (attachedContext == null || !isAdded()) {
            return;
        }
        if (isUiUnavailable()) {
            return;
        }
        if (textRaceRank != null) {
            textRaceTip.setVisibility(View.GONE);
            textRaceRank.setVisibility(View.GONE);
            textRankValue.setVisibility(View.VISIBLE);
            textRankValue.setText(gameCropRank.getRaceRank());
        }
    }
}
