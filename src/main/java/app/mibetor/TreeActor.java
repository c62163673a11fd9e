/*
 * Shows the tree as a Spine skeleton that loops its first animation and switches skins to show the
 * crop's growth level. load reads the atlas and skeleton data, starts the loop, records every skin
 * name the data defines, and places the skeleton centred horizontally. setLevel maps a level to a
 * skin name and passes it to setSkin. setSkin filters out empty and repeated names on the caller's
 * thread and applies the skin later on the render thread, and only if that name was recorded at
 * load. act and draw advance and render the skeleton each frame.
 */
package app.mibetor;

import android.text.TextUtils;

import util.DensityUtils;
import app.util.ListUtils;
import app.util.LogUtils2;
import util.StringUtils;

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
import com.esotericsoftware.spine.Skin;
import com.bellevio.weather.WeatherApplication;

import java.util.HashMap;
import java.util.Map;

public class TreeActor extends BaseActor {
    private Skeleton skeleton;
    private TextureAtlas atlas;
    private SkeletonData skeletonData;
    private AnimationStateData stateData;
    private AnimationState animationState;
    private TextureRegion textureRegion;
    private ObjectMap<String, Animation> animations = new ObjectMap<>();
    /**
     * The last skin actually applied. It stays null until the first posted setSkin runnable
     * succeeds.
     */
    private String currentSkin;
    /**
     * Each skin name is stored as both key and value. setSkin checks only the values.
     */
    private Map skins = new HashMap();
    private SkeletonRenderer renderer;

    public TreeActor(SkeletonRenderer renderer, String tag, String name) {
        this.renderer = renderer;
        this.name = tag;
        load(name, name);
    }

    private void load(String atlasName, String skeletonName) {
        this.atlas = new TextureAtlas(Gdx.files.internal(atlasName + ".atlas"));

        // Compose skeleton data, scaled relative to a 720px-wide screen
        SkeletonJson skeletonJson = new SkeletonJson(this.atlas);
        int screenW = DensityUtils.getScreenWidth(WeatherApplication.getContext());

        // The same width-relative scale as the kettle: 720px gives 1.0 and 1440px gives 2.0, which
        // makes the bounds height 2.0 × 341 = 682.
        float scale = screenW * 1.0f / 720;
        skeletonJson.setScale(scale );
        this.skeletonData = skeletonJson.readSkeletonData(Gdx.files.internal(skeletonName + ".json"));

        // Creating state data.
        this.stateData = new AnimationStateData(this.skeletonData);
        this.animationState = new AnimationState(this.stateData);
        for (Animation anim : skeletonData.getAnimations()) {
            String name = anim.getName();
            this.animations.put(name, anim);
        }
        // Loop the first animation
        ObjectMap.Entries<String, Animation> mapIter = this.animations.iterator();
        if (null != this.animationState && null != mapIter && mapIter.hasNext()) {
            ObjectMap.Entry<String, Animation> next = mapIter.next();
            // The iterator only confirms that at least one animation exists. The loop that starts
            // is index 0 of the skeleton data, not the map entry just read.
            this.animationState.setAnimation(0, this.skeletonData.getAnimations().get(0), true);
        }
        this.skeleton = new Skeleton(this.skeletonData);

        // Emptying the map first means it holds only the skins of the data loaded here.
        this.skins.clear();
        for (Skin item : this.skeletonData.getSkins()) {
            LogUtils2.logDebug("GameTreeActor", "loadUnLockAssets Skin name : " + item.getName());

            this.skins.put(item.getName(), item.getName());
        }
        // 设置动画位置
        float x = screenW / 2;
        float y = DensityUtils.dp2px(WeatherApplication.getContext(), 155f);
        skeleton.setX(x);
        skeleton.setY(y);
        setBounds(x, y, screenW, scale  * 341);

        // Bone world positions are ready before the first draw, even if act has not run yet.
        this.skeleton.updateWorldTransform();
    }

    /**
     * The loop set in load keeps playing because update, apply and updateWorldTransform run on
     * every frame, in that order.
     */
    @Override
    public void act(float delta) {
        try {
            super.act(delta);
            if (this.animationState != null) {
                this.animationState.update(delta);
                this.animationState.apply(this.skeleton);
                this.skeleton.updateWorldTransform();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The actor's alpha times parentAlpha becomes the skeleton's alpha, so stage fades reach the
     * tree. The skeleton is drawn at its own position set in load.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        if (this.texture != null && this.textureRegion != null) {
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            batch.draw(textureRegion, getX(), getY(), getWidth(), getHeight());
        } else if (this.skeleton != null && this.renderer != null) {
            if (this.skeleton.getColor() == null) return;
            if (color == null) return;
            this.skeleton.getColor().a = color.a * parentAlpha;
            this.renderer.draw(batch, this.skeleton);
        }
    }

    /**
     * The early check compares against currentSkin, which changes only inside the runnable. So two
     * calls with the same new name before a frame both get posted, and the second one simply
     * reapplies it. Names that are not among the loaded skins are dropped on the render thread.
     */
    public void setSkin(final String skinName) {
        if (StringUtils.isEmpty(skinName) || TextUtils.equals(currentSkin, skinName)) {
            return;
        }
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (ListUtils.isMapEmpty(skins) || skeleton == null || !skins.containsValue(skinName)) {
                    return;
                }
                currentSkin = skinName;
                skeleton.setSkin(skinName);
            }
        });

    }

    /**
     * Levels 1 to 5 each map to a growth skin: for example, level 3 gives "tree_flower". Any other
     * level passes null, which is never among the recorded skin names, so the tree keeps its
     * current skin.
     */
    public void setLevel(int level) {
        String skin = null;
        switch (level) {
            default:
                break;
            case 1:
                skin = "tree_bud";
                break;
            case 2:
                skin = "tree_little";
                break;
            case 3:
                skin = "tree_flower";
                break;
            case 4:
                skin = "tree_fruit";
                break;
            case 5:
                skin = "tree_ripe";
                break;
        }
        this.setSkin(skin);
    }
}
