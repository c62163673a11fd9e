/*
 * Shows a scan-result screen: a collapsing header with an animated score, and a RecyclerView of
 * risk, tool and feed-ad cards. A load method builds cards through ResultCardUtils from a
 * CardQueryOptions and computes a score. It then calls processData, which drops ad cards,
 * rescores, inserts up to two feed ads and hands the list to the adapter; an empty result opens
 * the all-clear activity and finishes the scene activity. A card click records the card type and
 * adapter position, then either calls the item click listener or opens a system screen. Back on
 * the screen, handleCardResult removes the pending card, shows a toast and schedules a handler
 * message that reruns processData one second later. bind must run before any load or click,
 * because it creates the adapter and the handler.
 */
package com.kq.atad.common.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.engine.AVLAppInfo;
import com.cyroza.engine.trash.AVLAppTrashInfo;
import com.cyroza.engine.trash.AVLTrashSet;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.kq.atad.R;
import com.kq.atad.ads.reward.RewardAdController;
import com.kq.atad.core.config.AdConfigManager;
import com.kq.atad.core.config.AdGlobalConfig;
import com.kq.atad.core.report.AdReporter;
import com.kq.atad.common.constant.MkAdParams;
import com.kq.atad.common.model.MkAdAtSrItem;
import com.kq.atad.common.ui.adapter.CardAdapter;
import com.kq.atad.common.ui.adapter.ResultItemCallbacks;
import com.kq.atad.common.ui.template.model.CardQueryOptions;
import com.kq.atad.common.ui.template.model.MkAtCardEntity;
import com.kq.atad.common.ui.template.model.MkAtCardType;
import com.kq.atad.common.ui.template.model.MkAtTriggerType;
import com.kq.atad.common.utils.AppUtils;
import com.kq.atad.common.utils.CardItemAnimator;
import com.kq.atad.common.utils.Logger;
import com.kq.atad.common.utils.PackageUtils;
import com.kq.atad.common.utils.ResultCardUtils;
import com.kq.atad.common.utils.ScanStatUtils;
import com.kq.atad.common.utils.ScoreAnimUtils;
import com.kq.atad.scene.MkAtScannedOkActivity;
import com.kq.atad.scene.MkAtScenceActivity;
import com.kq.atad.template.models.MkAdTpAdSourceModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The view hides itself in initView, so the host must make it visible; all three constructors run
 * the same setup.
 */
public class MkAtScannedResultView extends FrameLayout {

    /**
     * Uses the no-argument Handler constructor, so it runs on the looper of the thread that calls
     * bind. It holds the activity weakly, so a delayed message does not keep a closed activity
     * alive.
     */
    private class ResultHandler extends Handler {
        private WeakReference<MkAtScenceActivity> activityRef;

