package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for libGDX's Android graphics (see AndroidFragmentApplication). It answers Gdx.app,
 * Gdx.graphics, Gdx.input, Gdx.files and Gdx.gl for one listener and runs its frames on the main
 * looper, about every 16 ms while resumed. GL calls draw nothing: they hand out object ids and
 * report shaders compiled and linked. Touches on the view go to the input processor.
 */
public class AndroidGraphics implements InvocationHandler {
    private final Context context;
    private final ApplicationListener listener;
    private final View view;
    private final Application app;
    private final Graphics gdxGraphics;
    private final Input input;
    private final Files files;
    private final GL20 gl;
    private final List<Runnable> runnables = new ArrayList<>();
    private InputProcessor processor;
    private boolean created;
    private boolean running;
    private boolean destroyed;
    private boolean continuous = true;
    private long lastFrameTime;
    private float deltaTime;
    private long frameId;
    private int nextId = 1;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (running && !destroyed) {
                onDrawFrame(null);
                if (continuous) {
                    view.postDelayed(this, 16);
                }
            }
        }
    };

    AndroidGraphics(Context context, ApplicationListener listener) {
        this.context = context;
        this.listener = listener;
        ClassLoader loader = getClass().getClassLoader();
        app = (Application) Proxy.newProxyInstance(loader, new Class[]{Application.class}, this);
        gdxGraphics = (Graphics) Proxy.newProxyInstance(loader, new Class[]{Graphics.class}, this);
        input = (Input) Proxy.newProxyInstance(loader, new Class[]{Input.class}, this);
        files = (Files) Proxy.newProxyInstance(loader, new Class[]{Files.class}, this);
        gl = (GL20) Proxy.newProxyInstance(loader, new Class[]{GL20.class}, this);
        view = new View(context);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onTouchEvent(event);
            }
        });
        bind();
    }

    public View getView() {
        return view;
    }

    private void bind() {
        Gdx.app = app;
        Gdx.graphics = gdxGraphics;
        Gdx.input = input;
        Gdx.files = files;
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        Gdx.gl30 = null;
    }

    /**
     * This stub runs frames on the main looper, while libGDX calls onDrawFrame on its GL render
     * thread.
     */
    public synchronized void onDrawFrame(GL10 unused) {
        if (destroyed) {
            return;
        }
        bind();
        long now = SystemClock.uptimeMillis();
        if (!created) {
            listener.create();
            listener.resize(getWidth(), getHeight());
            created = true;
            lastFrameTime = now;
        }
        deltaTime = (now - lastFrameTime) / 1000f;
        lastFrameTime = now;
        List<Runnable> tasks;
        synchronized (runnables) {
            tasks = new ArrayList<>(runnables);
            runnables.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
        listener.render();
        frameId++;
    }

    public void setContinuousRendering(boolean continuous) {
        this.continuous = continuous;
        if (continuous && running) {
            view.removeCallbacks(frame);
            view.post(frame);
        }
    }

    private void requestFrame() {
        if (running && !continuous) {
            view.removeCallbacks(frame);
            view.postDelayed(frame, 16);
        }
    }

    void resume() {
        if (running || destroyed) {
            return;
        }
        running = true;
        if (created) {
            bind();
            listener.resume();
        }
        view.post(frame);
    }

    void pause() {
        if (!running) {
            return;
        }
        running = false;
        view.removeCallbacks(frame);
        if (created) {
            synchronized (this) {
                listener.pause();
            }
        }
    }

    void destroy() {
        pause();
        synchronized (this) {
            if (created && !destroyed) {
                bind();
                listener.dispose();
            }
            destroyed = true;
        }
    }

    /**
     * Touches reach the processor at once on the UI thread, and only as pointer 0, while libGDX
     * queues touch events per pointer and hands them to the processor before the next render.
     */
    private boolean onTouchEvent(MotionEvent event) {
        if (processor == null) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                processor.touchDown(x, y, 0, Input.Buttons.LEFT);
                break;
            case MotionEvent.ACTION_MOVE:
                processor.touchDragged(x, y, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                processor.touchUp(x, y, 0, Input.Buttons.LEFT);
                break;
        }
        return true;
    }

    private int getWidth() {
        return view.getWidth() > 0 ? view.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
    }

    private int getHeight() {
        return view.getHeight() > 0 ? view.getHeight() : context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        switch (name) {
            // Application
            case "postRunnable":
                synchronized (runnables) {
                    runnables.add((Runnable) args[0]);
                }
                requestFrame();
                return null;
            case "getApplicationListener":
                return listener;
            case "getGraphics":
                return gdxGraphics;
            case "getInput":
                return input;
            case "getFiles":
                return files;
            case "getType":
                return proxy == app ? Application.ApplicationType.Android : Graphics.GraphicsType.AndroidGL;
            case "log":
            case "debug":
                Log.d(String.valueOf(args[0]), String.valueOf(args[1]));
                return null;
            case "error":
                Log.e(String.valueOf(args[0]), String.valueOf(args[1]));
                return null;
            // Graphics
            case "getWidth":
            case "getBackBufferWidth":
                return getWidth();
            case "getHeight":
            case "getBackBufferHeight":
                return getHeight();
            case "getDeltaTime":
            case "getRawDeltaTime":
                return deltaTime;
            case "getFrameId":
                return frameId;
            case "getDensity":
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                return metrics.density;
            case "getGL20":
                return gl;
            case "isContinuousRendering":
                return continuous;
            case "setContinuousRendering":
                setContinuousRendering((Boolean) args[0]);
                return null;
            case "requestRendering":
                requestFrame();
                return null;
            // Input
            case "setInputProcessor":
                processor = (InputProcessor) args[0];
                return null;
            case "getInputProcessor":
                return processor;
            // Files
            case "internal":
                return new AndroidFileHandle(context.getAssets(), new File((String) args[0]), Files.FileType.Internal);
            case "absolute":
                return new FileHandle((String) args[0]);
            case "local":
                return new FileHandle(new File(context.getFilesDir(), (String) args[0]));
            // GL20
            case "glCreateShader":
            case "glCreateProgram":
            case "glGenTexture":
            case "glGenBuffer":
            case "glGenFramebuffer":
            case "glGenRenderbuffer":
                return nextId++;
            case "glGetShaderiv":
            case "glGetProgramiv":
                // Every shader compiles and every program links here, because a query of
                // GL_COMPILE_STATUS or GL_LINK_STATUS answers 1 and any other query answers 0,
                // unlike real GL, which reports the driver's result.
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            // Every integer query writes 0, so, for example, a maximum texture size reads as 0.
            case "glGetIntegerv":
                ((IntBuffer) args[1]).put(0, 0);
                return null;
        }
        // Any method not handled above, such as most Input and GL20 calls, returns zero, false, an
        // empty string or null instead of real state, so Gdx.input.isTouched() is always false in
        // this stub.
        return defaultValue(method.getReturnType());
    }

    private static Object defaultValue(Class<?> type) {
        if (type == String.class) {
            return "";
        }
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == double.class) {
            return 0d;
        }
        return 0;
    }
}
