/*
 * Loads a Spine skeleton from an atlas and JSON pair sharing one base path, scales it to the
 * screen, and loops its first animation on track 0. act advances that animation each frame and
 * reposes the skeleton. draw then renders either a texture region or the posed skeleton, faded by
 * the actor and parent alpha. The animation state, skeleton and renderer are built once in the
 * constructor and shared by act and draw.
 */
package app.mibetor;

import util.DensityUtils;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.bellevio.weather.WeatherApplication;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class KettleActor2 extends BaseActor {

    private TextureRegion region;
    private TextureAtlas atlas;
    private SkeletonRenderer renderer;

    private float fadeDuration = 0.3f;

    private Skeleton skeleton;
    private AnimationStateData stateData;
    private AnimationState animationState;
    private SkeletonData skeletonData;
    /**
     * Every animation in the skeleton data, keyed by its name; filled once while loading.
     */
    private ObjectMap<String, Animation> animations = new ObjectMap<>();

    public KettleActor2(SkeletonRenderer renderer, String key, String path) {

        this.renderer = renderer;
        this.name = key;
        // The same base path names both files, so "theme/windmills/windmills" loads
        // windmills.atlas and windmills.json.
        loadSkeleton(path, path);
    }

    private void loadSkeleton(String atlasName, String jsonName) {
        String atlasPath = atlasName + ".atlas";
        atlas = new TextureAtlas(Gdx.files.internal(atlasPath));
        SkeletonJson json = new SkeletonJson(atlas);
        float density = DensityUtils.getScreenWidth(WeatherApplication.getContext());

        // Scale is proportional to the value from DensityUtils.getScreenWidth against a 720
        // baseline, reduced by 10%; for 1080 it is 1080 / 720 * 0.9 = 1.35, and the JSON reader
        // applies it to all bone and attachment sizes.
        float scale = density / 720f * 0.9f;
        json.setScale(scale);

        String jsonPath = jsonName + ".json";

        skeletonData = json.readSkeletonData(Gdx.files.internal(jsonPath));
        stateData = new AnimationStateData(skeletonData);
        animationState = new AnimationState(stateData);

        for(Animation animation : skeletonData.getAnimations()) {
            String name1 = animation.getName();
            animations.put(name1, animation);
        }
        // start looping the first animation found
        for (ObjectMap.Entries<String, Animation> entries = animations.iterator(); animationState != null && entries != null && entries.hasNext();) {
            ObjectMap.Entry<String, Animation> entry = entries.next();
            animationState.setAnimation(0, skeletonData.getAnimations().get(0), true);
            break;
        }
        // The skeleton is built from the same data the animation state uses, so the animation can
        // be applied to it in act.
        skeleton = new Skeleton(skeletonData);


        float x = DensityUtils.dp2px(WeatherApplication.getContext(), 100);
        float y = DensityUtils.dp2px(WeatherApplication.getContext(), 150);
        skeleton.setX(x);
        skeleton.setY(y);
        // Width is the same screen-width value used for scaling; height is the scaled 341-unit
        // skeleton height, e.g. 1.35 * 341 = 460.35.
        setBounds(x, y, density, scale * 341f);

        skeleton.updateWorldTransform();
        animationState.addListener(stateListener);
    }

    /**
     * Receives track entry callbacks from the animation state; every callback is empty, so
     * registering it changes nothing.
     */
    private AnimationState.AnimationStateListener stateListener = new AnimationState.AnimationStateListener() {
        @Override
        public void start(AnimationState.TrackEntry entry) {

        }

        @Override
        public void interrupt(AnimationState.TrackEntry entry) {

        }

        @Override
        public void end(AnimationState.TrackEntry entry) {

        }

        @Override
        public void dispose(AnimationState.TrackEntry entry) {

        }

        @Override
        public void complete(AnimationState.TrackEntry entry) {

        }

        @Override
        public void event(AnimationState.TrackEntry entry, Event event) {

        }
    };

    @Override
    public void act(float delta) {
        // Any exception from the update is caught and dropped, so one failing frame does not reach
        // the stage.
        try {
            super.act(delta);
            if (animationState != null) {
                // Order matters: update advances track time, apply poses the bones, and
                // updateWorldTransform recomputes the world positions that draw renders.
                animationState.update(delta);
                animationState.apply(skeleton);
                skeleton.updateWorldTransform();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // A texture region is drawn only when both the inherited texture and the region are set;
        // otherwise the Spine skeleton is rendered.
        if (texture != null && region != null) {
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            batch.draw(region, getX(), getY(), getWidth(), getHeight());
        } else if (skeleton != null && renderer != null) {
            if (skeleton.getColor() == null || color == null) {
                return;
            }
            // Only the skeleton colour's alpha is changed, so the actor's RGB tint is not applied
            // to the skeleton.
            skeleton.getColor().a = color.a * parentAlpha;
            renderer.draw(batch, skeleton);
        }
    }
}
