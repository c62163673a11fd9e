package app.mibetor;

import android.content.Context;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.db.model.GameUserStatusData;
import com.bellevio.weather.mvp.ui.activity.StealWaterDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import util.Analytics;
import util.DensityUtils;
import app.util.ListUtils;

/**
 * Screen showing one tappable water bubble per user, placed on bubble slots read from the tiled
 * map.
 */
public class StealWaterScreen implements g.a_2 {

    private c0.b_2 tiledMap;
    private OrthographicCamera camera;
    private e0.b_2 mapRenderer;
    private Stage stage;
    private Texture waterTexture;
    private h0.h_2 waterDrawable;
    private Texture fontBgTexture;
    private h0.h_2 fontBgDrawable;
    private e_2 label;
    private o.b_2 font;
    private List<c_2> bubbles;
    private List<Object> bubbleItems;
    private List<c_2> bubbleActors;
    //气泡底座
    private boolean[] slotUsed = {false, false, false, false, false, false, false, false, false, false, false, false, false,
            false, false, false};

    private List<HashMap> slotPositions = new ArrayList<>();
    private Context context;

    public StealWaterScreen(Context context) {
        this.context = context;
    }

    /**
     * Retries random indices until it hits an unused slot, so it never returns if all slots are
     * taken; callers must keep bubble count below the free slot count.
     */
    private int takeFreeSlot() {
        /**
         * 有多个空闲位置时随机一个
         */
        Random r = new Random();
        int free = r.nextInt(slotUsed.length);
        // Slots are never released, so repeated calls to showStealWaterUsers use up the sixteen
        // slots over time.
        while (!(!slotUsed[free])) {
            free = r.nextInt(slotUsed.length);
        }
        slotUsed[free] = true;
        return free;
    }

    private void buildSlotPositions() {
        slotPositions.clear();
        Iterator<a0.f_2> iterator = tiledMap.b().c("bubble").c().iterator();
        while (iterator.hasNext()) {
            a0.f_2 mapObject = iterator.next();
            b0.d bubbleObject = ((b0.d) mapObject);
            // Map coordinates assume a 720 x 1280 design and are scaled to the current screen
            // size.
            float x = g.d.b.getWidth() * bubbleObject.d().x / 720;
            float y = g.d.b.getHeight() * bubbleObject.d().y / 1280;
            // Each slot is lifted by 2dp.
            y = y + DensityUtils.dp2px(WeatherApplication.getContext(), 2);
            HashMap hashMap = new HashMap();
            hashMap.put("x", x);
            hashMap.put("y", y);
            slotPositions.add(hashMap);
        }
    }

    @Override
    public void a(int width, int height) {

    }

    @Override
    public void create() {
        tiledMap = new c0.h_2().u("map/stealing03.tmx");
        camera = new OrthographicCamera();
        // Unit scale 1/16 turns map pixels into world units, so the 45 x 80 camera view equals 720
        // x 1280 map pixels.
        mapRenderer = new e0.b_2(tiledMap, 0.0625f);
        camera.setToOrtho(false, 45f, 80f);
        camera.update();

        OrthographicCamera fontCamera = new OrthographicCamera();
        stage = new Stage(new k0.a_2(fontCamera));
        stage.S().setOrigin(g.d.b.getWidth(), g.d.b.getHeight());

        font = new o.b_2(g.d.e.a("map/sm-font.fnt"),g.d.e.a("map/sm-font.png"),false);
        font.d().i(context.getResources().getDisplayMetrics().density/3f,
                context.getResources().getDisplayMetrics().density/3f);

        label = new e_2();
        label.a = font; // 字体

        waterTexture = new Texture(g.d.e.a("map/water.png"));
        waterDrawable = new h0.h_2(new o.l_2(waterTexture));
        fontBgTexture = new Texture(g.d.e.a("map/sm_font_bg.png"));
        fontBgDrawable = new h0.h_2(new o.l_2(fontBgTexture));

        buildSlotPositions();
        g.d.d.a(stage); // 设置输入焦点类
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        if(tiledMap!=null){
            tiledMap.dispose();
        }
    }

    public void showStealWaterUsers(List<GameUserStatusData> users) {
        if (ListUtils.isEmpty(users)) {
            return;
        }
        if (stage == null) {
            return;
        }
        // Bubble lists are rebuilt on every call, dropping references to the previous bubbles.
        bubbles = new ArrayList<>();
        bubbleItems = new ArrayList<>();
        bubbleActors = new ArrayList<>();
        Analytics.onEvent("nctq_steal_water_show");
        for (GameUserStatusData user : users) {
            c_2 bubble = new c_2(waterDrawable);
            bubble.setPosition(0, 0);
            bubble.setWidth(DensityUtils.dp2px(WeatherApplication.getContext(),48));
            bubble.setHeight(DensityUtils.dp2px(WeatherApplication.getContext(),48));
            bubble.setTouchable(Touchable.enabled);
            bubble.addListener(new h0.b_2() {
                @Override
                public void l(InputEvent event, float x, float y) {
                    super.l(event, x, y);
                    Analytics.onEvent("nctq_steal_water_cli");
                    StealWaterDetailActivity.start(context, user);

                }
            });
            bubbles.add(bubble);
        }
        stage.J();
        // When there are at least as many bubbles as slots, bubbles are placed in slot order; more
        // bubbles than slots would index past the list.
        if (bubbles.size() >= slotPositions.size()) {
            for (int i = 0; i < bubbles.size(); i++) {
                c_2 bubble = bubbles.get(i);
                bubble.setPosition(((Float) (slotPositions.get(i)).get("x")), ((Float) (slotPositions.get(i)).get("y")));
                stage.D(bubble);
            }
        } else {
            // With fewer bubbles than slots, each bubble gets a random free slot.
            for (int i = 0; i < bubbles.size(); i++) {
                c_2 bubble = bubbles.get(i);
                int slot = takeFreeSlot();
                HashMap map = slotPositions.get(slot);
                bubble.setPosition(((Float) map.get("x")), ((Float) map.get("y")));
                stage.D(bubble);
            }
        }
    }

    @Override
    public void render() {
        //清除屏幕
        g.d.g.glClearColor(1f, 0.847f, 0.2078f, 1);
        // 颜色缓冲 | 深度缓冲
        g.d.g.glClear(16640);
        camera.update();
        mapRenderer.C(camera);
        mapRenderer.n();
        if (stage != null) {
            stage.act(g.d.b.d());
            stage.L();
        }
    }
}
