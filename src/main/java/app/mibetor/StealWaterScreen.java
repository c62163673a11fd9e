/*
 * Runs a libGDX screen that draws a tiled map and overlays one clickable water bubble per user on
 * spots read from the map. create loads the map, the cameras, the font, the textures and the spot
 * list. It must run before showStealWaterUsers, which returns without doing anything while the
 * stage is missing. showStealWaterUsers replaces every bubble on the stage and picks spots through
 * the shared slotUsed flags, and render draws the map and then the stage each frame. Tapping a
 * bubble opens the detail screen for that bubble's user.
 */
package app.mibetor;

import android.content.Context;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import app.tilemap.OrthogonalTiledRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.db.model.GameUserStatusData;
import com.bellevio.weather.mvp.ui.activity.StealWaterDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import util.Analytics;
import util.DensityUtils;
import app.util.ListUtils;

public class StealWaterScreen implements ApplicationListener {

    private TiledMap tiledMap;
    private OrthographicCamera camera;
    private OrthogonalTiledRenderer mapRenderer;
    private Stage stage;
    private Texture waterTexture;
    private TextureRegionDrawable waterDrawable;
    private Texture fontBgTexture;
    private TextureRegionDrawable fontBgDrawable;
    private Label.LabelStyle label;
    private BitmapFont font;
    /**
     * Images built by the latest showStealWaterUsers call, one per user, in list order.
     */
    private List<Image> bubbles;
    private List<Object> bubbleItems;
    private List<Image> bubbleActors;
    //气泡底座
    private boolean[] slotUsed = {false, false, false, false, false, false, false, false, false, false, false, false, false,
            false, false, false};

    /**
     * Screen-space spot coordinates from the map's bubble layer; each entry is a map holding Float
     * values under x and y, and index i is slot i.
     */
    private List<HashMap> slotPositions = new ArrayList<>();
    private Context context;

    public StealWaterScreen(Context context) {
        this.context = context;
    }

    /**
     * Draws random indices over slotUsed until it hits an unused one, marks that slot and returns
     * it; it can only return while at least one slot is still free.
     */
    private int takeFreeSlot() {
        /**
         * 有多个空闲位置时随机一个
         */
        Random r = new Random();
        int free = r.nextInt(slotUsed.length);
        // Slots are released each time showStealWaterUsers clears the stage.
        while (!(!slotUsed[free])) {
            free = r.nextInt(slotUsed.length);
        }
        slotUsed[free] = true;
        return free;
    }

