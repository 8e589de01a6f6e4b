package xyz.jaltavex.hold_the_touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> controller;
    Hold_The_Touch sketch;

    void start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        sketch = controller.get().sketch;
        frames(1);
    }

    void frames(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17L * n));
    }

    /** Sends one touch event with a pointer at each x, y pair, then lets a frame run. */
    void touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        controller.get().dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        frames(1);
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void startsOnTheMenuAndCreatesTheHighScoreFile() throws Exception {
        start();
        assertTrue(sketch.startScreen && sketch.play.active && sketch.instructions.active && sketch.info.active);
        assertEquals(1440, sketch.width);
        assertEquals(2960, sketch.height);
        assertEquals(10, sketch.obstacleList.size());
        float x = sketch.obstacleList.get(0).loc.x, y = sketch.obstacleList.get(0).loc.y;
        frames(2);
        assertTrue(x != sketch.obstacleList.get(0).loc.x || y != sketch.obstacleList.get(0).loc.y);
        assertEquals(List.of("0"), Files.readAllLines(new File(app.getFilesDir(), "hiscore.txt").toPath()));
        assertEquals(0, sketch.hiScore);
        assertEquals(200, sketch.discord.img.width);
        assertEquals(150, sketch.gmail.img.height);
    }

    @Test
    public void readsTheBestOfAnEarlierStart() throws Exception {
        Files.write(new File(app.getFilesDir(), "hiscore.txt").toPath(), Arrays.asList("37"));
        start();
        assertEquals(37, sketch.hiScore);
    }

    @Test
    public void instructionsShowAndBackReturns() {
        start();
        tap(500, 1950);
        assertTrue(sketch.instrucScreen);
        assertFalse(sketch.info.active);
        tap(100, 70);
        assertFalse(sketch.instrucScreen);
        assertTrue(sketch.info.active && sketch.instructions.active);
    }

    @Test
    public void infoImagesOpenTheirAddressesOnlyWhileInfoShows() {
        start();
        tap(900, 1950);
        assertTrue(sketch.infoScreen);
        tap(500, 1270);
        Intent chrome = shadowOf(app).getNextStartedActivity();
        assertEquals(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"), chrome.getComponent());
        assertEquals("https://chat.example/invite", chrome.getDataString());

        shadowOf(app).checkActivities(true);
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "viewer";
        viewer.activityInfo.name = "viewer.View";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:contact@mail.example"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, viewer);
        tap(900, 1270);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("mailto:contact@mail.example", started.getDataString());

        tap(100, 70);
        assertFalse(sketch.infoScreen);
        shadowOf(app).checkActivities(false);
        tap(450, 1250);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
