/*
 * Plays a full-screen Spine weather background as a scene2d actor. The default background is
 * loaded from bundled assets and any other from an absolute path under WeatherBgCore.basePath.
 * load scales the skeleton to cover the screen, offsets it to centre the overflow and starts the
 * idle animation looping. act advances that animation each frame; while setPaused(true) holds, it
 * instead poses the skeleton once at the start of idle through a separate state. draw renders the
 * skeleton through the shared renderer with the actor's alpha, and releaseResources disposes the
 * atlas and any texture.
 */
package app.mibetor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.bellevio.weather.WeatherApplication;

import java.util.HashMap;

import util.Analytics;
import util.DensityUtils;

public class WeatherBgActor2 extends BaseActor {
    private int variant;
    private Skeleton skeleton;
    private TextureAtlas atlas;
    private SkeletonData skeletonData;
    private AnimationStateData stateData;
    private TextureRegion region;
    private AnimationState animationState;
    private AnimationState idleState; // Dedicated state for idle pose
    private float scale = 0.3f;
    private SkeletonRenderer renderer;
    private ObjectMap<String, Animation> animations = new ObjectMap<>();
    private boolean paused = false;
    private boolean idleApplied = false; // whether idleState has been applied once while paused

    /**
     * The name screen_default is read from internal assets under theme/; any other name is read by
     * absolute path.
     */
    public WeatherBgActor2(SkeletonRenderer render,String spineBg) {
        this.renderer = render;
        String mName = spineBg;
        this.name = mName;
        this.variant = 2;
        boolean isDefault =  "screen_default".equals(mName);
        if(isDefault) {
            //默认背景从 assets 读取
            load("theme/" + mName + "/" + mName + ".atlas",
                    "theme/" + mName + "/" + mName + ".json",true);
        } else {
            load(WeatherBgCore.basePath + mName + "/" + mName + ".atlas",
                    WeatherBgCore.basePath + mName + "/" + mName + ".json",false);
        }
    }
    /**
     * isDebug selects internal assets over absolute file paths, for both the atlas and the json.
     */
    private void load(String spineAtlas,String spineJson,boolean isDebug) {
        if (isDebug) {
            atlas = new TextureAtlas(Gdx.files.internal(spineAtlas));
        } else {
            atlas = new TextureAtlas(Gdx.files.absolute(spineAtlas));
        }
        SkeletonJson skeletonJson = new SkeletonJson(atlas);
        int displayHeight = DensityUtils.getScreenHeight(WeatherApplication.getContext());
        int displayWidth = DensityUtils.getScreenWidth(WeatherApplication.getContext());
        float bh = 1220f;
        float bw = 720f;
        // Content is laid out for 720x1220; radioH and radioW are the screen-to-content ratios for
        // each axis.
        float radioH = displayHeight / bh;
        float radioW = displayWidth / bw;
        // 水平 和 Y 方向超出屏幕的距离
        float transX = (bw * radioH - displayWidth) / 2;
        float transY = (bh * radioW - displayHeight) / 2;
        //屏幕宽
        boolean adapterWidth = true;
        // Switches to the width ratio only when height scaling would leave the width short and
        // width scaling overflows vertically. Example for 1080x1600: transX is about -67.9 and
        // transY is 115, so the scale is 1.5 and the skeleton shifts down by 115.
        if (transX < 0 && transY > 0) {
            adapterWidth = false;
        }
        if (adapterWidth) {
            // 说明 水平的比例最小
            skeletonJson.setScale(radioH);
        } else {
            // Y 轴的比例超过屏幕
            skeletonJson.setScale(radioW);
        }
        if(isDebug){
            this.skeletonData = skeletonJson.readSkeletonData(Gdx.files.internal(spineJson));
        } else {
            this.skeletonData = skeletonJson.readSkeletonData(Gdx.files.absolute(spineJson));
        }
        stateData = new AnimationStateData(skeletonData);
        animationState = new AnimationState(stateData);
        for (Animation animation : this.skeletonData.getAnimations()) {
            String name = animation.getName();
            animations.put(name, animation);
        }
        // The skeleton must contain an animation named idle; it loops on track 0.
        animationState.setAnimation(0, "idle", true);
        skeleton = new Skeleton(skeletonData);
        if (adapterWidth) {
            // 说明宽度匹配
            skeleton.setX(-transX);
            skeleton.setY(0);
            // Reports the screen size, offsets and ratio when the height-scaled content is
            // narrower than the screen.
            if (transX < 0) {
                HashMap<String, String> params = new HashMap<>();
                params.put("screen", "" + displayWidth + ":" + displayHeight);
                params.put("x", transX + "");
                params.put("y", transY + "");
                params.put("radioH", "" + radioH);
                Analytics.onEvent("adapterWidthMin", params);
            }
        } else {
            // 说明宽度小于屏幕宽度
            skeleton.setX(0);
            skeleton.setY(-transY);
            // Reports the same layout values, under one event when the width-scaled content is
            // shorter than the screen (negative transY) and under another when it overflows.
            if (transY < 0) {
                HashMap<String, String> params = new HashMap<>();
                params.put("screen", "" + displayWidth + ":" + displayHeight);
                params.put("x", transX + "");
                params.put("y", transY + "");
                params.put("radioW", "" + radioW);
                Analytics.onEvent("adapterHeightMin", params);
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("screen", "" + displayWidth + ":" + displayHeight);
                params.put("x", transX + "");
                params.put("y", transY + "");
                params.put("radioW", "" + radioW);
                Analytics.onEvent("adapterWidth", params);
            }
        }
        skeleton.updateWorldTransform();
    }

    @Override
    public void act(float delta) {
        try {
            super.act(delta);
            // Normal play runs only while not paused, and it clears idleApplied so the next pause
            // poses idle again.
            if (animationState != null && !paused) {
                idleApplied = false;
                animationState.update(delta);
                animationState.apply(skeleton);
                skeleton.updateWorldTransform();
            }
            if (paused && !idleApplied) {
                idleApplied = true;
                // Force idle pose once; use dedicated state to avoid disturbing main state
                if (idleState == null) {
                    // Built once from the same state data and not looped; update(0f) keeps it at
                    // time 0, so the skeleton takes the first frame of idle.
                    idleState = new AnimationState(stateData);
                    idleState.setAnimation(0, "idle", false);
                }
                idleState.update(0f);
                idleState.apply(skeleton);
                skeleton.updateWorldTransform();
            }
        }catch(Exception e){
        }
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // A flat region is drawn only when both texture and region are set; otherwise the skeleton
        // is rendered, and only its alpha follows the actor.
        if (texture != null && region != null) {
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            batch.draw(region,getX(),getY(),getWidth(),getHeight());
        } else {
            if (this.skeleton != null && this.renderer != null &&
                    skeleton.getColor()!=null && color!=null) {
                skeleton.getColor().a = color.a * parentAlpha;
                renderer.draw(batch, skeleton);
            }
        }

    }

    /**
     * Disposal failures are reported as an analytics event, not rethrown.
     */
    public void releaseResources() {
        try {
            if(texture!=null){
                texture.dispose();
            }
            if(this.atlas!=null){
                this.atlas.dispose();
            }
        }catch (Exception e){
            Analytics.onEvent("WeatherBgActorDisposeException");
        }
    }

    /**
     * Takes effect on the next act: true holds the skeleton at the start of idle, and false lets
     * the main state advance again from the time it had reached.
     */
    public void setPaused(boolean value) {
        this.paused = value;
    }
}
