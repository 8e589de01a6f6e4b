/* Stand-in for the Processing for Android core's PFont: a font made from an asset by PApplet.createFont. */
package processing.core;

import android.graphics.Typeface;

public class PFont {
    final Typeface typeface;

    PFont(Typeface typeface) {
        this.typeface = typeface;
    }
}
