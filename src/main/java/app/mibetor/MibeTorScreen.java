/*
 * Runs the crop game scene as a libGDX ApplicationListener, in which render acts and draws the
 * background stage and then the front stage on every frame. Callers from other threads use
 * onCropDataChanged, onTimeChanged, refreshDog, removeDogs and clearActors, and each of these
 * posts its work to the render thread. Crop data drives the tree's level, the bird and insect
 * attack actors and a single kettle, while a state id chooses the skin of the sitting dog. Most
 * helpers that change actors first check that frontStage exists and that ready is set, and ready
 * only becomes true at the end of create. The actor references held in fields are the scene's
 * record of what is on stage: ensure methods build an actor when its field is null, and remove
 * methods clear the field.
 */
package app.mibetor;

import android.text.TextUtils;

import app.util.ListUtils;
import app.weather.text.WeatherTextHelper;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.esotericsoftware.spine.SkeletonMeshRenderer;
import com.bellevio.weather.db.model.GameUserCropData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Scene for the crop game with two stages sharing one camera and batch: backStage holds the
 * day/night background characters, frontStage the tree, kettle, dog and attack actors. Actor
 * changes are posted through Gdx.app.postRunnable and only take effect once create() has set ready.
 */
public class MibeTorScreen implements ApplicationListener {
    /**
     * Static, so it is shared by all instances. dispose sets it back to null.
     */
    public static String sceneTag;
    private OrthographicCamera camera;
    private PolygonSpriteBatch batch;
    private Stage backStage;
    private Stage frontStage;
    /**
     * A single action that render runs once after drawing and then clears. Calling
     * setPendingAction again before the next frame replaces an action that has not run yet.
     */
    private Runnable pendingAction;
    private SkeletonMeshRenderer meshRenderer;
    private BirdActor birdActor;
    private TreeActor treeActor;
    private DogActor dogWalkActor;
    private DogActor dogSitActor;
    private SpineBgActor insectActor;
    private KettleActor kettleActor;
    /**
     * resume posts each of these to the render thread and then empties the list so none is posted
     * twice.
     */
    private ArrayList<Runnable> pendingRunnables = new ArrayList<>();
    private boolean paused = true;
    /**
     * Background actors, found by name. initCharacters makes only the first one in this list
     * visible.
     */
    private List<WeatherBgActor> characters = new ArrayList<>();
    private boolean loaded = false;
    private boolean ready = false;
    private int level = 0;
    private int count = 0;
    /**
     * The id the sitting dog was last built for. updateDogSit compares against it to decide
     * whether to rebuild, and onTimeChanged to decide whether to skip.
     */
    private long currentStateId = 0L;
    private boolean nightMode;

