/* Stand-in for the Processing for Android core's PVector: a point; the sketch reads and moves x and y. */
package processing.core;

public class PVector {
    public float x;
    public float y;

    public PVector(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
