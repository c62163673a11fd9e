package app.mibetor;

import android.text.TextUtils;

import com.badlogic.gdx.utils.v_2;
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
import app.util.DensityUtils;
import app.util.ListUtils;
import app.util.LogUtils2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The name picks the behaviour. "dogSit" cycles between sit and sleep, and "dogWalk" plays once
 * and then posts a "complete" event. The constructor's animName is used as the skin name.
 */
public class DogActor extends BaseActor {
	private o.k_2 atlas;
	private SkeletonData skeletonData;
	private AnimationStateData stateData;
	private Skeleton skeleton;// 骨骼
	private AnimationState animationState;// 动画转移
	private SkeletonRenderer renderer;
	private v_2<String, Animation> animations = new v_2<>();
	private o.l_2 region;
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

		// The atlas and the json share the base name passed in.
		this.atlas = new o.k_2(g.d.e.a(atlas + ".atlas"));
		SkeletonJson skeletonJson = new SkeletonJson(this.atlas);

		int w = DensityUtils.getScreenWidth(WeatherApplication.getContext());
		// Art is scaled to the screen width against a 720 px base. For example, a 720 px wide
		// screen gives a scale of 1.
		float scaleX = ((float) w) / 720;

		skeletonJson.setScale(scaleX);
		skeletonData = skeletonJson.readSkeletonData(g.d.e.a(json + ".json"));
		stateData = new AnimationStateData(skeletonData);// 动画数据
		animationState = new AnimationState(stateData);

		// 按名称收集动画
		names.clear();
		Iterator<Animation> i = skeletonData.getAnimations().iterator();
		while (i.hasNext()) {
			Animation animation = i.next();
			String animationName = animation.getName();
			animations.k(animationName, animation);
			names.put(animationName, animationName);
			LogUtils2.logDebug("DogActor", "loadUnLockAssets keyName : " + animationName);
		}

		skeleton = new Skeleton(skeletonData);// 骨骼数据
		// animName 用作皮肤名，为空时使用默认皮肤
		String skinName = animName;
		// An empty skin name falls back to "dog-ba".
		if(StringUtils.isEmpty(skinName)) {
			skinName = "dog-ba";
		}
		skeleton.setSkin(skinName);
		skeleton.setSlotsToSetupPose();

		// The dog is placed 75 dp left of the screen's horizontal centre and 160 dp up.
		float x = w / 2 - DensityUtils.dpToPx(WeatherApplication.getContext(),75.0f);
		float y = DensityUtils.dpToPx(WeatherApplication.getContext(),160.0f);
		skeleton.setX(x);
		skeleton.setY(y);

		setBounds(x, y, w, 341 * scaleX);

		//动画状态初始化
		animationState.apply(skeleton);
		skeleton.updateWorldTransform();
		// listener is non-null here because field initialisers run before the constructor body,
		// even though it is declared below.
		animationState.addListener(listener);
		loaded = true;
		// 初始化动画状态

		switch (name) {
			case "dogSit":
				if(names.containsValue("sit")) {
					v_2.a_2 iterator = animations.iterator();
					if(iterator != null) {
						while (iterator.hasNext()) {
							v_2.b_2 entry = (v_2.b_2) iterator.next();
							if(TextUtils.equals(((Animation)entry.b).getName(), "sit")) {
								sitIndex = 0;
								animationState.setAnimation(0, (Animation) entry.b, true);
								LogUtils2.logDebug("DogActor", "mAnimationState setAnimation");
							}
						}
					}
				}
				break;
			case "dogWalk":
				// Plays the first entry in map iteration order, not an animation chosen by name.
				// It does not loop, so complete fires once.
				v_2.a_2 iterator = animations.iterator();
				if (animationState != null && iterator != null && iterator.hasNext()) {
					v_2.b_2 entry = (v_2.b_2) iterator.next();
					animationState.setAnimation(0, (Animation) entry.b, false);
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
			// For a looping entry, complete fires at the end of every cycle. So a looping "sit"
			// switches to "sleep" after one pass, and back again.
			if(entry != null && entry.getAnimation() != null) {
				switch (name) {
					case "dogSit":
						switch (entry.getAnimation().getName()) {
							case "sit":
								sitIndex = 0;
								playAnimation("sleep", true);
								break;
							case "sleep":
								sitIndex = 0;
								playAnimation("sit", true);
								break;
							case "walk":
								sitIndex = 0;
								// After a walk the dog sits once without looping. The completion
								// of that sit then starts the sit/sleep cycle.
								playAnimation("sit", false);
								break;
							default:
								sitIndex = 0;
								break;
						}
						break;
					case "dogWalk":
						// The "complete" event fires after each completion of the walk clip, not
						// only the first.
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
	public void draw(o.a_2 batch, float parentAlpha) {
		com.badlogic.gdx.graphics.b_2 c = getColor();

		if (texture != null && region != null) {// 静态图片
			batch.z(c.a, c.b, c.c, c.d * parentAlpha);
			batch.m(region,getX(), getY(), getWidth(), getHeight());
		} else if (skeleton != null && renderer != null && skeleton.getColor() != null && c != null) {// 骨骼动画
			skeleton.getColor().d = c.d * parentAlpha;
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
		// The switch is deferred through g.d.a. It is ignored until load is done or when animName
		// is not among the loaded animation names.
		g.d.a.w(new Runnable() {
			@Override
			public void run() {
				if(!ListUtils.isEmpty(names) && animationState != null && animations != null && loaded && names.containsValue(animName)) {
					v_2.a_2 iterator = animations.iterator();
					if(iterator != null) {
						while (iterator.hasNext()) {
							v_2.b_2 entry = (v_2.b_2) iterator.next();
							// Every entry is checked. Since names are unique keys, at most one
							// match sets the track.
							if(TextUtils.equals(((Animation)entry.b).getName(), animName)) {
								animationState.setAnimation(0, (Animation) entry.b, loop);
							}
						}
					}
				}
			}
		});
	}
}
