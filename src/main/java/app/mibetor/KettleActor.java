/*
 * Shows a kettle as a Spine skeleton that plays one animation once each time it is tapped, and
 * reports the animation's start and completion on the RxBus as StateEvent values. load builds the
 * atlas, skeleton data, animation state and skeleton in that order, places the skeleton and
 * attaches both listeners. act advances the animation each frame and draw renders the posed
 * skeleton. The tap handler and the animation listener share lastEvent: the listener writes it and
 * the tap handler reads it to decide whether a new play may begin.
 */
package app.mibetor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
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

import event.StateEvent;
import util.DensityUtils;

public class KettleActor extends BaseActor {
    private float speed = 0.3f;
    private Skeleton skeleton;
    private SkeletonData skeletonData;
    private TextureAtlas atlas;
    private AnimationStateData stateData;
    private AnimationState animationState;
    private TextureRegion textureRegion;
    private ObjectMap<String, Animation> animations = new ObjectMap<>();
    private SkeletonRenderer renderer;
    private boolean loaded = false;
    /**
     * Starts as "complete" so the first tap is accepted. The listener sets it to "start" when the
     * animation begins and back to "complete" when it finishes.
     */
    private String lastEvent = "complete";

    /**
     * Only start and complete do anything. Each one records the same string in lastEvent and posts
     * it as a StateEvent, so subscribers see each play as a start followed by a complete.
     */
    private AnimationState.AnimationStateListener eventListener = new AnimationState.AnimationStateListener() {
        @Override
        public void start(AnimationState.TrackEntry entry) {
            lastEvent = "start";
            com.hwangjr.rxbus.RxBus.get().post(new StateEvent("start"));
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
            lastEvent = "complete";
            com.hwangjr.rxbus.RxBus.get().post(new StateEvent("complete"));
        }

        @Override
        public void event(AnimationState.TrackEntry entry, Event event) {
        }
    };

    /**
     * The same name is the base path for both the .atlas and the .json file. The tag becomes the
     * actor's name.
     */
    public KettleActor(SkeletonRenderer renderer, String tag, String name) {
        this.renderer = renderer;
        this.name = tag;
        load(name, name);
    }


    /**
     * No animation is set here, so the kettle stays in its setup pose until the first tap.
     */
    private void load(String atlasName, String skeletonName) {
        this.atlas = new TextureAtlas(Gdx.files.internal(atlasName + ".atlas"));

        // Compose skeleton data, scaled relative to a 720px-wide screen
        SkeletonJson skeletonJson = new SkeletonJson(this.atlas);
        int screenW = DensityUtils.getScreenWidth(WeatherApplication.getContext());

        // Makes the skeleton's size follow the screen width. For example, a 1080px-wide screen
        // gives a scale of 1.5 and a 720px screen gives 1.0.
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
        this.skeleton = new Skeleton(this.skeletonData);
        // x puts the skeleton root 30dp in from the right edge. y puts it 95dp up from the bottom,
        // because stage coordinates grow upward.
        float x = screenW - DensityUtils.dp2px(WeatherApplication.getContext(), 30f);
        float y = DensityUtils.dp2px(WeatherApplication.getContext(), 95f);
        skeleton.setX(x);
        skeleton.setY(y);

        // These bounds are the area the ClickListener hit-tests against. The height grows with
        // scale: at 1.5 it is 1.5 × 341 = 511.5.
        setBounds(x, y, screenW, scale  * 341);

        // Computes bone world positions so the skeleton can be drawn correctly before the first
        // act call.
        this.skeleton.updateWorldTransform();
        this.animationState.addListener(eventListener);
        // A tap on the kettle plays its animation once; the start and complete events it posts
        // drive the watering. Taps while it plays are ignored.
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (loaded && "complete".equals(lastEvent) && animations.size > 0) {
                    // Playing with loop set to false lets complete fire, which returns lastEvent
                    // to "complete" and re-enables taps. The animation used is whichever one the
                    // ObjectMap's value iterator returns first, which follows hash order, not file
                    // order.
                    animationState.setAnimation(0, animations.values().next(), false);
                }
            }
        });
        // Set only after every step above has succeeded, so the tap check never runs against a
        // half-built actor.
        loaded = true;
    }

    /**
     * The order matters: update advances track time, apply poses the bones from the tracks, and
     * updateWorldTransform turns that pose into the world positions that draw uses.
     */
    @Override
    public void act(float delta) {
        try {
            super.act(delta);
            if (animationState != null) {
                animationState.update(delta);
                animationState.apply(skeleton);
                skeleton.updateWorldTransform();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The skeleton branch draws at the skeleton's own x and y, not at the actor's position. It
     * multiplies the actor's alpha by parentAlpha so that stage and group fades also reach the
     * skeleton.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        if (texture != null && textureRegion != null) {
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            batch.draw(textureRegion, getX(), getY(), getWidth(), getHeight());
        } else if (skeleton != null && renderer != null) {
            if (skeleton.getColor() == null) return;
            if (color == null) return;
            skeleton.getColor().a = color.a * parentAlpha;
            renderer.draw(batch, skeleton);
        }
    }

}