        public ResultHandler(MkAtScenceActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MkAtScenceActivity act = activityRef.get();
            // Drops the message once the activity is gone or finishing, because processData may
            // start another activity and finish this one.
            if (act == null || act.isFinishing()) return;

            if (msg.what == 0) {
                processData();
                // Rebinds every row after processData has rebuilt the list, since ad insertion
                // shifts positions that a single-item notify would not cover.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * May stay null; every callback in dispatchCardAction checks it before calling.
     */
    ResultItemCallbacks.ItemClickListener itemClickListener;
    private String sceneKey;
    private MkAtTriggerType triggerType;
    private CardAdapter adapter;
    private Toolbar toolbar;
    private RelativeLayout headLayout;
    private TextView appNameView;
    private TextView scoreView;
    private TextView scoreAddView;
    private TextView riskTipView;
    private LinearLayout videoTipLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private RecyclerView recyclerView;
    private String placementId;

    /**
     * Null until bind; setupRecyclerView and processData both use it.
     */
    MkAtScenceActivity sceneActivity;
    private MkAtCardEntity lastClickedCard;
    /**
     * Score shown in the header and in the collapsed title; it stays 0 until a load method runs.
     */
    int score = 0;
    /**
     * These four defaults stay in force when the config manager is not ready, because
     * loadGlobalConfig then returns before overwriting them.
     */
    boolean adNoShow = true;
    boolean showAppIcon = true;
    boolean feedAdOpen = false;
    boolean rewardAdOpen = false;
    /**
     * The score the counter last animated to; updateScore animates from here to the new score and
     * then stores the new one.
     */
    private int targetScore = 100;
    int scoreColor = R.color.mk_at_colorResultBlue;
    private AppBarLayout appBarLayout;
    MkAdTpAdSourceModel sceneModel;

    /**
     * Index 0 is the ad placed at the top, index 1 the one placed among the risk cards;
     * processData checks each slot for null before using it.
     */
    private List<TTNativeExpressAd> feedAds = new ArrayList<>();
    AVLAppInfo appInfo;
    /**
     * Starting at AD makes the handleCardResult call inside bind do nothing: AD passes the null,
     * uninstall and Wi-Fi checks, then either returns at the AD test or skips the block. Null
     * means the pending card is removed with no toast.
     */
    private MkAtCardType lastCardType = MkAtCardType.AD;
    /**
     * Adapter position of the clicked card waiting for removal; -1 means none is pending.
     */
    private int pendingRemoveIndex = -1;
    /**
     * When reward ads are on, the generic result handling runs only while this is true. Volume and
     * brightness dispatch and onResumeCheck set it; handling clears it.
     */
    private boolean skipNextCheck = false;
    private AdGlobalConfig globalConfig;
    /**
     * The adapter is handed this list. Load methods replace it with a new list, while processData
     * and removePendingCard change it in place.
     */
    private List<MkAtCardEntity> cards = new ArrayList<>();
    private ResultHandler resultHandler;
    /**
     * Set by loadCards so that later calls do nothing.
     */
    boolean loaded = false;
    AVLTrashSet cacheTrash = null;
    AVLTrashSet trashFileSet = null;
    AVLAppTrashInfo appTrashInfo = null;

    public MkAtScannedResultView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * The order of the list matters: processData reads only positions 0 and 1.
     */
    public void setFeedAds(List<TTNativeExpressAd> ads) {
        this.feedAds = ads;
    }

    public void setListItemClickListener(ResultItemCallbacks.ItemClickListener callback) {
        this.itemClickListener = callback;
    }

    /**
     * Passed to the all-clear activity when processData finds no cards left.
     */
    public void setSceneModel(MkAdTpAdSourceModel model) {

        this.sceneModel = model;
    }

    /**
     * The trigger becomes the placement id used for reporting and card building, and the scene key
     * feeds the trash size lookup in loadCardsWithAppInfo.
     */
    public void bind(MkAtScenceActivity activity, String trigger, String scene) {
        this.sceneActivity = activity;
        this.placementId = trigger;
        this.sceneKey = scene;

        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        // The toolbar must be installed as the action bar first, or getSupportActionBar on the
        // next line would return null.
        sceneActivity.setSupportActionBar(toolbar);
        sceneActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.mk_icon_close_white);
        toolbar.setNavigationOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sceneActivity.finish();
            }
        });
        // Must exist before any card can be removed, since removePendingCard posts to it.
        resultHandler = new ResultHandler(sceneActivity);
        // recyclerView was found in bindViews, and the layout manager needs the activity set
        // above.
        setupRecyclerView();
        