    public MibeTorScreen(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /**
     * Detaches the first BirdActor on the front stage and disposes the held birdActor reference.
     * Returning straight after the removal means the iterator is not advanced over the changed
     * actor array. If no BirdActor is on the stage, the reference stays set.
     */
    public void removeBirdActor() {
        // Do not perform actor operations on the stage until the stage is initialized and assets are loaded.
        if (frontStage == null || frontStage.getActors() == null || birdActor == null || !ready) {
            return;
        }
        Iterator<Actor> it = frontStage.getActors().iterator();
        while (it.hasNext()) {
            Actor actor = it.next();
            if (actor instanceof BirdActor) {
                frontStage.getRoot().removeActor(actor);
                birdActor.dispose2();
                birdActor = null;
                return;
            }
        }
    }

    private void removeInsectActor() {
        // Do not perform actor operations on the stage until the stage is initialized and assets are loaded.
        if (frontStage == null || frontStage.getActors() == null || insectActor == null || !ready) {
            return;
        }
        Iterator<Actor> it = frontStage.getActors().iterator();
        while (it.hasNext()) {
            Actor actor = it.next();
            if (actor instanceof SpineBgActor) {
                frontStage.getRoot().removeActor(actor);
                insectActor.releaseResources();
                insectActor = null;
                return;
            }
        }
    }

    /**
     * The flags are built first and the actors changed afterwards, so one bird and one insect at
     * most are ensured however many entries match. For example, with [{id 1, status 2}, {id 2,
     * status 1}], hasBird becomes true and hasInsect stays false, so the insect is removed and the
     * bird is ensured with skin "Bird01". Null entries and other ids are skipped.
     */
    private void updateCropAttacks(List<GameUserCropData.GameUserCrop.UserCropAttack> attacks) {
        boolean hasBird = false;
        boolean hasInsect = false;
        // An empty or null list clears both actors here and returns before the loop.
        if (ListUtils.isEmpty(attacks)) {
            removeBirdActor();
            removeInsectActor();
            return;
        }
        for (GameUserCropData.GameUserCrop.UserCropAttack attack : attacks) {
            if (attack == null) continue;

            // Attack id 1 is a bird, 2 is an insect; status 2 means the attack is active
            switch ((int) attack.getAttackId()) {
                case 1:
                    if (attack.getStatus() == 2) {
                        hasBird = true;
                    }
                    break;
                case 2:
                    if (attack.getStatus() == 2) {
                        hasInsect = true;
                    }
                    break;
            }
        }

        if (hasInsect) {
            ensureInsect();
        } else {
            removeInsectActor();
        }

        if (hasBird) {
            ensureBird("Bird01");
        } else {
            removeBirdActor();
        }
    }

    /**
     * Creates the kettle only once. While the reference is held, later crop updates do nothing
     * here; clearActors nulls it, so the next update builds it again.
     */
    private void ensureKettle() {
        if (frontStage == null || !ready) {
            return;
        }
        if (kettleActor == null) {
            createKettle();
        }
    }

    private void ensureBird(String skinName) {
        // Do not perform actor operations on the stage until the stage is initialized and assets are loaded.
        if (frontStage == null || !ready) {
            return;
        }
        if (birdActor == null) {
            createBird(skinName);
        }
    }

    private void ensureInsect() {
        // Do not perform actor operations on the stage until the stage is initialized and assets are loaded.
        if (frontStage == null || !ready) {
            return;
        }
        if (insectActor == null) {
            createInsect();
        }
    }


    /**
     * The dog is rebuilt only when the state id changes, or when there is no dog yet. For example,
     * with currentStateId 505 and pStateId 506, the "dogSit" actor is detached and disposed and
     * createDog(506) runs. With pStateId 505 nothing happens.
     */
    private void updateDogSit(long pStateId) {
        // Do not perform actor operations on the stage until the stage is initialized and assets are loaded.
        if (frontStage == null || !ready) {
            return;
        }
        if (dogSitActor != null) {
            if (currentStateId != pStateId) {
                Iterator<Actor> iterator = frontStage.getActors().iterator();
                while (iterator.hasNext()) {
                    Actor actor = iterator.next();
                    if (actor instanceof DogActor && TextUtils.equals(((DogActor) actor).getName(), "dogSit")) {
                        frontStage.getRoot().removeActor(actor);
                        dogSitActor.dispose3();
                        dogSitActor = null;
                        break;
                    }
                }
                createDog(pStateId);
            }
        } else {
            createDog(pStateId);
        }
    }

    /**
     * If the constructor throws, birdActor stays null and nothing is added, so the next ensureBird
     * call tries again.
     */
    private void createBird(String skinName) {
        try {
            birdActor = new BirdActor(meshRenderer, "bird", "theme/game/Bird", skinName);
            frontStage.addActor(birdActor);
        } catch (Exception ignored) {
            HashMap params = new HashMap();
            params.put("e", ignored.getLocalizedMessage());
        }
    }

    /**
     * Returns the existing actor named "day" if there is one. Otherwise it creates a new actor,
     * adds it to backStage and pauses it in night mode. On a failure it returns null.
     */
    private WeatherBgActor getDayCharacter() {
        boolean isDay = false;
        WeatherBgActor tempActor = null;
        if (!ListUtils.isEmpty(characters)) {
            for (WeatherBgActor actor : characters) {
                if ("day".equals(actor.getName())) {
                    isDay = true;
                    tempActor = actor;
                    break;
                }
            }
        }

        if (isDay) {
            return tempActor;
        }

        try {
            WeatherBgActor actor = new WeatherBgActor(meshRenderer);
            tempActor = actor;
            characters.add(actor);
            backStage.addActor(actor);
            actor.setPaused(nightMode);
        } catch (Exception ignored) {
            HashMap params = new HashMap();
            params.put("e", ignored.getLocalizedMessage());
        }

        return tempActor;
    }

    /**
     * Works like getDayCharacter but looks up the given name. If creation fails it calls
     * getDayCharacter for its side effect; this method still returns null in that case.
     */
    private WeatherBgActor getCharacter(String pName) {
        boolean isExist = false;
        WeatherBgActor tempActor = null;
        if (!ListUtils.isEmpty(characters)) {
            for (WeatherBgActor actor : characters) {
                if (pName.equals(actor.getName())) {
                    isExist = true;
                    tempActor = actor;
                    break;
                }
            }
        }

        if (isExist) {
            return tempActor;
        }

        try {
            WeatherBgActor actor = new WeatherBgActor(meshRenderer);
            tempActor = actor;
            characters.add(actor);
            backStage.addActor(actor);
            actor.setPaused(nightMode);
        } catch (Exception ignored) {
            getDayCharacter();
            HashMap params = new HashMap();
            params.put("e", ignored.getLocalizedMessage());
        }

        return tempActor;
    }

    /**
     * The path is a base name: the kettle loads the .atlas and .json files found under it.
     */
    private void createKettle() {
        try {
            kettleActor = new KettleActor(meshRenderer, "kettle", "theme/game/kettle");
            frontStage.addActor(kettleActor);
        } catch (Exception ignored) {
            HashMap params = new HashMap();
            params.put("e", ignored.getLocalizedMessage());
        }
    }

    private void createInsect() {
        try {
            insectActor = new SpineBgActor(meshRenderer, "inset", "theme/game/Insect");
            frontStage.addActor(insectActor);
        } catch (Exception e) {
            HashMap params = new HashMap();
            params.put("e", e.getLocalizedMessage());
        }
    }

    /**
     * Visibility depends on list order, not on names. Index 0 gets alpha 1 and every later actor
     * gets 0, even when the actor just looked up sits later in the list.
     */
    private void initCharacters() {
        getCharacter(currentTimeOfDay());
        if (ListUtils.isNotEmpty(characters)) {
            int index = 0;
            for (WeatherBgActor actor : characters) {
                if (actor != null) {
                    if (index == 0)
                        actor.setAlpha(1f);
                    else
                        actor.setAlpha(0f);
                }

                index++;
            }
        }

    }

    /**
     * currentStateId is updated before construction whatever the outcome. Each of the four listed
     * ids picks its own skin from the same dog assets, and the actor is always tagged "dogSit" so
     * the removal loops can find it.
     */
    private void createDog(long pStateId) {
        currentStateId = pStateId;
        try {
            if (pStateId == 505L) {
                dogSitActor = new DogActor(meshRenderer, "dogSit", "theme/game/dog", "dog-ha");
            } else if (pStateId == 506L) {
                dogSitActor = new DogActor(meshRenderer, "dogSit", "theme/game/dog", "dog-cai");
            } else if (pStateId == 303L) {
                dogSitActor = new DogActor(meshRenderer, "dogSit", "theme/game/dog", "dog-jin");
            } else if (pStateId == 304L) {
                dogSitActor = new DogActor(meshRenderer, "dogSit", "theme/game/dog", "dog-ba");
            }
            frontStage.addActor(dogSitActor);

        } catch (Exception e) {
        }
    }

    private void createTree() {
        try {
            treeActor = new TreeActor(meshRenderer, "tree", "theme/game/tree");
            frontStage.addActor(treeActor);
        } catch (Exception ignored) {
            HashMap params = new HashMap();
            params.put("e", ignored.getLocalizedMessage());
        }
    }

    /**
     * Returns "day" or "night", the names getCharacter looks up among the background actors.
     */
    public String currentTimeOfDay() {
        String time;
        //获取当前时辰
        if (WeatherTextHelper.isDaytime()) {
            time = "day";
        } else {
            time = "night";
        }
        return time;
    }

    public void removeDogSit() {
        // Do not perform actor operations on the stage until the stage is initialized and assets are loaded.
        if (frontStage == null || frontStage.getActors() == null || dogSitActor == null || !ready) {
            return;
        }
        Iterator<Actor> iterator = frontStage.getActors().iterator();
        while (iterator.hasNext()) {
            Actor actor = iterator.next();
            if (actor instanceof DogActor && TextUtils.equals(((DogActor) actor).getName(), "dogSit")) {
                frontStage.getRoot().removeActor(actor);
                dogSitActor.dispose3();
                dogSitActor = null;
                return;
            }
        }
    }

    public void removeDogWalk() {
        // Do not perform actor operations on the stage until the stage is initialized and assets are loaded.
        if (frontStage == null || frontStage.getActors() == null || dogWalkActor == null || !ready) {
            return;
        }
        Iterator<Actor> iterator = frontStage.getActors().iterator();
        while (iterator.hasNext()) {
            Actor actor = iterator.next();
            if (actor instanceof DogActor && TextUtils.equals(((DogActor) actor).getName(), "dogWalk")) {
                frontStage.getRoot().removeActor(actor);
                dogWalkActor.dispose3();
                dogWalkActor = null;
                return;
            }
        }
    }

    /**
     * Applies the skin to every background actor. It does nothing before create has finished or
     * while the list is empty.
     */
    public void setCharacterSkin(String skinName) {
        if (!(backStage == null || ListUtils.isEmpty(characters) || !ready)) {
            Iterator<WeatherBgActor> it = characters.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                WeatherBgActor actor = it.next();
                actor.setSkin(skinName);
            }
        }
    }

