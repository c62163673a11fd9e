/*
 * Drives an animated weather background as a libGDX application listener. create builds the shared
 * camera, batch and stages, adds a background actor for the selected city and a secretary actor
 * dressed by the GPS city's weather, and adds a windmill actor for one farm theme. render clears
 * the screen, acts and draws both stages, then runs a one-shot task once. switchToScreen
 * cross-fades between background actors already in the actors list, or posts creation of a missing
 * one. selectedIndex is a position in that list, so list order and that index must stay in step.
 */
package app.mibetor;

import android.text.TextUtils;

import util.Analytics;
import app.util.ListUtils;
import util.StringUtils;
import app.weather.text.PreferenceUtils;
import app.weather.text.WeatherTextHelper;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.esotericsoftware.spine.SkeletonMeshRenderer;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.Role;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.db.model.WeatherInfo;
import data.WeatherRepository;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Renders two stages sharing one camera and batch: defaultStage holds the weather background
 * actors, cartoonStage the secretary and kettle actors drawn on top. Most methods touch stages and
 * actors, so they run on the render thread, which is why public entry points post their work
 * through Gdx.app.postRunnable.
 */
public class WeatherBgCore implements ApplicationListener {

    /**
     * Static, so every instance shares it; set from the theme directory with a trailing slash in
     * the constructor and cleared in dispose.
     */
    public static String basePath;
    private Stage defaultStage;
    private Stage cartoonStage;
    private SkeletonMeshRenderer meshRenderer;
    private PolygonSpriteBatch batch;
    private OrthographicCamera camera;
    /**
     * Runnables posted to the render thread on resume, then cleared.
     */
    private ArrayList<Runnable> pendingTasks = new ArrayList<>();
    private boolean paused = true;
    /**
     * Background actors in creation order; selectedIndex and scanIndex are positions in this list.
     */
    private List<WeatherBgActor2> actors = new ArrayList<>();
    private MonkActor secreatayActor;
    private MonkActor secreataySanActor;
    private KettleActor2 kettleActor;
    /**
     * True while a posted actor creation is pending; further switchToScreen calls are dropped
     * until the runnable resets it.
     */
    private boolean switching = false;
    private boolean ready = false;
    private int selectedIndex = 0;
    private java.lang.Runnable afterRenderTask;
    /**
     * Kept in a field because the runnable posted by switchToScreen reads it later on the render
     * thread.
     */
    private int scanIndex = 0;
    /**
     * Passed directly to each background actor's setPaused.
     */
    private boolean active = false;
    private String bgName;

    public WeatherBgCore(String bgName, boolean active) {
        this.bgName = bgName;
        basePath = ThemeManager.forTheme(bgName).getThemeDir() + "/";
        this.active = active;
    }

    public void scheduleSecreatayUpdate() {
        Gdx.app.postRunnable(() -> {
            hideSecreatayActors();
        });
    }

