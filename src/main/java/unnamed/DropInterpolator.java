/*
 * Maps input time to two parabolic bumps: up to 0.6 and back across 0–0.25, then up to 0.3 and
 * back across 0.5–0.75; elsewhere 0.
 */
package unnamed;

import android.view.animation.Interpolator;

public class DropInterpolator implements Interpolator {


    @Override
    public float getInterpolation(float input) {

        //分两段二次函数，产生颠簸反弹效果
        if (input < 1f / 4) {
            return (float) Math.pow(input - 1.0 / 8, 2) * -38.4f + 0.6f;
        } else if (input >= 1f / 2 && input < 3 / 4f) {
            return (float) Math.pow(input - 5.0 / 8, 2) * -19.2f + 0.3f;
        }

        return 0.0f;
    }
}
