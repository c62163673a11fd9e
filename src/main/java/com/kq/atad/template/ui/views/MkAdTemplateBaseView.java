/*
 * Base for template views that show a prompt with clean and close buttons and host a scene's inner
 * and outer ads. Every constructor runs init, which lets the subclass's initView inflate and
 * assign the shared views and then listens for clicks on those that exist. setDataToView stores
 * the scene model, attaches the outer ad, creates and loads the inner ad, applies global config to
 * the close button and tips, and ends with updateView. A clean click is reported, handled by the
 * inner ad or by fallbackJump, and then finishes the scene through onClickClean.
 */
package com.kq.atad.template.ui.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kq.atad.core.config.AdConfig;
import com.kq.atad.core.config.AdConfigManager;
import com.kq.atad.core.report.AdReporter;
import com.kq.atad.ads.inner.MkAdHostInnerAdPresenter;
import com.kq.atad.ads.inner.MkAdInnerAdPresenter;
import com.kq.atad.ads.inner.MkAdThirdPartyInnerAdPresenter;
import com.kq.atad.common.constant.MkAdParams;
import com.kq.atad.common.model.ToastPhase;
import com.kq.atad.scene.MkAdScene;
import com.kq.atad.scene.MkAdSceneModel;
import com.kq.atad.sdk.AdSource;
import com.kq.atad.template.ui.MkAdTemplatePresenter;
import com.kq.atad.template.ui.adview.MkAdOuterAdHolder;

/**
 * 模板层视图基类
 */
public abstract class MkAdTemplateBaseView extends FrameLayout implements View.OnClickListener, MkAdTemplatePresenter {

    protected MkAdScene mScene;

    protected View mRootView;
    protected View mPromptDialogView;
    protected View mCleanBtn;
    protected View mCloseBtn;
    protected TextView mCleanTipsView;

    /**
     * Stored by setDataToView; the inner presenter factory, the reports and updateView all read
     * it.
     */
    protected MkAdSceneModel mSceneModel;
    protected MkAdInnerAdPresenter mInnerAdPresenter;
    protected MkAdOuterAdHolder mOuterAdHolder;
    protected AdConfig mAdConfig;

    public MkAdTemplateBaseView(@NonNull Context context) {
        super(context);
        init();
    }

    public MkAdTemplateBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MkAdTemplateBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Null unless the inner ad has a src with a non-empty source and code_id; a source equal to
     * AdSource.host's name gives the host presenter, and any other source gives the third-party
     * one built on this view.
     */
    private MkAdInnerAdPresenter createInnerAdPresenter() {
        if (mSceneModel.getTemplate().getAd_inner() != null &&
                mSceneModel.getTemplate().getAd_inner().getSrc() != null &&
                !TextUtils.isEmpty(mSceneModel.getTemplate().getAd_inner().getSrc().getSource()) &&
                !TextUtils.isEmpty(mSceneModel.getTemplate().getAd_inner().getSrc().getCode_id())
        ) {
            if (AdSource.host.name().equals(mSceneModel.getTemplate().getAd_inner().getSrc().getSource())) {
                return new MkAdHostInnerAdPresenter(getContext(), mSceneModel);
            } else {
                return new MkAdThirdPartyInnerAdPresenter(this, mSceneModel);
            }
        }
        return null;
    }

    /**
     * Runs inside the base constructor, before subclass field initializers, so a subclass field
     * given an initializer would overwrite what initView assigned.
     */
    private void init() {
        initView();
        if (mRootView != null) {
            mRootView.setOnClickListener(this);
        }
        if (mPromptDialogView != null) {
            mPromptDialogView.setOnClickListener(this);
        }
        if (mCleanBtn != null) {
            mCleanBtn.setOnClickListener(this);
        }
        if (mCloseBtn != null) {
            mCloseBtn.setOnClickListener(this);
        }
    }

    private void initAd() {
        initOuterAd();
        initInnerAd();
    }

    private void initInnerAd() {
        mInnerAdPresenter = createInnerAdPresenter();
        if (mInnerAdPresenter != null) mInnerAdPresenter.loadAd();
    }

    private void initOuterAd() {
        if (mOuterAdHolder != null) mOuterAdHolder.attachAd(this, mSceneModel);
    }

    protected abstract void initView();

    public void attachScene(MkAdScene scene) {
        this.mScene = scene;
    }

    @Override
    public void clickClose() {
        AdReporter.report(mSceneModel, MkAdParams.RAD_SHOW_ACTION.close.name());
        if (mScene != null) {
            mScene.finish();
        }
    }

    public void destroy() {
        if (mInnerAdPresenter != null) mInnerAdPresenter.onAdClose();
    }

    @Nullable
    @Override
    public Activity getActivity() {
        if (mScene != null) {
            return mScene.getActivity();
        }
        return null;
    }

    /**
     * Root and prompt views get this listener only to consume taps; they match neither branch.
     */
    @Override
    public void onClick(View v) {
        if (v == mCloseBtn) {
            clickClose();
        } else if (v == mCleanBtn) {
            AdReporter.report(mSceneModel, MkAdParams.RAD_SHOW_ACTION.click.name());
            // A null presenter or a false result from handleClick counts as unhandled and is
            // reported as a jump. mScene is dereferenced when a presenter exists, so attachScene
            // must come first.
            if (mInnerAdPresenter == null || !mInnerAdPresenter.handleClick(mScene.getActivity())) {
                AdReporter.report(mSceneModel, MkAdParams.RAD_SHOW_ACTION.jump.name());
                // 有内投以内投广告为主
                fallbackJump();
            }
            // Runs after either path, so by default every clean click finishes the scene.
            onClickClean();
        }
    }

    protected void fallbackJump() {

    }

    protected void onClickClean() {
        if (mScene != null) {
            mScene.finish();
        }
    }

    @Override
    public void onRewardVideoVerify() {

    }

    @Override
    public ToastPhase[] getToastPhases() {
        return null;
    }

    public void setDataToView(@NonNull MkAdSceneModel sceneModel) {
        this.mSceneModel = sceneModel;
        initAd();
        mAdConfig = AdConfigManager.getInstance().getConfig();
        if (mAdConfig != null && mAdConfig.getGlobal() != null) {
            // close_btn is a delay in seconds: 3 hides the button, then shows it after 3 * 1000 =
            // 3000 ms; zero or less skips hiding.
            if (mAdConfig.getGlobal().getClose_btn() > 0 && mCloseBtn != null) {
                mCloseBtn.setVisibility(View.INVISIBLE);
                // The main looper makes the callback run on the UI thread, whatever thread called
                // this.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCloseBtn != null) {
                            mCloseBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }, mAdConfig.getGlobal().getClose_btn() * 1000);
            }
            if (mAdConfig.getGlobal().isTip_show() && mCleanTipsView != null) {
                mCleanTipsView.setVisibility(View.VISIBLE);
            }
        }
        // Called last so subclasses see the stored model and config.
        updateView();
    }

    /**
     * 绑定完基础数据后，刷新视图
     */
    protected abstract void updateView();

}
