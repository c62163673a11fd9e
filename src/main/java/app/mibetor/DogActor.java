/*
 * Loads a Spine dog skeleton from "<atlas>.atlas" and ".json", scaled by screen width over 720. It
 * then applies a skin and picks the starting animation from the actor name. An animation listener
 * drives what follows: for "dogSit" it alternates "sit" and "sleep" and returns to "sit" after
 * "walk", and for "dogWalk" it posts a "complete" EventMessage on RxBus whenever an animation
 * finishes. act advances and applies the state each frame and draw renders with the actor's alpha.
 * playAnimation switches track 0 from any thread by posting to the render thread.
 */
package app.mibetor;

import android.text.TextUtils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.blankj.utilcode.util.StringUtils;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.bellevio.weather.WeatherApplication;

import event.EventMessage;
import util.DensityUtils;
import app.util.ListUtils;
import app.util.LogUtils2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DogActor extends BaseActor {
	private TextureAtlas atlas;
	private SkeletonData skeletonData;
	private AnimationStateData stateData;
	private Skeleton skeleton;// 骨骼
	private AnimationState animationState;// 动画转移
	private SkeletonRenderer renderer;
	private ObjectMap<String, Animation> animations = new ObjectMap<>();
	private TextureRegion region;
	private Map names = new HashMap();
	private boolean loaded = false;
	private int sitIndex = 0;
	private int idleLimit = 6;

	public DogActor(SkeletonRenderer renderer, String name, String atlas, String animName){
		this.renderer = renderer;
		this.name = name;
		load(atlas, atlas, animName);
	}


	private void load(String atlas, String json, String animName) {

		this.atlas = new TextureAtlas(Gdx.files.internal(atlas + ".atlas"));
		SkeletonJson skeletonJson = new SkeletonJson(this.atlas);

		int w = DensityUtils.getScreenWidth(WeatherApplication.getContext());
		float scaleX = ((float) w) / 720;

		skeletonJson.setScale(scaleX);
		skeletonData = skeletonJson.readSkeletonData(Gdx.files.internal(json + ".json"));
		stateData = new AnimationStateData(skeletonData);// 动画数据
		animationState = new AnimationState(stateData);

		// 按名称收集动画
		names.clear();
		Iterator<Animation> i = skeletonData.getAnimations().iterator();
		while (i.hasNext()) {
			Animation animation = i.next();
			String animationName = animation.getName();
			animations.put(animationName, animation);
			// names maps each animation name to itself; playAnimation and the dogSit start check
			// use it to test whether an animation exists.
			names.put(animationName, animationName);
			LogUtils2.logDebug("DogActor", "loadUnLockAssets keyName : " + animationName);
		}

		skeleton = new Skeleton(skeletonData);// 骨骼数据
		// animName 用作皮肤名，为空时使用默认皮肤
		String skinName = animName;
		// animName picks the skin, not an animation; an empty or null value falls back to
		// "dog-ba".
		if(StringUtils.isEmpty(skinName)) {
			skinName = "dog-ba";
		}
		skeleton.setSkin(skinName);
		// Resets slot attachments so the new skin's attachments show right away.
		skeleton.setSlotsToSetupPose();

		float x = w / 2 - DensityUtils.dpToPx(WeatherApplication.getContext(),75.0f);
		float y = DensityUtils.dpToPx(WeatherApplication.getContext(),160.0f);
		skeleton.setX(x);
		skeleton.setY(y);

		setBounds(x, y, w, 341 * scaleX);

		//动画状态初始化
		animationState.apply(skeleton);
		skeleton.updateWorldTransform();
		// The listener field is declared below load, but field initializers run before the
		// constructor body, so it is already set when load is called.
		animationState.addListener(listener);
		loaded = true;
		// 初始化动画状态

		switch (name) {
			case "dogSit":
				if(names.containsValue("sit")) {
					ObjectMap.Entries iterator = animations.iterator();
					if(iterator != null) {
						while (iterator.hasNext()) {
							ObjectMap.Entry entry = (ObjectMap.Entry) iterator.next();
							// Loops "sit" on track 0; the listener then swaps it with "sleep" each
							// time a loop completes.
							if(TextUtils.equals(((Animation)entry.value).getName(), "sit")) {
								sitIndex = 0;
								animationState.setAnimation(0, (Animation) entry.value, true);
								LogUtils2.logDebug("DogActor", "mAnimationState setAnimation");
							}
						}
					}
				}
				break;
			case "dogWalk":
				// Takes whichever animation the ObjectMap yields first, which follows its hash
				// layout rather than the JSON order, and plays it once.
				ObjectMap.Entries iterator = animations.iterator();
				if (animationState != null && iterator != null && iterator.hasNext()) {
					ObjectMap.Entry entry = (ObjectMap.Entry) iterator.next();
					animationState.setAnimation(0, (Animation) entry.value, false);
				}
				break;
		}

	}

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
			if(entry != null && entry.getAnimation() != null) {
				switch (name) {
					case "dogSit":
						switch (entry.getAnimation().getName()) {
							// Spine calls complete at the end of every loop, so looping "sit" and
							// "sleep" hand over to each other after one cycle each.
							case "sit":
								sitIndex = 0;
								playAnimation("sleep", true);
								break;
							case "sleep":
								sitIndex = 0;
								playAnimation("sit", true);
								break;
							// After a walk, "sit" plays once; its completion then starts looping
							// "sleep".
							case "walk":
								sitIndex = 0;
								playAnimation("sit", false);
								break;
							default:
								sitIndex = 0;
								break;
						}
						break;
					case "dogWalk":
						// dogWalk reports every finished animation to RxBus subscribers as a
						// "complete" message.
						com.hwangjr.rxbus.RxBus.get().post(new EventMessage("complete"));
						break;
				}
			}
		}

		@Override
		public void event(AnimationState.TrackEntry entry, Event event) {

		}
	};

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

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();

		if (texture != null && region != null) {// 静态图片
			batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
			batch.draw(region,getX(), getY(), getWidth(), getHeight());
		} else if (skeleton != null && renderer != null && skeleton.getColor() != null && c != null) {// 骨骼动画
			skeleton.getColor().a = c.a * parentAlpha;
			renderer.draw(batch, skeleton);
		}
	}

	public void dispose3() {
		try {
			if (texture != null) {
				texture.dispose();
			}
			if (atlas != null) {
				atlas.dispose();
			}
		} catch (Exception e) {
		}
	}

	public void playAnimation(final String animName, final boolean loop) {
		// Posted to the render thread so the track changes between frames on the thread that runs
		// act, not while the state is being updated.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// Does nothing until load has finished, or when the name is not among the loaded
				// animations.
				if(!ListUtils.isMapEmpty(names) && animationState != null && animations != null && loaded && names.containsValue(animName)) {
					ObjectMap.Entries iterator = animations.iterator();
					if(iterator != null) {
						while (iterator.hasNext()) {
							ObjectMap.Entry entry = (ObjectMap.Entry) iterator.next();
							if(TextUtils.equals(((Animation)entry.value).getName(), animName)) {
								animationState.setAnimation(0, (Animation) entry.value, loop);
							}
						}
					}
				}
			}
		});
	}
}
