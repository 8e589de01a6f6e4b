package xyz.jaltavex.hold_the_touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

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
}
