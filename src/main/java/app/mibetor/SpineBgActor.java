/*
 * Loads a Spine skeleton and its texture atlas from internal assets, sizes it to the screen width
 * and plays it as a scene2d actor. The constructor runs load, which builds the skeleton data and
 * the animation state, starts the first animation looping, and places the skeleton at half the
 * screen width and 240dp up. Each frame, act advances the animation state and poses the skeleton.
 * draw then renders it through the shared SkeletonRenderer with the actor's alpha, and
 * releaseResources disposes the atlas and the inherited texture.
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
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.bellevio.weather.WeatherApplication;

import util.Analytics;
import util.DensityUtils;

public class SpineBgActor extends BaseActor {

    private Skeleton skeleton;
    private TextureAtlas atlas;
    private SkeletonData skeletonData;
    private AnimationStateData stateData;
    private TextureRegion region;
    private AnimationState animationState;
    private float scale = 0.3f;
    private SkeletonRenderer renderer;
    /**
     * Animations of the loaded skeleton, keyed by name; filled in load.
     */
    private ObjectMap<String,Animation> animations = new ObjectMap<>();

    /**
     * Registered on the animation state at the end of load; every callback has an empty body, so
     * it reacts to no track event.
     */
    private AnimationState.AnimationStateListener listener = new AnimationState.AnimationStateListener() {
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

    /**
     * The same base name is used as both the atlas and the json path, so jsonFile.atlas and
     * jsonFile.json must sit side by side in the internal assets; spineName only sets the actor
     * name.
     */
    public SpineBgActor(SkeletonRenderer render, String spineName,String jsonFile) {
        this.renderer = render;
        this.name = spineName;
        load(jsonFile,jsonFile);
    }

    private void load(String atlas,String json) {
        this.atlas = new TextureAtlas(Gdx.files.internal(atlas+".atlas"));
        SkeletonJson spineJson = new SkeletonJson(this.atlas);
        int screenWidth = DensityUtils.getScreenWidth(WeatherApplication.getContext());
        float ow = screenWidth;
        // Scales skeleton coordinates by screen width over 720: on a 1080-wide screen the scale is
        // 1080 / 720 = 1.5, so every bone and attachment is drawn 1.5 times larger.
        spineJson.setScale(ow/720f);
        this.skeletonData = spineJson.readSkeletonData(Gdx.files.internal(json+".json"));
        stateData = new AnimationStateData(skeletonData);
        animationState = new AnimationState(stateData);
        // Indexes every animation by name; if two share a name, the one read last is kept.
        for (Animation animation : this.skeletonData.getAnimations()) {
            String name = animation.getName();
            animations.put(name, animation);
        }
        ObjectMap.Entries<String, Animation> iterator = animations.iterator();
        // The first animation of the json becomes the default; an empty skeleton gets no animation
        // at all.
        if(animationState!=null && iterator!=null && iterator.hasNext()){
            // 设置默认动画
            ObjectMap.Entry<String, Animation> entry = iterator.next();
            // Uses index 0 of the skeleton data's animation list directly, on track 0, looping.
            animationState.setAnimation(0, skeletonData.getAnimations().get(0), true);
        }
        skeleton = new Skeleton(skeletonData);
        //玩法的X 和 Y
        float x = screenWidth / 2;
        float y = DensityUtils.dp2px(WeatherApplication.getContext(), 240f);
        skeleton.setX(x);
        skeleton.setY(y);
        // Actor bounds start at the skeleton origin, span the screen width and keep a 720:341
        // ratio: a width of 1080 gives a height of 1080 / 720 * 341 = 511.5.
        setBounds(x,y,ow,ow / 720f * 341f);
        // Computes bone world positions once, so the skeleton has a valid pose before the first
        // act.
        skeleton.updateWorldTransform();
        animationState.addListener(listener);
    }

    @Override
    public void act(float delta) {
        // Any exception during an update is swallowed, so a failing frame is skipped without being
        // reported.
        try {
            super.act(delta);
            if (animationState != null) {
                // Time is advanced before apply, and apply runs before updateWorldTransform,
                // because the pose must be set on the bones before their world transforms are
                // recomputed for drawing.
                animationState.update(delta);
                animationState.apply(skeleton);
                skeleton.updateWorldTransform();
            }
        }catch(Exception e){
        }
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // A flat region is drawn only when both the inherited texture and region are non-null;
        // otherwise the Spine skeleton is rendered.
        if (texture != null && region != null) {
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            batch.draw(region,getX(),getY(),getWidth(),getHeight());
        } else {
            if (this.skeleton != null && this.renderer != null && skeleton.getColor()!=null && color!=null) {
                // Only the skeleton's alpha follows the actor; its RGB tint is left as it is.
                skeleton.getColor().a = color.a * parentAlpha;
                renderer.draw(batch, skeleton);
            }
        }

    }

    /**
     * Failures while disposing are reported as an analytics event rather than rethrown.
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
            Analytics.onEvent("MonkDisposeException");
        }
    }
}
