/*
 * Loads a Spine skeleton from the internal files "<atlas>.atlas" and "<atlas>.json", scaled by
 * screen width over 720, then starts the requested animation on track 0 and places the skeleton
 * right of screen center. Each frame, act runs queued scene2d actions, advances the animation
 * state and poses the skeleton. draw then renders it through the shared SkeletonRenderer with the
 * actor's alpha. The constructor loads everything, so act and draw can use the skeleton at once;
 * dispose2 frees the atlas textures.
 */
package app.mibetor;

import android.text.TextUtils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.Gdx;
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
import app.util.LogUtils2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BirdActor extends BaseActor{
	private TextureAtlas atlas;
	private SkeletonData skeletonData;
	private AnimationStateData stateData;
	private Skeleton skeleton;// 骨骼
	private AnimationState animationState;// 动画转移
	private SkeletonRenderer renderer;
	private ObjectMap<String, Animation> animations = new ObjectMap<>();
	private TextureRegion region;
	/**
	 * Maps each animation name to itself.
	 */
	private Map names = new HashMap();
	private boolean loaded = false;
	private AnimationState.AnimationStateListener listener = new AnimationState.AnimationStateListener() {
		@Override
		public void complete(AnimationState.TrackEntry entry) {
		}

		@Override
		public void dispose(AnimationState.TrackEntry entry) {
		}

		@Override
		public void end(AnimationState.TrackEntry entry) {
		}

		@Override
		public void event(AnimationState.TrackEntry entry, Event event) {
		}

		@Override
		public void interrupt(AnimationState.TrackEntry entry) {
		}

		@Override
		public void start(AnimationState.TrackEntry entry) {
		}
	};

	public BirdActor(SkeletonRenderer renderer, String name, String atlas, String animName){
		this.renderer = renderer;
		this.name = name;
		// The atlas base name also serves as the JSON base name.
		load(atlas, atlas, animName);
	}


	private void load(String atlas, String json, String animName) {
		this.atlas = new TextureAtlas(Gdx.files.internal(atlas + ".atlas"));
		SkeletonJson skeletonJson = new SkeletonJson(this.atlas);
		int w = DensityUtils.getScreenWidth(WeatherApplication.getContext());
		// A 1080-pixel-wide screen gives 1.5, so art authored for 720 pixels spans the screen
		// width.
		float scaleX = ((float) w) / 720;

		skeletonJson.setScale(scaleX);
		skeletonData = skeletonJson.readSkeletonData(Gdx.files.internal(json + ".json"));
		stateData = new AnimationStateData(skeletonData);// 动画数据
		animationState = new AnimationState(stateData);

		// 按名称收集动画
		names.clear();
		Iterator<Animation> iterator = skeletonData.getAnimations().iterator();
		while (iterator.hasNext()) {
			Animation animation = iterator.next();
			String animationName = animation.getName();
			animations.put(animationName, animation);
			names.put(animationName, animationName);
			LogUtils2.logDebug("BirdActor", "loadUnLockAssets keyName : " + animationName);
		}

		// 初始化动画状态
		ObjectMap.Entries<String, Animation> entries = animations.iterator();
		if (animationState != null && entries != null && entries.hasNext()) {
			// Bird02 只播放一次，其余循环播放
			boolean loop = !TextUtils.equals("Bird02", animName);
			while (entries.hasNext()) {
				ObjectMap.Entry<String, Animation> entry = entries.next();
				if(TextUtils.equals(entry.value.getName(), animName)) {
					animationState.setAnimation(0, entry.value, loop);
				}
			}
		}


		skeleton = new Skeleton(skeletonData);// 骨骼数据
		// Integer division: a 1081-pixel width gives 540 before the 50dp offset is added.
		float x = w / 2 + DensityUtils.dpToPx(WeatherApplication.getContext(), 50.0f);
		float y = DensityUtils.dpToPx(WeatherApplication.getContext(), 230.0f);
		skeleton.setX(x);
		skeleton.setY(y);

		// Bounds start at the skeleton origin, span the screen width and are 341 art pixels tall
		// after scaling, 511.5 on a 1080-pixel screen.
		setBounds(x, y, w, 341 * scaleX);

		skeleton.updateWorldTransform();
		loaded = true;
	}


	@Override
	public void act(float delta) {
		try {
			// Runs scene2d actions such as a fadeTo tween before the skeleton is posed.
			super.act(delta);

			// 播放动画
			if (animationState != null) {
				animationState.update(delta);
				animationState.apply(skeleton);
				// Exceptions are swallowed, so a failure skips this actor's update for the frame
				// instead of propagating out of act.
				skeleton.updateWorldTransform();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		Color c = getColor();

		// A static region is drawn only when both texture and region are set; otherwise the
		// skeleton path runs.
		if (texture != null && region != null) {// 静态图片
			batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
			batch.draw(region,getX(), getY(), getWidth(), getHeight());
		} else if (skeleton != null && renderer != null && skeleton.getColor() != null && c != null) {// 骨骼动画
			// Folding the actor alpha into the skeleton color is what makes fadeTo and setAlpha
			// visible on the skeleton.
			skeleton.getColor().a = c.a * parentAlpha;
			renderer.draw(batch, skeleton);
		}
	}

	public void dispose2() {
		try {
			if (texture != null) {
				texture.dispose();
			}

			if (atlas != null) {
				atlas.dispose();
			}
		} catch (Exception e) {
			Analytics.onEvent("MonkDisposeException");
		}
	}
}
