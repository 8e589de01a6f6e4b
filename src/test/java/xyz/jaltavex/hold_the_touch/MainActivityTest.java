/*
 * Robolectric tests that launch MainActivity through the package's real launch intent, feed it
 * touch events and advance the main looper, then read the Hold_The_Touch sketch's own fields to
 * check each screen and round. Each test calls start first, because it sets controller and sketch,
 * which every other helper uses. frames moves time on in 17 ms steps, touch builds one
 * multi-pointer MotionEvent and sends it through the activity, and tap is a down then an up at one
 * point. The media info set before each test lets the sketch's MediaPlayer load its music, so
 * round tests can check the player's state through its shadow.
 */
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
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> controller;
    Hold_The_Touch sketch;

    /** Robolectric's MediaPlayer takes a data source only when told what media it holds. */
    @Before
    public void knowTheMusic() {
        // Every data source gets a 4000 ms duration and no preparation delay, so setDataSource and
        // prepare succeed without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(4000, 0));
    }

    void start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume, so MainActivity has already
        // called sketch.start and posted the first frame.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        sketch = controller.get().sketch;
        // One idle step runs the posted frame, so the sketch's setup has run before any test reads
        // its fields.
        frames(1);
    }

    void frames(int n) {
        // 17 ms is one frame at 60 frames a second, so frames(30) advances the clock by 510 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17L * n));
    }

    /** Sends one touch event with a pointer at each x, y pair, then lets a frame run. */
    void touch(int action, float... xy) {
        // Values are read as x, y pairs: four values give two pointers, and an odd last value is
        // dropped by the integer division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids match their index, so a finger keeps the same id from one event to the
            // next.
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Sends the event with no meta or button state, precision 1 and device, edge flags, source
        // and flags all 0; the activity passes it on to the sketch's view.
        controller.get().dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        frames(1);
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Taps Play, then holds a finger at the top left corner, where the strict bounds let no bar touch it. */
    void startRound() {
        tap(720, 1600);
        touch(MotionEvent.ACTION_DOWN, 0, 0);
    }

    void holdUntil(int seconds) {
        // Each pass advances one frame, so the loop only ends once the round is still running when
        // time reaches the target.
        while (sketch.time < seconds) {
            frames(1);
        }
    }

    State music() {
        return shadowOf(sketch.snd).getState();
    }

    @Test
    public void startsOnTheMenuAndCreatesTheHighScoreFile() throws Exception {
        start();
        assertTrue(sketch.startScreen && sketch.play.active && sketch.instructions.active && sketch.info.active);
        assertEquals(1440, sketch.width);
        assertEquals(2960, sketch.height);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());
        assertEquals(10, sketch.obstacleList.size());
        float x = sketch.obstacleList.get(0).loc.x, y = sketch.obstacleList.get(0).loc.y;
        frames(2);
        // The first bar must have moved within two frames, which shows the bars are animated while
        // the menu is showing.
        assertTrue(x != sketch.obstacleList.get(0).loc.x || y != sketch.obstacleList.get(0).loc.y);
        // The high score file is written with 0 when no earlier file exists.
        assertEquals(List.of("0"), Files.readAllLines(new File(app.getFilesDir(), "hiscore.txt").toPath()));
        assertEquals(0, sketch.hiScore);
        assertEquals(200, sketch.discord.img.width);
        assertEquals(150, sketch.gmail.img.height);
    }

    @Test
    public void readsTheBestOfAnEarlierStart() throws Exception {
        // The file is written before start so that the sketch reads 37 while it is being set up.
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
        // A tap where Play sits must not enter preplay while instructions show.
        tap(720, 1600);
        assertTrue(sketch.instrucScreen && !sketch.preplay);
        // The top left corner acts as Back and brings the three menu buttons back.
        tap(100, 70);
        assertFalse(sketch.instrucScreen);
        assertTrue(sketch.info.active && sketch.instructions.active && sketch.play.active);
    }

    @Test
    public void infoImagesOpenTheirAddressesOnlyWhileInfoShows() {
        start();
        tap(900, 1950);
        tap(720, 1600);
        assertTrue(sketch.infoScreen && !sketch.preplay);
        // Robolectric does not check activities here, so the intent is only recorded;
        // getNextStartedActivity returns it once and then removes it.
        tap(500, 1270);
        Intent chrome = shadowOf(app).getNextStartedActivity();
        assertEquals(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"), chrome.getComponent());
        assertEquals("https://chat.example/invite", chrome.getDataString());

        // With checks on, an intent that no activity resolves would throw, so the mailto view
        // intent is given a resolving activity first.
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
        // Checks are off again, so a null below means nothing was started, not that starting
        // failed.
        shadowOf(app).checkActivities(false);
        tap(450, 1250);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void holdingAfterPlayStartsTheRoundWithMusic() {
        start();
        tap(720, 1600);
        assertTrue(sketch.preplay && !sketch.playing);
        // The round starts on the finger going down, not on the Play tap.
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        assertTrue(sketch.playing && !sketch.preplay);
        assertEquals(0, sketch.time, 0);
        assertEquals(State.STARTED, music());
    }

    @Test
    public void barsKeepComingFasterAndMoreWhileFingersHold() {
        start();
        startRound();
        frames(1);
        // A copy is kept because the live list changes while the round runs.
        List<Hold_The_Touch.Obstacle> first = new ArrayList<>(sketch.obstacleList);
        holdUntil(8);
        // The speed starts at 5 and rises by one at 8 s and again at 16 s.
        assertEquals(6, sketch.diffSpeed);
        holdUntil(16);
        assertEquals(7, sketch.diffSpeed);
        holdUntil(20);
        // 30 frames are about 510 ms, under a second, so time still reads 20.
        frames(30);
        assertEquals(20, sketch.time, 0);
        assertEquals(5, sketch.diff);
        holdUntil(27);
        // By 27 s, every bar from the first frame has been replaced.
        assertTrue(Collections.disjoint(first, sketch.obstacleList));
        assertTrue(sketch.obstacleList.size() >= 5);
        // POINTER_DOWN shifted by index 1 adds a second finger at the top right while the first
        // one stays at 0, 0.
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 0, 1440, 0);
        assertEquals(2, sketch.touches.length);
        // POINTER_UP with index 0 lifts the first finger; the round must go on because a finger is
        // still down.
        touch(MotionEvent.ACTION_POINTER_UP, 0, 0, 1440, 0);
        frames(5);
        assertTrue(sketch.playing);
        assertEquals(1, sketch.touches.length);
    }

    @Test
    public void liftingEveryFingerOrTouchingABarEndsTheRound() {
        start();
        startRound();
        holdUntil(2);
        // Lifting the only finger after 2 s ends the round, with endTime at 2 and the player no
        // longer STARTED.
        touch(MotionEvent.ACTION_UP, 0, 0);
        frames(1);
        assertTrue(sketch.loseScreen && !sketch.playing);
        assertEquals(2, sketch.endTime);
        assertEquals(State.INITIALIZED, music());

        // This point is Play Again on the lose screen.
        tap(720, 1380);
        startRound();
        frames(2);
        Hold_The_Touch.Obstacle bar = sketch.obstacleList.get(0);
        // The centre of a bar is inside it, so moving the finger there ends the round and places
        // the red dot at that point.
        float x = bar.loc.x + bar.w / 2f, y = bar.loc.y + bar.h / 2f;
        touch(MotionEvent.ACTION_MOVE, x, y);
        assertTrue(sketch.loseScreen);
        assertEquals(x, sketch.redDot[0], 0);
        assertEquals(y, sketch.redDot[1], 0);
    }

    @Test
    public void aLongerRoundIsTheNewBestAndAShorterOneIsNot() throws Exception {
        start();
        startRound();
        holdUntil(2);
        touch(MotionEvent.ACTION_UP, 0, 0);
        frames(1);
        File best = new File(app.getFilesDir(), "hiscore.txt");
        // A 2 s round beats the stored 0, so the file now holds 2.
        assertEquals(List.of("2"), Files.readAllLines(best.toPath()));
        assertTrue(sketch.newHiScore);

        tap(720, 1380);
        assertEquals(2, sketch.hiScore);
        startRound();
        holdUntil(1);
        touch(MotionEvent.ACTION_UP, 0, 0);
        frames(1);
        assertFalse(sketch.newHiScore);
        // A 1 s round is shorter than 2, so the file keeps 2.
        assertEquals(List.of("2"), Files.readAllLines(best.toPath()));

        // A second start builds a new activity and sketch, which read the saved 2 from the file.
        start();
        assertEquals(2, sketch.hiScore);
    }

    @Test
    public void playAgainReturnsToTheMenuForASecondRound() {
        start();
        startRound();
        touch(MotionEvent.ACTION_UP, 0, 0);
        frames(1);
        tap(720, 1380);
        assertTrue(sketch.startScreen && !sketch.loseScreen && !sketch.playAgain.active);
        assertTrue(sketch.play.active && sketch.instructions.active && sketch.info.active);
        // Difficulty goes back to 4 and speed to 5, the values a first round starts with.
        assertEquals(4, sketch.diff);
        assertEquals(5, sketch.diffSpeed);
        startRound();
        assertTrue(sketch.playing);
        assertEquals(State.STARTED, music());
    }

    @Test
    public void pausingReleasesTheMusicAndTheNextRoundBuildsIt() {
        start();
        MediaPlayer first = sketch.snd;
        // Pausing releases the player, leaving it in END, and clears snd; the next round must
        // build a new player.
        controller.pause();
        assertNull(sketch.snd);
        assertEquals(State.END, shadowOf(first).getState());
        controller.resume();
        startRound();
        assertEquals(State.STARTED, music());
    }
}
