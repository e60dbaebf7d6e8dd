package com.zensalix.supermaxadventure;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zensalix.supermaxadventure.util.GameBridge;
import com.zensalix.supermaxadventure.util.GameService;
import com.zensalix.supermaxadventure.util.GameSettings;
import com.zensalix.supermaxadventure.util.PlayDataManager;
import com.zensalix.supermaxadventure.util.PlayerStats;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * Test support: a headless libGDX application (no render loop) whose GL reports shaders and
 * programs as compiled, and a GameService that reads assets, records every call and answers no
 * unless told otherwise.
 */
public final class GdxTestSupport {
    /** Each call made on the test GameService, as "name arg1 arg2...". */
    public static final List<String> calls = new ArrayList<>();
    /** What the test GameService answers instead, by method name (a Function answers by first argument); cleared by boot. */
    public static final Map<String, Object> answers = new HashMap<>();

    /**
     * May run before every test: the headless application is made once per JVM, while GL, the
     * delegate, calls and answers are replaced each time.
     */
    public static void boot() {
        if (Gdx.app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            // Negative, so the headless loop renders no frames; tests call render themselves.
            config.updatesPerSecond = -1;
            new HeadlessApplication(new ApplicationAdapter() {
            }, config);
        }
        // GL is replaced on every boot; no real context exists.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    // Status queries write 1 into the result buffer, so compile and link checks
                    // pass; uniform and attribute counts get 0, so no per-item lookups follow.
                    if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
                        int pname = (Integer) args[1];
                        boolean counted = pname == GL20.GL_ACTIVE_UNIFORMS || pname == GL20.GL_ACTIVE_ATTRIBUTES;
                        ((IntBuffer) args[2]).put(0, counted ? 0 : 1);
                    }
                    Class<?> type = method.getReturnType();
                    // Created and generated handles are 1, never 0, since GL treats 0 as no
                    // object.
                    if (type == int.class) return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0;
                    // Info logs come back empty and object returns null.
                    if (type == boolean.class) return false;
                    if (type == String.class) return "";
                    return null;
                });
        // Cleared before the new delegate is installed, so each boot starts with no calls and
        // default answers.
        calls.clear();
        answers.clear();
        GameBridge.getInstance().delegate = (GameService) Proxy.newProxyInstance(GameService.class.getClassLoader(),
                new Class<?>[]{GameService.class}, (proxy, method, args) -> {
                    StringBuilder call = new StringBuilder(method.getName());
                    // args is null for methods without parameters. Example: buyGems(20, x) records
                    // "buyGems 20 x".
                    if (args != null) for (Object arg : args) call.append(' ').append(arg);
                    calls.add(call.toString());
                    Object answer = answers.get(method.getName());
                    // A Function answer is applied to the first argument, so it suits only methods
                    // taking one or more.
                    if (answer instanceof Function) return ((Function<Object, Object>) answer).apply(args[0]);
                    // containsKey lets a stored null be returned instead of the defaults.
                    if (answers.containsKey(method.getName())) return answer;
                    switch (method.getName()) {
                        // Files come from the internal assets, so the shipped files are read.
                        case "getFile": return Gdx.files.internal((String) args[0]);
                        case "getLocale": return Locale.US;
                        // Object methods also pass through the proxy; these keep it usable in maps
                        // and printable.
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        case "toString": return "test GameService";
                    }
                    Class<?> type = method.getReturnType();
                    // Anything else answers false for boolean and null otherwise; a null for a
                    // primitive int or long return would throw on unboxing.
                    return type == boolean.class ? Boolean.FALSE : null;
                });
    }

    /** As at the next start of the game: the saved data, settings and this run's stats are made again. */
    public static void newRun() throws ReflectiveOperationException {
        // Clearing each static instance makes the next getInstance build a new object, as at a
        // fresh start.
        for (Class<?> type : new Class<?>[]{PlayDataManager.class, GameSettings.class, PlayerStats.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Has Gdx.graphics report an 800x480 window: stages made after this take touches. */
    public static void window() {
        // Only the size is overridden; the rest is MockGraphics.
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return 800;
            }

            @Override
            public int getHeight() {
                return 480;
            }
        };
    }

    /** A touch down and up at a point of the stage's own space (y up), in that window. */
    public static void tap(Stage stage, float x, float y) {
        // Updated first so project uses the camera's current position.
        stage.getCamera().update();
        Vector3 at = stage.getCamera().project(new Vector3(x, y, 0));
        // project gives y up from the bottom, touches count y down from the top: a projected y of
        // 100 becomes 380.
        stage.touchDown((int) at.x, (int) (480 - at.y), 0, 0);
        stage.touchUp((int) at.x, (int) (480 - at.y), 0, 0);
    }
}
