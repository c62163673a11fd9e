/*
 * Loads the monk Spine skeleton with a device-dependent scale, plays "hi" once, and dresses it in
 * a VIP or regular skin. After that, each schedulePlay call posts playNextAction to the render
 * thread. playNextAction plays the next entry of actionAnims once, cycling through the list.
 * setClothesByLevel swaps the skin by a growth value, while act and draw advance and render the
 * skeleton with the actor's alpha.
 */
package app.mibetor;

import android.os.Build;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.blankj.utilcode.util.ScreenUtils;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.db.model.Role;

import util.Analytics;
import util.DensityUtils;

import java.util.Iterator;

/**
 * 小和尚
 */
public class MonkActor extends BaseActor {
	private TextureAtlas atlas;
	private SkeletonData skeletonData;
	private AnimationStateData stateData;
	private Skeleton skeleton;// 骨骼
	private AnimationState animationState;// 动画转移
	private SkeletonRenderer renderer;
	private ObjectMap<String, Animation> animations = new ObjectMap<>();
	private TextureRegion region;
	private int priority;
	private int index = 0;
	private String[] idleAnims = {"laugh", "yeah", "think", "observe"};
	private String[] actionAnims = {"observe","wink", "yeah", "look","laugh", "think"};
	private String greeting = "hi";
	private boolean ready = false;
	private int skinTier = 0;

	public MonkActor(SkeletonRenderer renderer, String atlas, String name) {
		this.renderer = renderer;
		priority = 2;
		this.name = name;
		load(atlas, atlas);
	}

	private void playNextAction() {
		try {
			if (animationState != null && actionAnims != null && ready) {
				// index keeps growing and the modulo wraps it: calls 0 through 5 play observe,
				// wink, yeah, look, laugh and think, and call 6 plays observe again.
				animationState.setAnimation(0, actionAnims[index % actionAnims.length], false);
				index++;
			}
		} catch (Exception e) {
			Analytics.onEvent("MonkAnimationException");
		}
	}

	private void load(String atlas, String json) {
		this.atlas = new TextureAtlas(Gdx.files.internal(atlas + ".atlas"));
		SkeletonJson skeletonJson = new SkeletonJson(this.atlas);
		int w = DensityUtils.getScreenWidth(WeatherApplication.getContext());
		float radio;
		// 部分机型使用固定缩放比例
		if (com.blankj.utilcode.util.RomUtils.isOppo() || com.blankj.utilcode.util.RomUtils.isXiaomi() || "honor".equals(com.blankj.utilcode.util.RomUtils.getRomInfo().getName()) ||
				(com.blankj.utilcode.util.RomUtils.isVivo() && Build.VERSION.SDK_INT <= 27)) {
			// On these ROMs the scale is a fixed constant, with a separate value for atlases whose
			// path contains "san".
			if(atlas.indexOf("san") > -1) {
				radio = 0.42694065f;
			} else {
				radio = 0.4178082f;
			}
		} else if(atlas.indexOf("san") > -1) {
			// Elsewhere the scale depends on screen density: at density 3.0 this gives 374 / 657,
			// about 0.569, and the non-"san" branch gives about 0.557.
			radio = 374.0f / (ScreenUtils.getScreenDensity() / 2.0f * 438.0f);
		} else {
			radio = 366.0f / (ScreenUtils.getScreenDensity() / 2.0f * 438.0f);
		}
		skeletonJson.setScale(radio);
		skeletonData = skeletonJson.readSkeletonData(Gdx.files.internal(json + ".json"));
		stateData = new AnimationStateData(skeletonData);// 动画数据
		animationState = new AnimationState(stateData);

		// 按名称收集动画
		Iterator<Animation> iterator = skeletonData.getAnimations().iterator();
		while (iterator.hasNext()) {
			Animation animation = iterator.next();
			String animationName = animation.getName();
			animations.put(animationName, animation);
		}

		// Looked up by name, so the skeleton data must contain a "hi" animation or this throws.
		animationState.setAnimation(0, greeting, false);

		skeleton = new Skeleton(skeletonData);// 骨骼数据
		float x = w - DensityUtils.dpToPx(WeatherApplication.getContext(),105.0f);
		float y = DensityUtils.dpToPx(WeatherApplication.getContext(),162.0f);
		skeleton.setX(x);
		skeleton.setY(y);
		skeleton.updateWorldTransform();

		Role role = Role.getCurrent();
		// VIP users get the "vip" prefixed skin; setClothesByLevel can later replace either
		// choice.
		if(role != null && role.isVip()) {
			skeleton.setSkin("vipclothes02");
		} else {
			skeleton.setSkin("clothes02");
		}
		// Needed after setSkin so slots show the new skin's attachments.
		skeleton.setSlotsToSetupPose();

		// Gates playNextAction so posted calls do nothing before loading completes.
		ready = true;
	}

	@Override
	public void act(float delta) {
		try {
			super.act(delta);

			// 播放动画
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
			// Actor alpha times parent alpha drives the skeleton's transparency, so fades reach
			// the skeleton.
			skeleton.getColor().a = c.a * parentAlpha;
			renderer.draw(batch, skeleton);
		}
	}

	public void schedulePlay() {
		// Defers to the render thread, so callers on other threads do not change the animation
		// state mid-frame.
		Gdx.app.postRunnable(this::playNextAction);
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
			Analytics.onEvent("MonkDisposeException");
		}
	}

	/**
	 * 按数值区间选择服装皮肤，VIP 用户使用 vip 前缀的皮肤
	 */
	public void setClothesByLevel(int growStep) {
		String src = "";
		// Anything at or below 5, including negatives, maps to clothes06. For example, growStep 20
		// gives clothes04, and anything above 35 gives clothes01.
		if(growStep <= 5) {
			src = "clothes06";
		} else if(growStep > 5 && growStep <= 15) {
			src = "clothes05";
		} else if(growStep > 15 && growStep <= 25) {
			src = "clothes04";
		} else if(growStep > 25 && growStep <= 30) {
			src = "clothes03";
		} else if(growStep > 30 && growStep <= 35) {
			src = "clothes02";
		} else {
			src = "clothes01";
		}

		Role role = Role.getCurrent();
		if(role != null && role.isVip()) {
			// A VIP at growStep 20 therefore gets vipclothes04; the resulting skin name must exist
			// in the skeleton data.
			src = "vip" + src;
		}

		// Applied directly on the calling thread, unlike schedulePlay.
		skeleton.setSkin(src);
		skeleton.setSlotsToSetupPose();
		skeleton.updateWorldTransform();
	}
}
