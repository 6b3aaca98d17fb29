/*
 * Test base that boots a headless libGDX app once, swaps in mocked graphics, input and audio, then
 * builds a fresh Main before each test. Helpers drive frames and taps through Main.render and read
 * private game fields by reflection, so tests follow the real state stack.
 */
package com.solvivo.memestower.states;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.solvivo.memestower.Main;
import com.solvivo.memestower.desktop.DesktopActionResolver;
import org.junit.Before;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.Stack;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

/**
 * Runs Main as the desktop launcher joins it, on the headless backend with a mocked GL, screen, input and audio
 */
public abstract class HeadlessGame {

    Main main;
    DesktopActionResolver resolver;
    Music music;

    @Before
    public void startGame() {
        // Gdx.app outlives a single test, so the empty headless app is created only once per JVM;
        // Main is driven by hand rather than by its loop.
        if (Gdx.app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.preferencesDirectory = ".prefs-test/";
            new HeadlessApplication(new ApplicationAdapter() {
            }, config);
        }
        // Shader, program and texture creation need nonzero handles, and the status queries must
        // report success, or building shaders and textures would fail.
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGenTexture()).thenReturn(1);
        // Writes 1 into slot 0 of the IntBuffer passed as the third argument, reporting a
        // successful compile.
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1))
                .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1))
                .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = mock(Graphics.class);
        when(Gdx.graphics.getWidth()).thenReturn(Main.WIDTH);
        when(Gdx.graphics.getHeight()).thenReturn(Main.HEIGHT);
        // A fixed delta makes every render exactly one 60 Hz frame, so frame counts map to
        // seconds.
        when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 60f);
        Gdx.input = mock(Input.class);
        music = mock(Music.class);
        Gdx.audio = mock(Audio.class);
        when(Gdx.audio.newMusic(any())).thenReturn(music);
        // Clearing and flushing the preferences stops a high score or music setting from one test
        // leaking into the next.
        Gdx.app.getPreferences("Game").clear();
        Gdx.app.getPreferences("Game").flush();
        start();
    }

    /**
     * Called again mid-test to mimic relaunching the game while preferences and the music mock are
     * kept.
     */
    void start() {
        resolver = spy(new DesktopActionResolver());
        main = new Main(resolver);
        main.create();
    }

    /**
     * The touch is reported for exactly one render, then switched off so later frames see no tap.
     */
    void tap(int x, int y) {
        when(Gdx.input.justTouched()).thenReturn(true);
        when(Gdx.input.getX()).thenReturn(x);
        when(Gdx.input.getY()).thenReturn(y);
        main.render();
        when(Gdx.input.justTouched()).thenReturn(false);
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            main.render();
        }
    }

    /**
     * Drops a block and waits for score 1, waits 30 frames, drops again and waits for score 2; the
     * play state must still be on top after 59 more frames, and callers expect it gone after the
     * final 10.
     */
    void loseGame() {
        State play = current();
        tap(0, 0);
        land(play, 1);
        frames(30);
        tap(0, 0);
        land(play, 2);
        frames(59);
        assertTrue(current() == play);
        frames(10);
    }

    /**
     * Renders until the private score reaches the target, capped at 120 frames (two seconds at
     * 1/60 s) so a block that never lands cannot hang the test.
     */
    void land(State play, int score) {
        for (int i = 0; i < 120 && (int) field(play, "score") < score; i++) {
            main.render();
        }
    }

    @SuppressWarnings("unchecked")
    State current() {
        // Reads Main's private gsm, then its states stack, and returns the top state without
        // removing it.
        return ((Stack<State>) field(field(main, "gsm"), "states")).peek();
    }

    /**
     * getDeclaredField looks only at the owner's own class, not its superclasses; any reflection
     * failure becomes an AssertionError that fails the test.
     */
    static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
