package com.pelviza.pandarunner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts AndroidLauncher as Android does and plays the GL thread's part, which Robolectric lacks: the surface
 * comes up, then frames are drawn about 60 times a second. Touches and keys reach the game view.
 */
public class GameHost {

    final AndroidLauncher launcher;
    final PandaRunner game;
    private final AndroidGraphics graphics;
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    public GameHost() {
        // Robolectric's audio stand-in takes any music file as 4 s long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        idle();
        graphics = (AndroidGraphics) Gdx.graphics;
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, launcher.gameView.getWidth(), launcher.gameView.getHeight());
        game = (PandaRunner) launcher.getApplicationListener();
        frame();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One frame, as the GL thread draws it. */
    public void frame() {
        graphics.onDrawFrame(gl);
        idle();
    }

    /** Frames until the stage has moved on this long, however slowly this machine draws them. */
    public void waitSeconds(double seconds) {
        double staged = 0;
        do {
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            frame();
            // render() moves the stage on by at most 1/30 s a frame.
            staged += Math.min(graphics.getDeltaTime(), 1 / 30f);
        } while (staged < seconds);
    }

    /** One game tick: the game moves on when 0.02 s have gathered since its last tick. */
    public void tick() {
        game.curFrame = 0.02f;
        frame();
    }

    /** A touch at screen pixels from the top left, down then up. */
    public void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        launcher.gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        launcher.gameView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        frame();
    }

    /** A touch on the centre of an actor. */
    public void tap(Actor actor) {
        Vector2 centre = centre(actor);
        tap(centre.x, centre.y);
    }

    /** An actor's centre in screen pixels from the top left. */
    private Vector2 centre(Actor actor) {
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return centre.set(centre.x, game.H - centre.y);
    }

    /** Where an image's region starts in its sheet, which tells a button's states apart. */
    static int regionX(Actor image) {
        return ((TextureRegionDrawable) ((Image) image).getDrawable()).getRegion().getRegionX();
    }

    static int regionY(Actor image) {
        return ((TextureRegionDrawable) ((Image) image).getDrawable()).getRegion().getRegionY();
    }

    /** A touch on the label with this text, and so on the button under it. */
    public void tap(String text) {
        tap(label(text));
    }

    public Label label(String text) {
        for (Label label : labels(game.stage.getRoot())) {
            if (label.textEquals(text)) {
                return label;
            }
        }
        return null;
    }

    private static List<Label> labels(Group group) {
        List<Label> labels = new ArrayList<>();
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Group) {
                labels.addAll(labels((Group) actor));
            } else if (actor instanceof Label) {
                labels.add((Label) actor);
            }
        }
        return labels;
    }

    /** From the menu through the intro's SKIP into a run, which has ticked once. */
    public void run() {
        waitSeconds(0.3);
        tap("PLAY");
        tap("SKIP");
        tick();
    }

    /** A stone that reaches the leading panda on the next tick. */
    public GameObject stoneAtPanda() {
        GameObject stone = new GameObject();
        stone.type = 3;
        stone.img = new Image();
        stone.x = game.objPlayerMain.x + game.speedEnemy;
        stone.y = game.objPlayerMain.y;
        game.masEnemy.add(stone);
        return stone;
    }

    /** The BACK key; true when the app asked to end, which is caught here and not taken. */
    public boolean back() {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            launcher.gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            launcher.gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            frame();
            return false;
        } catch (SecurityException exit) {
            return true;
        } finally {
            System.setSecurityManager(before);
        }
    }

    /** The text of every label on the stage, each with its centre in screen pixels from the top left. */
    public List<String> screen() {
        List<String> lines = new ArrayList<>();
        for (Label label : labels(game.stage.getRoot())) {
            Vector2 centre = centre(label);
            lines.add(label.getText() + " @ " + (int) centre.x + "," + (int) centre.y);
        }
        return lines;
    }

    /** The texts of the labels in a group (the stage's root for the whole screen), one a line. */
    public String texts(Group group) {
        StringBuilder texts = new StringBuilder();
        for (Label label : labels(group)) {
            texts.append(label.getText()).append('\n');
        }
        return texts.toString();
    }

    public String texts() {
        return texts(game.stage.getRoot());
    }
}
