package xyz.jaltavex.hold_the_touch;

import android.app.Activity;
import android.os.Bundle;

/** The launcher: creates the sketch, shows it, and hands it the activity's pause, stop and destroy. */
public class MainActivity extends Activity {

    Hold_The_Touch sketch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sketch = new Hold_The_Touch();
        setContentView(sketch.start(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        sketch.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sketch.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sketch.onDestroy();
    }
}