    /**
     * Converts each rectangle of the bubble object layer from 720x1280 map space to pixels: on a
     * 1080x1920 screen, a rectangle at (360, 640) maps to (540, 960) and is then moved up 2dp. It
     * needs tiledMap loaded and the layer present, and the cast expects only rectangle objects.
     */
    private void buildSlotPositions() {
        slotPositions.clear();
        Iterator<MapObject> iterator = tiledMap.getLayers().get("bubble").getObjects().iterator();
        while (iterator.hasNext()) {
            MapObject mapObject = iterator.next();
            RectangleMapObject bubbleObject = ((RectangleMapObject) mapObject);
            float x = Gdx.graphics.getWidth() * bubbleObject.getRectangle().x / 720;
            float y = Gdx.graphics.getHeight() * bubbleObject.getRectangle().y / 1280;
            y = y + DensityUtils.dp2px(WeatherApplication.getContext(), 2);
            HashMap hashMap = new HashMap();
            hashMap.put("x", x);
            hashMap.put("y", y);
            slotPositions.add(hashMap);
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void create() {
        tiledMap = new TmxMapLoader().load("map/stealing03.tmx");
        camera = new OrthographicCamera();
        // Unit scale 1/16 turns map pixels into world units, so the camera's 45x80 units cover
        // 720x1280 map pixels (45 * 16, 80 * 16).
        mapRenderer = new OrthogonalTiledRenderer(tiledMap, 0.0625f);
        camera.setToOrtho(false, 45f, 80f);
        camera.update();

        OrthographicCamera fontCamera = new OrthographicCamera();
        // The stage has its own camera with a screen viewport, so bubbles are placed in pixels,
        // independent of the map camera.
        stage = new Stage(new ScreenViewport(fontCamera));
        stage.getRoot().setOrigin(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        font = new BitmapFont(Gdx.files.internal("map/sm-font.fnt"),Gdx.files.internal("map/sm-font.png"),false);
        // Scales the font by density / 3: 1.0 at density 3 and about 0.67 at density 2.
        font.getData().setScale(context.getResources().getDisplayMetrics().density/3f,
                context.getResources().getDisplayMetrics().density/3f);

        label = new Label.LabelStyle();
        label.font = font; // 字体

        waterTexture = new Texture(Gdx.files.internal("map/water.png"));
        waterDrawable = new TextureRegionDrawable(new TextureRegion(waterTexture));
        fontBgTexture = new Texture(Gdx.files.internal("map/sm_font_bg.png"));
        fontBgDrawable = new TextureRegionDrawable(new TextureRegion(fontBgTexture));

        // Runs after the map is loaded, because slot positions are read from its bubble layer.
        buildSlotPositions();
        // Routes touch input to the stage, so the bubble click listeners receive taps.
        Gdx.input.setInputProcessor(stage); // 设置输入焦点类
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
        // When ListUtils reports no users, the bubbles already shown stay on screen.
        if (ListUtils.isEmpty(users)) {
            return;
        }
        // The stage is created in create; before that, nothing is shown.
        if (stage == null) {
            return;
        }
        bubbles = new ArrayList<>();
        bubbleItems = new ArrayList<>();
        bubbleActors = new ArrayList<>();
        Analytics.onEvent("nctq_steal_water_show");
        for (GameUserStatusData user : users) {
            Image bubble = new Image(waterDrawable);
            bubble.setPosition(0, 0);
            // Bubbles are 48dp square; their position is set later from the chosen slot.
            bubble.setWidth(DensityUtils.dp2px(WeatherApplication.getContext(),48));
            bubble.setHeight(DensityUtils.dp2px(WeatherApplication.getContext(),48));
            bubble.setTouchable(Touchable.enabled);
            bubble.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    Analytics.onEvent("nctq_steal_water_cli");
                    // The listener captures this iteration's user, so each bubble opens the detail
                    // of its own user.
                    StealWaterDetailActivity.start(context, user);

                }
            });
            bubbles.add(bubble);
        }
        // Clearing the stage removes every previous bubble before the new set is laid out, and the
        // slot flags are reset to match.
        stage.clear();
        Arrays.fill(slotUsed, false);
        // When there are at least as many bubbles as slots, bubbles are placed in slot order; bubbles
        // beyond the slot count are not shown.
        if (bubbles.size() >= slotPositions.size()) {
            // Example: with 20 users and 16 spots, users 0 to 15 go to spots 0 to 15 and the other
            // 4 are not added.
            for (int i = 0; i < slotPositions.size(); i++) {
                Image bubble = bubbles.get(i);
                // The values were stored as boxed floats in buildSlotPositions, so the Float casts
                // hold.
                bubble.setPosition(((Float) (slotPositions.get(i)).get("x")), ((Float) (slotPositions.get(i)).get("y")));
                stage.addActor(bubble);
            }
        } else {
            // With fewer bubbles than spots, each bubble gets a distinct random spot; for example,
            // 3 users fill 3 of 16 spots chosen at random.
            for (int i = 0; i < bubbles.size(); i++) {
                Image bubble = bubbles.get(i);
                int slot = takeFreeSlot();
                HashMap map = slotPositions.get(slot);
                bubble.setPosition(((Float) map.get("x")), ((Float) map.get("y")));
                stage.addActor(bubble);
            }
        }
    }

    @Override
    public void render() {
        //清除屏幕
        Gdx.gl.glClearColor(1f, 0.847f, 0.2078f, 1);
        // 颜色缓冲 | 深度缓冲
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        // The map is drawn first with the map camera and the stage after it with its own camera,
        // so bubbles appear over the map.
        camera.update();
        mapRenderer.setView(camera);
        mapRenderer.render();
        if (stage != null) {
            // Runs actor updates with the frame delta before drawing.
            stage.act(Gdx.graphics.getDeltaTime());
            stage.draw();
        }
    }
}
