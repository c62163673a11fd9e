/*
 * Shows the farm background skeleton from the internal day atlas and JSON, with "idle" looping.
 * Its 1220 by 720 art is scaled against the screen and centered along the overflowing side. act
 * advances the animation unless paused. While paused, act poses the skeleton once at the start of
 * "idle" through a separate state and then holds it. setSkin switches to a skin from the loaded
 * data on the render thread, and draw renders with the actor's alpha.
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
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Skin;
import com.bellevio.weather.WeatherApplication;

import util.Analytics;
import util.DensityUtils;
import app.util.ListUtils;
import app.util.LogUtils2;
import util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WeatherBgActor extends BaseActor {

	private TextureAtlas atlas;
	private SkeletonData skeletonData;
	private AnimationStateData stateData;
	private Skeleton skeleton;// 骨骼
	private AnimationState animationState;// 动画转移
	private AnimationState frozenState;// 冻结
	private SkeletonRenderer renderer;
	private ObjectMap<String, Animation> animations = new ObjectMap<>();
	private TextureRegion region;
	private String currentSkin;
	private int layer;
	private boolean paused = false;
	private boolean stepped = false;
	private float dimLevel = 0.3f;
	private Map skinNames = new HashMap();

	public WeatherBgActor(SkeletonRenderer renderer){
		this.renderer = renderer;
		layer = 2;
		load("theme/farm_bg/day.atlas", "theme/farm_bg/day.json", true);
	}


	private void load(String atlas, String json, boolean loadFromAsset) {
		// Asset paths are read from internal app files; otherwise they are absolute file-system
		// paths.
		if(loadFromAsset) {
			this.atlas = new TextureAtlas(Gdx.files.internal(atlas));
		} else {
			this.atlas = new TextureAtlas(Gdx.files.absolute(atlas));
		}
		SkeletonJson skeletonJson = new SkeletonJson(this.atlas);
		// w holds the screen height and h the screen width, so the 1220 side is matched against
		// height and the 720 side against width.
		int w = DensityUtils.getScreenHeight(WeatherApplication.getContext());
		int h = DensityUtils.getScreenWidth(WeatherApplication.getContext());

		int maxW = 1220;// 设置的美术宽高
		int maxH = 720;
		float scaleX = ((float) w) / maxW;
		float scaleY = ((float) h) / maxH;

		float max1 = (maxH * scaleX - h) / 2;
		float max2 = (maxW * scaleY - w) / 2;
		// scaleX is kept unless it leaves the width short (max1 < 0) while scaleY overfills the
		// height (max2 > 0). On 1080 by 2340, max1 is about 150.5 and max2 -255, so scaleX (about
		// 1.918) wins; on 1080 by 1600, max1 is about -68 and max2 115, so scaleY is used.
		boolean xOffset = !(max1 < 0 && max2 > 0);
		if(xOffset) {
			skeletonJson.setScale(scaleX);
		} else {
			skeletonJson.setScale(scaleY);
		}


		if(loadFromAsset) {
			skeletonData = skeletonJson.readSkeletonData(Gdx.files.internal(json));
		} else {
			skeletonData = skeletonJson.readSkeletonData(Gdx.files.absolute(json));
		}

		stateData = new AnimationStateData(skeletonData);// 动画数据
		animationState = new AnimationState(stateData);

		// 记录所有皮肤名称
		skinNames.clear();
		Iterator<Skin> skinIterator = skeletonData.getSkins().iterator();
		while (skinIterator.hasNext()) {
			Skin skin = skinIterator.next();
			LogUtils2.logDebug("WeatherBgActor", "loadUnLockAssets Skin name : " + skin.getName());
			skinNames.put(skin.getName(), skin.getName());
		}

		Iterator<Animation> i = skeletonData.getAnimations().iterator();
		while (i.hasNext()) {
			Animation animation = i.next();
			String animationName = animation.getName();
			animations.put(animationName, animation);
		}

		// "idle" must exist in the skeleton data; it loops from the start.
		animationState.setAnimation(0, "idle", true);

		skeleton = new Skeleton(skeletonData);// 骨骼数据
		if(xOffset) {
			// Shifting left by half the overflow centers the scaled art across the width, e.g. x =
			// -150.5 in the 1080 by 2340 case.
			float x = -max1;
			float y = 0;
			skeleton.setX(x);
			skeleton.setY(y);
			// A negative max1 means the scaled art is narrower than the screen; screen size,
			// offsets and scale are reported to analytics.
			if(max1 < 0) {
				HashMap<String, String> map = new HashMap<>();
				map.put("screen", h + ":" + w);
				map.put("x", "" + max1);
				map.put("y", "" + max2);
				map.put("radioH", "" + scaleX);
				Analytics.onEvent("adapterWidthMin", map);
			}
		} else {
			float x = 0;
			// The art is shifted down by half its overflow to center it vertically, e.g. y = -115
			// on 1080 by 1600.
			float y = -max2;
			skeleton.setX(x);
			skeleton.setY(y);
			if(max2 < 0) {
				HashMap<String, String> map = new HashMap<>();
				map.put("screen", h + ":" + w);
				map.put("x", "" + max1);
				map.put("y", "" + max2);
				map.put("radioW", "" + scaleY);
				Analytics.onEvent("adapterHeightMin", map);
			} else {
				HashMap<String, String> map = new HashMap<>();
				map.put("screen", h + ":" + w);
				map.put("x", "" + max1);
				map.put("y", "" + max2);
				map.put("radioW", "" + scaleY);
				Analytics.onEvent("adapterWidth", map);
			}
		}


		skeleton.updateWorldTransform();
	}


	@Override
	public void act(float delta) {
		try {
			super.act(delta);

			// 播放动画
			if (animationState != null && !paused) {///动画步进
				// Clearing stepped lets the next pause pose the frozen frame again.
				stepped = false;
				animationState.update(delta);
				animationState.apply(skeleton);
				skeleton.updateWorldTransform();
			}
			// Runs on the first paused frame only; later paused frames leave the skeleton
			// untouched until paused is cleared.
			if (paused && !stepped) {///暂停了
				stepped = true;
				if(frozenState == null) {
					// Created once and reused: a separate non-looping "idle" state that is only
					// ever updated by 0, so the paused pose is the first idle frame.
					frozenState = new AnimationState(stateData);
					frozenState.setAnimation(0, "idle", false);
				}
				frozenState.update(0);
				frozenState.apply(skeleton);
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
			batch.draw(region, getX(), getY(), getWidth(), getHeight());
		} else if (skeleton != null && renderer != null && skeleton.getColor() != null && c != null) {// 骨骼动画
			skeleton.getColor().a = c.a * parentAlpha;
			renderer.draw(batch, skeleton);
		}
	}

	public void dispose() {
		try {
			if (texture != null) {
				texture.dispose();
			}

			if (atlas != null) {
				atlas.dispose();
			}
		} catch (Exception e) {
			Analytics.onEvent("WeatherBgActorDisposeException");
		}
	}

	public void setSkin(final String skinName) {
		// Empty names and the current skin are ignored before anything is posted.
		if(StringUtils.isEmpty(skinName) || TextUtils.equals(currentSkin, skinName)) {
			return;
		}
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// Runs on the render thread; unknown skin names leave both the skin and
				// currentSkin unchanged.
				if(!ListUtils.isMapEmpty(skinNames) && skeleton != null && skinNames.containsValue(skinName)) {
					currentSkin = skinName;
					skeleton.setSkin(skinName);
				}
			}
		});
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}
}
