/*
 * Stand-in for the Processing for Android core's PApplet, which no package registry serves. It holds only
 * the members that the sketch and MainActivity call: it runs the sketch's frames on the main thread, draws
 * them with android.graphics onto a bitmap that persists between frames, shows it in one View and takes
 * that View's touches.
 */
package processing.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class PApplet {
    public static final int LEFT = 37;
    public static final int CENTER = 3;
    public static final int PORTRAIT = 1;
    private static final int BASELINE = 0;

    public int width;
    public int height;
    public int mouseX;
    public int mouseY;
    public boolean mousePressed;
    public PVector[] touches = new PVector[0];

    private Activity activity;
    private View view;
    private Bitmap bitmap;
    private Canvas canvas;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean stroke = true;
    private int textAlignY = BASELINE;
    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startMillis;
    private float frameRate = 60;
    private boolean setupDone;

    private final Runnable frame = new Runnable() {
        public void run() {
            canvas.save();
            if (!setupDone) {
                setupDone = true;
                setup();
            }
            draw();
            canvas.restore();
            view.invalidate();
            handler.postDelayed(this, (long) (1000 / frameRate));
        }
    };

    /** Starts the sketch in the given activity and returns the View that shows it. */
    public View start(Activity activity) {
        this.activity = activity;
        startMillis = SystemClock.uptimeMillis();
        settings();
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        view = new View(activity) {
            @Override
            protected void onDraw(Canvas c) {
                c.drawBitmap(bitmap, 0, 0, null);
            }

            @Override
            public boolean onTouchEvent(MotionEvent e) {
                touch(e);
                return true;
            }
        };
        handler.post(frame);
        return view;
    }

    private void touch(MotionEvent e) {
        int action = e.getActionMasked();
        int up = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP ? e.getActionIndex() : -1;
        PVector[] down = new PVector[e.getPointerCount() - (up < 0 ? 0 : 1)];
        for (int i = 0, n = 0; i < e.getPointerCount(); i++) {
            if (i != up) {
                down[n++] = new PVector(e.getX(i), e.getY(i));
            }
        }
        mouseX = (int) e.getX(0);
        mouseY = (int) e.getY(0);
        touches = down;
        mousePressed = down.length > 0;
        if (!mousePressed) {
            mouseReleased();
        }
    }

    public void settings() {}

    public void setup() {}

    public void draw() {}

    public void mouseReleased() {}

    public void onPause() {}

    public void onStop() {}

    public void onDestroy() {
        handler.removeCallbacks(frame);
    }

    public Activity getActivity() {
        return activity;
    }

    public void fullScreen() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    public void orientation(int which) {
        // The argument is ignored and portrait is always requested, unlike Processing, where
        // orientation(LANDSCAPE) asks for landscape.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void frameRate(float fps) {
        frameRate = fps;
    }

    public int millis() {
        return (int) (SystemClock.uptimeMillis() - startMillis);
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public String sketchPath(String name) {
        return activity.getFilesDir() + "/" + name;
    }

    public void saveStrings(String path, String[] lines) {
        try {
            Files.write(Paths.get(path), Arrays.asList(lines));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String[] loadStrings(String path) {
        try {
            List<String> lines = Files.readAllLines(Paths.get(path));
            return lines.toArray(new String[0]);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public PImage loadImage(String name) {
        try (InputStream in = activity.getAssets().open(name)) {
            return new PImage(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The size argument is ignored, unlike Processing, which builds the font at that size; in this
     * stub only textSize sets the size.
     */
    public PFont createFont(String name, float size) {
        return new PFont(Typeface.createFromAsset(activity.getAssets(), name));
    }

    private static int color(float r, float g, float b, float a) {
        return Color.argb(channel(a), channel(r), channel(g), channel(b));
    }

    private static int channel(float v) {
        return (int) Math.max(0, Math.min(255, v));
    }

    public void background(float gray) {
        canvas.drawColor(color(gray, gray, gray, 255));
    }

    public void fill(float gray) {
        fill(gray, gray, gray, 255);
    }

    public void fill(float r, float g, float b) {
        fill(r, g, b, 255);
    }

    public void fill(float r, float g, float b, float a) {
        fillPaint.setColor(color(r, g, b, a));
    }

    public void stroke(float r, float g, float b) {
        strokePaint.setColor(color(r, g, b, 255));
        stroke = true;
    }

    public void strokeWeight(float weight) {
        strokePaint.setStrokeWidth(weight);
    }

    public void noStroke() {
        stroke = false;
    }

    public void rect(float x, float y, float w, float h) {
        rect(x, y, w, h, 0);
    }

    public void rect(float x, float y, float w, float h, float r) {
        canvas.drawRoundRect(x, y, x + w, y + h, r, r, fillPaint);
        if (stroke) {
            canvas.drawRoundRect(x, y, x + w, y + h, r, r, strokePaint);
        }
    }

    public void ellipse(float x, float y, float w, float h) {
        canvas.drawOval(x - w / 2, y - h / 2, x + w / 2, y + h / 2, fillPaint);
        if (stroke) {
            canvas.drawOval(x - w / 2, y - h / 2, x + w / 2, y + h / 2, strokePaint);
        }
    }

    public void textFont(PFont font) {
        fillPaint.setTypeface(font.typeface);
    }

    public void textSize(float size) {
        fillPaint.setTextSize(size);
    }

    public void textAlign(int alignX) {
        textAlign(alignX, BASELINE);
    }

    /**
     * RIGHT draws as LEFT, and any vertical alignment other than CENTER draws on the baseline,
     * unlike Processing, which also honours RIGHT, TOP and BOTTOM.
     */
    public void textAlign(int alignX, int alignY) {
        fillPaint.setTextAlign(alignX == CENTER ? Paint.Align.CENTER : Paint.Align.LEFT);
        textAlignY = alignY;
    }

    public void text(String str, float x, float y) {
        if (textAlignY == CENTER) {
            y -= (fillPaint.ascent() + fillPaint.descent()) / 2;
        }
        canvas.drawText(str, x, y, fillPaint);
    }

    public void image(PImage img, float x, float y) {
        canvas.drawBitmap(img.bitmap, x, y, null);
    }

    public void rotate(float angle) {
        canvas.rotate((float) Math.toDegrees(angle));
    }

    public float radians(float degrees) {
        return (float) Math.toRadians(degrees);
    }

    /**
     * When high is below low this stub can return values under low, unlike Processing, which
     * returns low whenever low >= high.
     */
    public float random(float low, float high) {
        return low + random.nextFloat() * (high - low);
    }

    public int round(float n) {
        return Math.round(n);
    }

    public int parseInt(float n) {
        return (int) n;
    }

    public int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String str(int n) {
        return String.valueOf(n);
    }

    public void print(String s) {
        System.out.print(s);
    }
}