        // 在activity绑定后，检查是否有待处理的卡片点击
        handleCardResult();
    }

    /**
     * Must be set before the first card click, because onCardClick calls toString on it for the
     * click report.
     */
    public void setTriggerType(MkAtTriggerType triggerType) {
        this.triggerType = triggerType;
    }

    /**
     * loadGlobalConfig has to run before bindViews, because bindViews reads showAppIcon and
     * adNoShow to set visibility.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.mk_at_scan_result, this);
         this.setVisibility(View.GONE);
        loadGlobalConfig();
        bindViews();
    }

    private void loadGlobalConfig() {
         // When the config is not ready, the field defaults apply: the video tip hidden, the app
         // name shown, and feed and reward ads off.
         if (!AdConfigManager.getInstance().isReady()) return;

        globalConfig = AdConfigManager.getInstance().getConfig().getGlobal();
        adNoShow = globalConfig.isAd_no_show();
        globalConfig.isToast_open();
        showAppIcon = globalConfig.isApp_icon_name();
        feedAdOpen = globalConfig.isFeedad_open();
        // rewardAdOpen decides in handleCardResult whether generic results wait for skipNextCheck.
        rewardAdOpen = globalConfig.isRewardad_open();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(sceneActivity);
        recyclerView.setLayoutManager(layoutManager);
         // The adapter gets the current cards list and forwards each click with its adapter
         // position, which later becomes pendingRemoveIndex.
         adapter = new CardAdapter(cards, new CardAdapter.CardClickListener() {
            @Override
            public void onItemClick(MkAtCardEntity entity, int position) {
                onCardClick(entity, position);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new CardItemAnimator());
    }

    private void bindViews() {
        headLayout = (RelativeLayout) findViewById(R.id.headLayout);

        appNameView = (TextView) findViewById(R.id.mTv_app_name);
        // INVISIBLE rather than GONE keeps the name's space in the header layout.
        appNameView.setVisibility(showAppIcon ? View.VISIBLE : View.INVISIBLE);
        appNameView.setText(AppUtils.getAppName(getContext()));

        scoreView = (TextView) findViewById(R.id.mTv_score);
        scoreAddView = (TextView) findViewById(R.id.mTv_score_add);
        riskTipView = (TextView) findViewById(R.id.mTv_risk_tip);

        videoTipLayout = (LinearLayout) findViewById(R.id.mLlayout_video_tip);
        videoTipLayout.setVisibility(adNoShow ? GONE : View.VISIBLE);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Shows the score as the title once the header has scrolled at least half its
                // height; a 400 px header switches at an offset of -200, and integer division
                // makes 401 px switch at -200 too.
                if (verticalOffset <= -headLayout.getHeight() / 2) {
                    // Reads the score field at scroll time, so the title follows the latest
                    // processData result.
                    String title = score + "分";
                    collapsingToolbar.setTitle(title);
                    collapsingToolbar.setExpandedTitleColor(Color.parseColor("#FF6824"));
                    collapsingToolbar.setCollapsedTitleTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    collapsingToolbar.setTitle("");
                }
            }
        });
        // setupRecyclerView, called later from bind, relies on this lookup.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        initPlaceholder();
    }

    private void initPlaceholder() {
    }

    /**
     * Turns the clicked card type into the matching listener callback and item type; the result is
     * handled later by handleCardResult.
     */
    private void dispatchCardAction() {
        switch (lastCardType) {
            case UNINSTALL_RUBBISH:
                if (itemClickListener != null) itemClickListener.onUninstallRubbish(MkAdAtSrItem.SR_ITEM_TYPE.UNINSTALL_APP);
                break;
            case VOLUME:
                // Clearing the type sends the next handleCardResult down the null path, which
                // removes the card without a toast. skipNextCheck lets it through when reward ads
                // are on.
                lastCardType = null;
                skipNextCheck = true;
                if (itemClickListener != null) itemClickListener.onVolume(MkAdAtSrItem.SR_ITEM_TYPE.VOLUME);
                break;
            case BRIGHTNESS:
                // Same handling as volume: the card is removed on return, with no toast.
                lastCardType = null;
                skipNextCheck = true;
                if (itemClickListener != null) itemClickListener.onBrightness(MkAdAtSrItem.SR_ITEM_TYPE.BRIGHTNESS);
                break;
            case SCAN:
                if (itemClickListener != null) itemClickListener.onFullScan(MkAdAtSrItem.SR_ITEM_TYPE.FULL_SCAN);
                break;
            case BACKGROUND_PROCESS:
                if (itemClickListener != null) itemClickListener.onKillBackgroundApp(MkAdAtSrItem.SR_ITEM_TYPE.KILL_BACK_APP);
                break;
            case CLIPBOARD_CHECK:
                if (itemClickListener != null) itemClickListener.onClipboard(MkAdAtSrItem.SR_ITEM_TYPE.CLIPBOARD_CHECK);
                break;
            case CLIPBOARD_CLEAN:
                if (itemClickListener != null) itemClickListener.onClipboard(MkAdAtSrItem.SR_ITEM_TYPE.CLIPBOARD_DANGER);
                break;
            case CACHE_CLEAN:
                if (itemClickListener != null) itemClickListener.onCacheClean(MkAdAtSrItem.SR_ITEM_TYPE.CACHE);
                break;
            case SYSTEM_RUBBISH:
                if (itemClickListener != null) itemClickListener.onSystemRubbish(MkAdAtSrItem.SR_ITEM_TYPE.LOG_FILE);
                break;
            case WIFI_CHECK:
                if (itemClickListener != null) itemClickListener.onWifiCheck(MkAdAtSrItem.SR_ITEM_TYPE.WIFI_CHECK);
                break;
            case AVL:
                if (itemClickListener != null) itemClickListener.onVirusUpdate(MkAdAtSrItem.SR_ITEM_TYPE.VIRUS_UPDATE);
                break;
            // AD and any other unmapped type do nothing here; UNINSTALL and WIFI_RISK never reach
            // this switch.
            default:
                break;
        }
    }

    /**
     * Example: [result R, ad, risk A, risk B, risk C] becomes [R, A, B, C] with riskCount 3. The
     * second ad goes to index 3, giving [R, A, B, ad2, C], then the first ad to index 1, giving
     * [R, ad1, A, B, ad2, C].
     */
    private void processData() {
        Logger.debug("processData");
        int riskCount = 0;
        List<MkAtCardEntity> processedCards = new ArrayList<>();
        for(MkAtCardEntity entity : cards){
            if(entity.getType()!= MkAtCardType.AD){
                processedCards.add(entity);
                // Only non-result cards count toward riskCount, which decides whether the second
                // ad is inserted.
                if(!entity.isResultCard()){
                    riskCount++;
                }
            }
        }

        // A list with no cards except ads scores a full 100 and hides the risk tip.
        if(processedCards.isEmpty()){
            score = 100;
            updateScore();
            riskTipView.setVisibility(GONE);
        }else {
            score = ResultCardUtils.calculateScore(processedCards);
            updateScore();
            riskTipView.setVisibility(VISIBLE);
            // The count in the tip is the size of the ad-free list, taken before any ads are
            // reinserted.
            riskTipView.setText("发现" + processedCards.size() + "项风险，建议您立即处理");
        }

        // Leaves before touching ads or the cards list, because the activity is replaced by the
        // all-clear screen.
        if(processedCards.isEmpty()){
            MkAtScannedOkActivity.launch(sceneActivity.getApplicationContext(), sceneModel);
            sceneActivity.finish();
            return;
        }

        // The second ad goes in before the first, so its index is measured on the ad-free list;
        // inserting the front ad then shifts it down by one.
        if(hasFeedAds() && feedAds!=null && feedAds.size()>1 && feedAds.get(1)!= null){
            insertSecondFeedAd(riskCount, processedCards);
        }

        if(hasFeedAds() && feedAds!=null && feedAds.size()>0 && feedAds.get(0)!=null){
            insertFeedAdFront(processedCards);
        }

        // Clearing and refilling keeps the same list object, so the adapter's reference and
        // removePendingCard stay in step.
        cards.clear();
        cards.addAll(processedCards);
        adapter.setCards(cards);
    }

    /**
     * True only when feed ads are enabled in config and the current list is non-empty; in
     * processData it checks the list before it is rebuilt.
     */
    public boolean hasFeedAds(){
        return cards!=null && cards.size()>0 && feedAdOpen;
    }

    /**
     * Returns whether the ad was inserted. riskCardSize of at least 2 keeps the index in range: a
     * leading result card plus two risks gives size 3, and add at index 3 is allowed.
     */
    public boolean insertSecondFeedAd(int riskCardSize, List<MkAtCardEntity> processedCards){
        Logger.debug("insertAd2==============" + processedCards.size());
        if(riskCardSize >=2){
            if(processedCards.get(0).isResultCard()){
                processedCards.add(3,new MkAtCardEntity(MkAtCardType.AD, feedAds.get(1), false));
            }else {
                processedCards.add(2,new MkAtCardEntity(MkAtCardType.AD, feedAds.get(1), false));
            }
            return true;
        }else{
            return false;
        }
    }

    /**
     * Puts the ad just after a leading result card, or at the top otherwise; an empty list takes
     * it at 0.
     */
    public void insertFeedAdFront(List<MkAtCardEntity> processedCards){
        Logger.debug("insertAd1================" + processedCards.size());
        if(processedCards.size()>0 && processedCards.get(0).isResultCard()){
            processedCards.add(1,new MkAtCardEntity(MkAtCardType.AD, feedAds.get(0), false));
        }else {
            processedCards.add(0,new MkAtCardEntity(MkAtCardType.AD, feedAds.get(0), false));
        }
    }

    /**
     * Example: targetScore 70 and score 85 animate the counter from 70 to 85 over one second,
     * flash "+15分", and turn the colours blue. Below 60 is red, above 80 is blue, and 60 to 80 is
     * orange.
     */
    private void updateScore() {

        ScoreAnimUtils.animateScore(scoreView, targetScore, score, 1000L);

        // Only a rising score shows the gain label; a drop just animates the counter down.
        if(score> targetScore) {
            scoreAddView.setText("+" + (score - targetScore) + "分");
            ObjectAnimator animator = ObjectAnimator.ofFloat(scoreAddView, "alpha", new float[]{0.5f, 1f, 0f});
            animator.setDuration(1000);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();
        }
        // Stored after the animation starts, so the next call animates from this value.
        targetScore = score;
        if(score<60){
            scoreColor= R.color.mk_at_colorResultRed;
        }else if(score>80){
            scoreColor= R.color.mk_at_colorResultBlue;
        }else{
            scoreColor= R.color.mk_at_colorResultOrange;
        }
        //更新标题颜色
        collapsingToolbar.setContentScrimColor(getResources().getColor(scoreColor));
        headLayout.setBackgroundColor(getResources().getColor(scoreColor));
    }

    /**
     * Reports the click, then records the card, type and position that handleCardResult uses once
     * the user comes back.
     */
    private void onCardClick(MkAtCardEntity entity, int position) {
        ScanStatUtils.reportCardClick(triggerType.toString().toLowerCase(), entity.getType().getClickSource(), score);
        lastClickedCard = entity;
        lastCardType = entity.getType();
        pendingRemoveIndex = position;

        if (lastCardType == MkAtCardType.UNINSTALL) {
            String uninstallPkg = entity.getUnInstallAppPackageName();
            // An empty package name returns with the click state still recorded; the later
            // uninstall check then leaves the card alone unless the package lookup says it is not
            // installed.
            if (uninstallPkg == null || uninstallPkg.isEmpty()) return;
            try {
                PackageUtils.uninstallApp(getContext(), uninstallPkg);
            } catch (Exception e) {
                Toast.makeText(getContext(), "卸载异常", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (lastCardType == MkAtCardType.WIFI_RISK) {
            PackageUtils.openWifiSettings(getContext());
            return;
        }
        dispatchCardAction();
    }

    // 处理卡片点击返回结果的逻辑
    private void handleCardResult() {
        // Runs from bind and onResumeCheck. Uninstall and Wi-Fi risk cards are checked before the
        // reward-ad test, so they are handled on every call.
        if (lastCardType == null) {
            // 当 lastCardType 为 null 时，直接移除 pendingRemoveIndex 对应的卡片
            removePendingCard();
            return;
        }

        // The card is removed only once the package is really gone. If the app is still installed,
        // the pending index stays and a later call checks again.
        if (lastCardType == MkAtCardType.UNINSTALL && lastClickedCard != null) {
            if (!PackageUtils.isAppInstalled(getContext(), lastClickedCard.getUnInstallAppPackageName())) {
                removePendingCard();
                showToast("恭喜您风险应用已卸载");
            }
            return;
        }

        // The Wi-Fi risk card is removed whatever settings the user chose.
        if (lastCardType == MkAtCardType.WIFI_RISK) {
            removePendingCard();
            String msg = "注意安全上网哦";
            showToast(msg);
            return;
        }

        // 检查是否需要处理
        if (rewardAdOpen && skipNextCheck || !rewardAdOpen) {
            // The enclosing test binds && before ||, so it passes when reward ads are off, or when
            // they are on and skipNextCheck is set. With rewardAdOpen true and skipNextCheck
            // false, nothing happens and the card stays.
            if (lastCardType == MkAtCardType.AD) {
                return; // 如果是 AD 类型，直接返回，不处理
            }
            // Cleared so that, with reward ads on, a later call handles nothing until the flag is
            // set again.
            skipNextCheck = false;
            switch (lastCardType) {
                case SCAN: {
                    removePendingCard();
                    String msg = "恭喜您全盘扫描通过！";
                    showToast(msg);
                    // The stored card state is updated only when reward ads are on; with them off,
                    // only the card and toast change.
                    if (rewardAdOpen){
                        ResultCardUtils.updateCardState(getContext(), lastCardType, false);
                    }
                    break;
                }
                case BACKGROUND_PROCESS: {
                    removePendingCard();
                    String msg = "后台进程已查杀";
                    showToast(msg);
                    if (rewardAdOpen){
                        ResultCardUtils.updateCardState(getContext(), lastCardType, false);
                    }
                    break;
                }
                case WIFI_CHECK: {
                    removePendingCard();
                    // The card is removed either way; the toast and the state update depend on the
                    // current network check.
                    boolean isSafe = PackageUtils.isNetworkSafe(getContext());
                    String msg = isSafe ? "恭喜您网络安全，请放心上网" : "注意安全上网哦";

                    showToast(msg);
                    if (!isSafe && rewardAdOpen){
                        ResultCardUtils.updateCardState(getContext(), lastCardType, false);
                    }
                    break;
                }
                case AVL:
                    removePendingCard();
                    showToast("病毒库已更新");
                    if (rewardAdOpen){
                        ResultCardUtils.updateCardState(getContext(), lastCardType, false);
                    }
                    break;
                case CLIPBOARD_CLEAN: {
                    removePendingCard();
                    String msg = "剪贴板已清除";
                    showToast(msg);
                    break;
                }
                case CLIPBOARD_CHECK:
                    removePendingCard();
                    showToast("恭喜您剪贴板检测安全");
                    break;
                // Brightness and volume keep their card here but clear the type, so the next call
                // removes the pending card through the null path.
                case BRIGHTNESS:{
                    showToast("亮度设置已调节");
                    lastCardType = null;
                    break;
                }
                case VOLUME: {
                    showToast("音量设置已调节");
                    lastCardType = null;
                    break;
                }
                case UNINSTALL_RUBBISH:
                    removePendingCard();
                    showToast("卸载残留已清理");
                    break;
                case CACHE_CLEAN:
                    removePendingCard();
                    showToast("缓存垃圾已清理");
                    if (!rewardAdOpen){
                        ResultCardUtils.updateCardState(getContext(), lastCardType, false);
                    }
                    break;
                case SYSTEM_RUBBISH:
                    removePendingCard();
                    showToast("系统垃圾已清理");
                    if (rewardAdOpen){
                        ResultCardUtils.updateCardState(getContext(), lastCardType, false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // 移除 pendingRemoveIndex 对应的卡片
    private void removePendingCard() {
        // Resetting to -1 stops a repeated call from removing a second card. The delayed message
        // reruns processData and a full refresh one second after the single-item removal.
        if (pendingRemoveIndex != -1) {
            cards.remove(pendingRemoveIndex);
            adapter.notifyItemRemoved(pendingRemoveIndex);
            resultHandler.sendEmptyMessageDelayed(0, 1000);
            pendingRemoveIndex = -1;
        }
    }

    // 封装 Toast 显示
    private void showToast(String message) {
        AppUtils.showToast(getContext(), message);
    }

    /**
     * Requests every card section and no trash size, then scores and processes the list; it needs
     * bind to have created the adapter.
     */
    public void reloadCards() {
        AdReporter.report(placementId, MkAdParams.RAD_SHOW_ACTION.show.name(), null);
        CardQueryOptions options = new CardQueryOptions();
        options.setShowScan(true);
        options.setShowClean(true);
        options.setShowTools(true);
        options.setShowScan(true);
        options.setShowAd(true);
        cards = ResultCardUtils.buildCards(getContext(), placementId, options);
        adapter.setCards(cards);
        // The title uses the score of the full built list; processData then rescores the ad-free
        // list, and the scroll listener shows that newer value.
        score = ResultCardUtils.calculateScore(cards);
        collapsingToolbar.setTitle(score + "分");
        processData();
    }

    public void refresh() {
        reloadCards();
    }

    public MkAtCardType getLastCardClickType() {
        return lastCardType;
    }

    /**
     * Runs only once. Danger level 1 or 2 goes to loadCardsWithoutAd; a null appInfo or any other
     * level builds with the scene's trash size.
     */
    public void loadCards() {
        if (this.loaded) {
            return;
        }
        loaded = true;
        if (appInfo == null) {
            loadCardsWithAppInfo();
        } else {
            if (appInfo.getDangerLevel() == 1){
                loadCardsWithoutAd();
            }else if(appInfo.getDangerLevel() == 2){
                loadCardsWithoutAd();
            }else{
                loadCardsWithAppInfo();
            }
        }
    }

    public void setCloseClickListener(View.OnClickListener listener) {

    }

    public boolean isSafeSource(String s) {
        return false;
    }

    public void setAppTrashInfo(AVLAppTrashInfo appTrashInfo) {

        this.appTrashInfo = appTrashInfo;
    }
    public void setCacheTrash(AVLTrashSet cacheTrash) {

        this.cacheTrash = cacheTrash;
    }

    public void onScanEvent(RewardAdController event) {

    }

    public void onItemTypeSelected(MkAdAtSrItem.SR_ITEM_TYPE itemType) {

    }

    public void onScanFinished() {

    }
    public void onTitleChanged(String title) {

    }

    public void onPathsChanged(List<String> paths) {

    }

    public void setTrashFileSet(AVLTrashSet trashFileSet) {
        this.trashFileSet = trashFileSet;
    }

    /**
     * setCacheTrash must be called first, because the trash size is read from that set.
     */
    public void loadCardsFromCache() {
        AdReporter.report(placementId, MkAdParams.RAD_SHOW_ACTION.show.name(), null);
        CardQueryOptions options = new CardQueryOptions();
        options.setShowScan(true);
        options.setShowClean(true);
        options.setShowTools(true);
        options.setShowScan(true);
        options.setShowAd(true);
        options.setTrashSize(cacheTrash.getCacheTrash().getSize());
        cards = ResultCardUtils.buildCards(getContext(), placementId, options);
        score = ResultCardUtils.calculateScore(cards);
        collapsingToolbar.setTitle(score + "分");
        adapter.setCards(cards);
        processData();
    }

    /**
     * setAppTrashInfo must be called first, because its size feeds the options.
     */
    public void loadCardsFromAppTrash() {
        AdReporter.report(placementId, MkAdParams.RAD_SHOW_ACTION.show.name(), null);
        CardQueryOptions options = new CardQueryOptions();
        options.setShowScan(true);
        options.setShowClean(true);
        options.setShowTools(true);
        options.setShowScan(true);
        options.setShowAd(true);
        options.setTrashSize(appTrashInfo.getSize());
        cards = ResultCardUtils.buildCards(getContext(), placementId, options);
        adapter.setCards(cards);
        score = ResultCardUtils.calculateScore(cards);
        collapsingToolbar.setTitle(score + "分");
        processData();
    }

    /**
     * 从文件垃圾加载卡片
     */
    public void loadCardsFromTrashFile() {
        // setTrashFileSet must be called first, because the trash size comes from its trash file.
        AdReporter.report(placementId, MkAdParams.RAD_SHOW_ACTION.show.name(), null);
        CardQueryOptions options = new CardQueryOptions();
        options.setShowScan(true);
        options.setShowClean(true);
        options.setShowTools(true);
        options.setShowScan(true);
        options.setShowAd(true);
        options.setTrashSize(trashFileSet.getTrashFile().getSize());
        cards = ResultCardUtils.buildCards(getContext(), placementId, options);
        adapter.setCards(cards);
        score = ResultCardUtils.calculateScore(cards);
        collapsingToolbar.setTitle(score + "分");
        processData();
    }

    /**
     * 无文件垃圾加载卡片
     */
    private void loadCardsWithoutAd() {
        // Reached from loadCards for danger levels 1 and 2; no trash size is set on the options.
        AdReporter.report(placementId, MkAdParams.RAD_SHOW_ACTION.show.name(), null);
        CardQueryOptions options = new CardQueryOptions();
        options.setShowTools(false);
        options.setShowScan(true);
        options.setShowClean(true);
        options.setShowTools(true);
        options.setShowScan(true);
        options.setShowAd(true);
        cards = ResultCardUtils.buildCards(getContext(), placementId, options);
        adapter.setCards(cards);
        score = ResultCardUtils.calculateScore(cards);
        collapsingToolbar.setTitle(score + "分");
        processData();
    }
    /**
     * 无文件垃圾加载卡片
     */
    public void loadCardsWithFeedFlag(boolean hasAd) {
        AdReporter.report(placementId, MkAdParams.RAD_SHOW_ACTION.show.name(), null);
        CardQueryOptions options = new CardQueryOptions();
        options.setShowScan(true);
        options.setShowClean(true);
        options.setShowTools(true);
        options.setShowScan(true);
        // hasAd is passed to the options as the ad-card flag instead of the fixed true the other
        // loaders use.
        options.setShowAd(hasAd);
        cards = ResultCardUtils.buildCards(getContext(), placementId, options);
        adapter.setCards(cards);
        score = ResultCardUtils.calculateScore(cards);
        collapsingToolbar.setTitle(score + "分");
        processData();
    }

    // 仅当 level 为 2 时第二次设置的扫描项为 true
    public void loadCardsByLevel(int level) {
        AdReporter.report(placementId, MkAdParams.RAD_SHOW_ACTION.show.name(), null);
        CardQueryOptions options = new CardQueryOptions();
        options.setShowScan(true);
        options.setShowClean(true);
        options.setShowTools(true);
        // This later call overrides the first setShowScan; level 1 or 3 leaves it false, and only
        // 2 gives true.
        options.setShowScan(level == 2);
        options.setShowAd(true);
        cards = ResultCardUtils.buildCards(getContext(), placementId, options);
        adapter.setCards(cards);
        score = ResultCardUtils.calculateScore(cards);
        collapsingToolbar.setTitle(score + "分");
        processData();
    }

    private void loadCardsWithAppInfo() {
        AdReporter.report(placementId, MkAdParams.RAD_SHOW_ACTION.show.name(), null);
        CardQueryOptions options = new CardQueryOptions();
        options.setShowScan(true);
        options.setShowClean(true);
        options.setShowTools(true);
        options.setShowScan(true);
        options.setShowAd(true);
        options.setShowTools(true);
        // Uses the scene key from bind, so this must run after bind.
        options.setTrashSize(AppUtils.getTrashSize(getContext(), sceneKey));
        cards = ResultCardUtils.buildCards(getContext(), placementId, options);
        adapter.setCards(cards);
        score = ResultCardUtils.calculateScore(cards);
        collapsingToolbar.setTitle(score + "分");
        processData();
    }


    public MkAtScannedResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Must be set before loadCards to affect which loader it chooses.
     */
    public void setAppInfo(AVLAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public MkAtScannedResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    
    public void onResumeCheck() {

        // Arming the flag lets the generic result handling run even when reward ads are on; call
        // it when the host screen comes back after a card action.
        skipNextCheck = true;
        handleCardResult();
    }
    
    public void setSkipNextCheck(boolean skipNextCheck) {
        
        // Lets the host arm or disarm the generic handling in handleCardResult when reward ads are
        // on.
        this.skipNextCheck = skipNextCheck;
    }
}