    /**
     * Builds the tree on first use. It checks only that frontStage exists, not ready. The second
     * null check covers a failed createTree.
     */
    public void setTreeLevel(int level) {
        if (frontStage == null) {
            return;
        }
        if (treeActor == null) {
            createTree();
        }
        if (treeActor == null) {
            return;
        }

        treeActor.setLevel(level);
    }

    /**
     * Work runs on the render thread via Gdx.app.postRunnable. The dog is rebuilt unless a DogActor is on stage
     * and the state is unchanged. isContain is overwritten on each pass, so only a match that
     * breaks the loop counts.
     */
    public void onTimeChanged(long stateId) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (frontStage == null || frontStage.getActors() == null || !ready) return;
                boolean isContain = false;
                Iterator<Actor> iterator = frontStage.getActors().iterator();
                while (iterator.hasNext()) {
                    Actor actor = iterator.next();
                    // Example: the stage holds a tree and then a DogActor, with currentStateId
                    // 505. If stateId is 505, isContain turns true at the dog and the loop breaks,
                    // so nothing is rebuilt. If stateId is 506, it is false at every actor and
                    // updateDogSit(506) runs.
                    isContain = actor instanceof DogActor && currentStateId == stateId;
                    if (isContain) {
                        break;
                    }
                }
                if (!isContain) {
                    updateDogSit(stateId);
                }
            }
        });

    }

    /**
     * The null check runs on the caller's thread and everything else on the render thread. On a
     * fresh stage, the tree is added before the attack actors and the kettle, and because a stage
     * draws its actors in the order they were added, those are drawn on top of the tree.
     */
    public void onCropDataChanged(GameUserCropData cropData) {
        if (cropData == null) return;
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                GameUserCropData.GameUserCrop userCrop = cropData.getUserCrop();
                if (userCrop != null) {
                    setTreeLevel(userCrop.getLevel());
                    updateCropAttacks(userCrop.getAttacks());
                    ensureKettle();
                }
            }
        });

    }

    // Updates both stage viewports to the new surface size
    @Override
    public void resize(int width, int height) {
        if (backStage != null) {
            backStage.getViewport().update(width, height, true);
        }

        if (frontStage != null) {
            frontStage.getViewport().update(width, height, true);
        }
    }

    /**
     * Both stages share one camera and one batch. The multiplexer offers input to backStage first,
     * and frontStage receives only the events that backStage does not handle. Each root's origin
     * is set to the screen centre, using integer division, so any scaling or rotation of a root
     * pivots there.
     */
    @Override
    public void create() {
        camera = new OrthographicCamera();
        batch = new PolygonSpriteBatch();
        backStage = new Stage(new ScreenViewport(camera), batch);
        frontStage = new Stage(new ScreenViewport(camera), batch);

        meshRenderer = new SkeletonMeshRenderer();
        meshRenderer.setPremultipliedAlpha(false);
        try {
            initCharacters();
        } catch (Exception e) {
            HashMap params = new HashMap();
            params.put("e", e.getLocalizedMessage());
            e.printStackTrace();
        }
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(backStage);
        multiplexer.addProcessor(frontStage);
        Gdx.input.setInputProcessor(multiplexer);

        backStage.getRoot().setOrigin(Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2);
        frontStage.getRoot().setOrigin(Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2);
        // Set last, so that guarded helpers leave the stages alone until the stages, renderer and
        // characters all exist.
        ready = true;
    }

    /**
     * The teardown runs later on the render thread, while sceneTag is cleared at once on the
     * calling thread. Background actors are disposed before the stages that hold them.
     */
    @Override
    public void dispose() {
        try {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        Iterator<WeatherBgActor> iterator = characters.iterator();
                        while (iterator.hasNext()) {
                            WeatherBgActor actor = iterator.next();
                            actor.dispose();
                        }

                        if (backStage != null) {
                            backStage.dispose();
                        }
                        if (frontStage != null) {
                            frontStage.dispose();
                        }
                    } catch (Exception e) {
                    }
                }
            });
            sceneTag = null;
        } catch (Exception e) {
        }
    }

    public void setPendingAction(Runnable pendingAction) {
        this.pendingAction = pendingAction;
    }

    /**
     * Removes the walking dog, then rebuilds the sitting dog if the state id differs from
     * currentStateId. Both steps run in one posted runnable, so no frame is drawn between them.
     */
    public void refreshDog(long stateId){
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                removeDogWalk();
                updateDogSit(stateId);
            }
        });
    }

    @Override
    public void pause() {
        paused = true;
    }

    /**
     * Removes both dogs inside a single posted runnable, so no frame is drawn between the two
     * removals.
     */
    public void removeDogs(){
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                removeDogSit();
                removeDogWalk();
            }
        });
    }

    /**
     * Clearing the root detaches every front actor. The held references are nulled so the ensure
     * and create methods rebuild them. The sit dog is disposed and nulled too; the walking dog
     * reference is left as it is.
     */
    public void clearActors(){
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (frontStage != null){
                    frontStage.getRoot().clear();
                    treeActor = null;
                    birdActor = null;
                    insectActor = null;
                    kettleActor = null;
                    if (dogSitActor != null) {
                        dogSitActor.dispose3();
                        dogSitActor = null;
                    }
                }
            }
        });
    }

    /**
     * The background stage is drawn before the front stage, so front actors appear above it. Both
     * stages act with the same frame delta. pendingAction runs after drawing and is cleared so
     * that it runs only once.
     */
    @Override
    public void render() {
        try {
            Gdx.gl.glClearColor(0.1875f, 0.418f, 0.68f, 1f);
            // Clears the color and depth buffers
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

            backStage.act(Gdx.graphics.getDeltaTime());
            backStage.draw();
            if (frontStage != null){
                frontStage.act(Gdx.graphics.getDeltaTime());
                frontStage.draw();
            }

            if (pendingAction != null){
                pendingAction.run();
                pendingAction = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runnables queued in pendingRunnables are handed to the render thread here, and the list is
     * cleared so a later resume does not post them again.
     */
    @Override
    public void resume() {
        paused = false;
        if (pendingRunnables != null) {
            for (Runnable runnable : pendingRunnables) {
                Gdx.app.postRunnable(runnable);
            }
            pendingRunnables.clear();
        }
    }
}