    /**
     * Every cartoon actor is cast to BaseActor; a ClassCastException or any other exception is
     * swallowed and the loop ends.
     */
    private void hideSecreatayActors() {
        try {
            if (isCartoonReady()) {
                for (Actor actor : cartoonStage.getActors()) {
                    BaseActor act = (BaseActor) actor;
                    if ("secreatay-san".equals(act.getName()) || "secreatay".equals(act.getName())) {
                        act.setAlpha(0.f);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public void scheduleCartoonState(int level, boolean isRain) {
        Gdx.app.postRunnable(() -> {
            // The isRain argument becomes the san flag, so rain selects the "secreatay-san" actor.
            applySecreatayState(isRain, level);
        });
    }

    /**
     * Does nothing until isCartoonReady sees at least one secretary actor; the missing variant is
     * then created on demand before its clothes are set by level.
     */
    private void applySecreatayState(boolean san, int level) {
        try {
            if (isCartoonReady()) {
                updateSecreatayAlpha(san);
                if (san) {
                    secreataySanActor.setClothesByLevel(level);
                } else {
                    secreatayActor.setClothesByLevel(level);
                }
            }
        } catch (Exception e) {
        }
    }

    private void updateSecreatayAlpha(boolean san) {
        // Lazy creation: the first call needing a variant builds it and adds it to the cartoon
        // stage.
        if (san && secreataySanActor == null) {
            createSecreataySan();
        }
        if (!san && secreatayActor == null) {
            createSecreatay();
        }
        Role current = Role.getCurrent();
        for (Actor actor : cartoonStage.getActors()) {
            BaseActor act = (BaseActor) actor;
            // Both secretaries are hidden first; one is shown only when no role exists or its
            // source type is 1. E.g. rain with source type 1 shows only "secreatay-san"; with
            // source type 0 both stay at alpha 0.
            if ("secreatay-san".equals(act.getName()) || "secreatay".equals(act.getName())) {
                act.setAlpha(0.f);
                if (current != null && current.getSourceType() != 1) {
                    continue;
                }
                if (san && "secreatay-san".equals(act.getName())) {
                    act.setAlpha(1.f);
                }
                if (!san && "secreatay".equals(act.getName())) {
                    act.setAlpha(1.f);
                }
            }
        }
    }

    /**
     * Logs showCartoon when the secretary is the last actor on the cartoon stage and hideCartoon
     * when actors follow it; with the kettle added after the secretary, size 2 > index 0 + 1 gives
     * hideCartoon. No event is logged when only the rain variant exists.
     */
    private void updateCartoonEvents() {
        //卡通秘书
        if (cartoonStage != null && cartoonStage.getActors() != null && secreatayActor != null) {
            int index = cartoonStage.getActors().indexOf(secreatayActor, true);
            if (cartoonStage.getActors().size == index + 1) {
                Analytics.onEvent("showCartoon");
            }
            if (index >= 0 && cartoonStage.getActors().size > index + 1) {
                Analytics.onEvent("hideCartoon");
            }
        }
    }

    /**
     * On failure the error message is logged and secreatayActor stays null.
     */
    private void createSecreatay() {
        try {
            secreatayActor = new MonkActor(meshRenderer, "theme/cartoon/secreatay", "secreatay");
            if (Role.getCurrent() != null && Role.getCurrent().getSourceType() == 0) {
                secreatayActor.setAlpha(0.f);
            }
            cartoonStage.addActor(secreatayActor);
        } catch (Exception e) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("e", e.getLocalizedMessage());
            Analytics.onEvent("createCarActorException", hashMap);
        }
    }

    private void createSecreataySan() {
        try {
            secreataySanActor = new MonkActor(meshRenderer, "theme/cartoon/secreatay-san", "secreatay-san");
            if (Role.getCurrent() != null && Role.getCurrent().getSourceType() == 0) {
                secreataySanActor.setAlpha(0.f);
            }
            cartoonStage.addActor(secreataySanActor);
        } catch (Exception e) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("e", e.getLocalizedMessage());
            Analytics.onEvent("createCarActorException", hashMap);
        }
    }

    /**
     * Returns the existing "screen_default" actor or creates and adds one; returns null if
     * creation throws.
     */
    private WeatherBgActor2 getDefaultActor() {
        WeatherBgActor2 actor = null;
        boolean exist = false;
        if (!ListUtils.isEmpty(actors)) {
            for (WeatherBgActor2 act : actors) {
                if ("screen_default".equals(act.getName())) {
                    actor = act;
                    exist = true;
                    break;
                }
            }
        }
        if (exist) {
            return actor;
        }
        try {
            actor = new WeatherBgActor2(meshRenderer, "screen_default");
            actors.add(actor);
            defaultStage.addActor(actor);
            actor.setPaused(active);
        } catch (Exception e) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("e", e.getLocalizedMessage());
            Analytics.onEvent("createDefActorException", hashMap);
        }
        return actor;
    }

    /**
     * With no selected city only the default actor is ensured and visibility is left unchanged.
     */
    private void updateCityActor() {
        City city = UserCity.getSelectCity();
        if (city == null) {
            getDefaultActor();
            return;
        }
        getOrCreateActor(getWeatherIconName(city));
        if (ListUtils.isNotEmpty(actors)) {
            int index = 0;
            // Visibility follows list position: the first actor in the list is shown and every
            // later one is set to alpha 0, whichever actor the lookup above returned.
            for (WeatherBgActor2 item : actors) {
                if (item != null) {
                    if (index == 0) {
                        item.setAlpha(1.f);
                    } else {
                        item.setAlpha(0);
                    }
                }
                index++;
            }
        }
    }

    /**
     * Falls back to the default actor when the theme does not report the screen as ready or the
     * name is empty.
     */
    private WeatherBgActor2 getOrCreateActor(String screen) {
        if (!ThemeManager.forTheme(bgName).isThemeReady(screen) || StringUtils.isEmpty(screen)) {
            return getDefaultActor();
        }
        WeatherBgActor2 actor = null;
        boolean exist = false;
        if (!ListUtils.isEmpty(actors)) {
            for (WeatherBgActor2 act : actors) {
                if (screen.equals(act.getName())) {
                    actor = act;
                    exist = true;
                    break;
                }
            }
        }
        if (exist) {
            return actor;
        }
        try {
            actor = new WeatherBgActor2(meshRenderer, screen);
            actors.add(actor);
            defaultStage.addActor(actor);
            actor.setPaused(active);
        } catch (Exception e) {
            getDefaultActor();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("e", e.getLocalizedMessage());
            Analytics.onEvent("createWeaActorException", hashMap);
        }
        return actor;
    }

    private void createKettle(String name) {
        try {
            // The "windmills" key becomes the actor name; name is the base path for its .atlas and
            // .json files.
            kettleActor = new KettleActor2(meshRenderer, "windmills", name);
            cartoonStage.addActor(kettleActor);
        } catch (Exception e) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("e", e.getLocalizedMessage());
            Analytics.onEvent("createKettleActorException", hashMap);
        }
    }

    public boolean hasStageReady() {
        if (cartoonStage == null || cartoonStage.getActors() == null || defaultStage.getActors().size == 0) {
            return false;
        }
        return false;
    }

    /**
     * True only after create has added at least one background actor.
     */
    public boolean hasDefaultActors() {
        if (defaultStage == null || defaultStage.getActors() == null || defaultStage.getActors().size == 0) {
            return false;
        }
        return true;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Ignored until create has finished, while a creation is pending, or for an empty name.
     */
    public void switchToScreen(String screen) {
        if (StringUtils.isEmpty(screen) || !ready || switching) {
            return;
        }
        boolean exist = false;
        scanIndex = 0;
        if (!ListUtils.isEmpty(actors)) {
            // Found case: cross-fade only when the match is not already selected. E.g. actors
            // [default, sunny, rain] with selectedIndex 1 and screen "rain": scanIndex 2, rain
            // fades in, sunny fades out, selectedIndex becomes 2.
            for (WeatherBgActor2 act : actors) {
                if (screen.equals(act.getName())) {
                    if (selectedIndex != scanIndex) {
                        act.fadeTo(1.0f);
                        if (actors.size() > selectedIndex && actors.get(selectedIndex) instanceof WeatherBgActor2) {
                            actors.get(selectedIndex).fadeTo(0.0f);
                        }
                        selectedIndex = scanIndex;
                    }
                    return;
                }
                scanIndex++;
            }
            // The first loop returns on any match, so this rescan leaves scanIndex at
            // actors.size(), the position a newly appended actor takes.
            scanIndex = 0;
            for (WeatherBgActor2 act : actors) {
                if (screen.equals(act.getName())) {
                    exist = true;
                    break;
                }
                scanIndex++;
            }
            if (!exist) {
                if (switching) {
                    return;
                }
                switching = true;
                // Actor creation loads textures, so it is posted to the render thread rather than
                // run on the caller's thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        BaseActor screenActor = getOrCreateActor(screen);
                        if (screenActor != null) {
                            screenActor.setAlpha(1.0f);
                            if (actors.size() > selectedIndex && selectedIndex != scanIndex && actors.size() > 1 && actors.get(selectedIndex) instanceof WeatherBgActor2) {
                                ((WeatherBgActor2) actors.get(selectedIndex)).setAlpha(0);
                            }
                            selectedIndex = scanIndex;
                        }
                        switching = false;
                    }
                });
            }
            return;
        }
        if (switching) {
            return;
        }
        switching = true;
        // Empty list: scanIndex is 0, so the first created actor becomes selected.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                BaseActor screenActor = getOrCreateActor(screen);
                if (screenActor != null) {
                    screenActor.setAlpha(1.0f);
                }
                selectedIndex = scanIndex;
                switching = false;
            }
        });
    }

    public void setActive(final boolean active) {
        // With no actors yet the new value is not stored, so actors created later still get the
        // old flag.
        if (this.active != active && ListUtils.isNotEmpty(actors)) {
            this.active = active;
            for (WeatherBgActor2 actor : actors) {
                actor.setPaused(active);
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        if (defaultStage != null) {
            // The third argument re-centres the camera; both stages share one camera, so it is
            // updated twice.
            defaultStage.getViewport().update(width, height, true);
        }
        if (cartoonStage != null) {
            cartoonStage.getViewport().update(width, height, true);
        }
    }

    @Override
    public void create() {
        // Both stages share the camera and batch, so they use one projection and one batch.
        camera = new OrthographicCamera();
        batch = new PolygonSpriteBatch();
        defaultStage = new Stage(new ScreenViewport(camera), batch);
        cartoonStage = new Stage(new ScreenViewport(camera), batch);
        meshRenderer = new SkeletonMeshRenderer();
        // Set before any actor is created, because every skeleton actor receives this renderer.
        meshRenderer.setPremultipliedAlpha(false);
        try {
            updateCityActor();
            //卡通秘书
            int level = 31;
            boolean isRain = false;
            if (UserCity.getGpsCity() != null) {
                WeatherInfo info = WeatherRepository.getWeatherInfo(UserCity.getGpsCity().getId());
                if (info != null && info.getWeather() != null) {
                    isRain = info.getWeather().isRain();
                    level = info.getWeather().getTemp();
                }
            }
            // The background follows the selected city, while the secretary's outfit follows the
            // GPS city's weather.
            if (isRain) {
                createSecreataySan();
                secreataySanActor.setClothesByLevel(level);
            } else {
                createSecreatay();
                secreatayActor.setClothesByLevel(level);
            }
            //农场
            if ("dynamic_bg_weather_farm_2008040".equals(bgName)) {
                createKettle("theme/windmills/windmills");
            }
            // Runs after the kettle may have been added, so its position on the stage affects the
            // logged event.
            updateCartoonEvents();
        } catch (Exception e) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("e", e.getLocalizedMessage());
            Analytics.onEvent("GdxRuntimeException", hashMap);
            e.printStackTrace();
        }
        InputMultiplexer multiplexer = new InputMultiplexer();
        // The default stage is added first, so it gets input events before the cartoon stage.
        multiplexer.addProcessor(defaultStage);
        multiplexer.addProcessor(cartoonStage);
        defaultStage.getRoot().setOrigin(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
        cartoonStage.getRoot().setOrigin(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
        // Set only after setup, so switchToScreen cannot act on half-built stages; selectedIndex
        // is then restored from the saved "select_city" preference.
        ready = true;
        selectedIndex = PreferenceUtils.getInt(WeatherApplication.getContext(), "select_city", 0);
        Gdx.input.setInputProcessor(multiplexer);
    }

    /**
     * Needs background actors on the default stage and at least one secretary actor.
     */
    public boolean isCartoonReady() {
        if (cartoonStage == null
                || cartoonStage.getActors() == null
                || defaultStage.getActors().size == 0) {
            return false;
        }
        if (secreatayActor == null && secreataySanActor == null) {
            return false;
        }
        return true;
    }

    public boolean hasDefaultScreen() {
        if (defaultStage != null && defaultStage.getActors() != null && defaultStage.getActors().size != 0) {
            for (Actor actor : defaultStage.getActors()) {
                if (actor != null && TextUtils.equals(actor.getName(), "screen_default")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Releases are posted to the render thread, which owns the GL resources, while basePath is
     * cleared at once on the calling thread.
     */
    @Override
    public void dispose() {
        try {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (WeatherBgActor2 act : actors) {
                            act.releaseResources();
                        }
                        if (secreatayActor != null) {
                            secreatayActor.dispose();
                        }
                        if (defaultStage != null) {
                            defaultStage.dispose();
                        }
                        if (cartoonStage != null) {
                            cartoonStage.dispose();
                        }
                        if (secreataySanActor != null) {
                            secreataySanActor.dispose();
                        }
                    } catch (Exception e) {

                    }
                }
            });
            basePath = null;
        } catch (Exception e) {
            Analytics.onEvent("WeatherBgCoreDisposeException");
        }
    }

    /**
     * Runs once, after both stages have drawn on the next frame, then is cleared.
     */
    public void setAfterRenderTask(java.lang.Runnable task) {
        this.afterRenderTask = task;
    }

    @Override
    public void pause() {
        this.paused = true;
    }

    /**
     * Calls schedulePlay on each secretary actor that exists; returns early before create has
     * built the cartoon stage.
     */
    public void pauseCartoons() {
        if (cartoonStage == null || cartoonStage.getActors() == null) {
            return;
        }
        if (secreatayActor != null) {
            secreatayActor.schedulePlay();
        }
        if (secreataySanActor != null) {
            secreataySanActor.schedulePlay();
        }
    }

    @Override
    public void render() {
        try {
            Gdx.gl.glClearColor(0.1875f, 0.418f, 0.68f, 1);
            // colour and depth buffer bits
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
            // The default stage acts and draws before the cartoon stage, so cartoon actors draw
            // over the background.
            defaultStage.act(Gdx.graphics.getDeltaTime());
            defaultStage.draw();
            if (cartoonStage != null) {
                cartoonStage.act(Gdx.graphics.getDeltaTime());
                cartoonStage.draw();
            }
            if (afterRenderTask != null) {
                afterRenderTask.run();
                // Cleared after running, so a task set once runs on one frame only; if it throws,
                // the frame ends and the field keeps the task.
                afterRenderTask = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns an empty string for a null city or missing cached weather, which getOrCreateActor
     * maps to the default actor.
     */
    public String getWeatherIconName(City city) {
        if (city == null) {
            return "";
        }
        WeatherInfo weatherInfo = WeatherRepository.getWeatherInfo(city.getId());
        WeatherInfo.Weather weather = null;
        if (weatherInfo != null) {
            weather = weatherInfo.getWeather();
        }
        return weather != null ? WeatherTextHelper.screenSmallImageName(weather.getCondCode()) : "";
    }

    @Override
    public void resume() {
        // Queued tasks are re-posted in insertion order and then removed, so each runs at most
        // once per resume.
        this.paused = false;
        if (pendingTasks != null) {
            for (Runnable runnable : pendingTasks) {
                Gdx.app.postRunnable(runnable);
            }
            pendingTasks.clear();
        }
    }

}
