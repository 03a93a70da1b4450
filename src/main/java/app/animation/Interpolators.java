/*
 * Holds one shared instance of each of five TimeInterpolators, created when the class first loads,
 * plus a linear interpolation helper. Callers reuse these fields instead of creating their own
 * interpolators.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public abstract class Interpolators {
  public static final TimeInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
  
  public static final TimeInterpolator PRIMARY_EASING_INTERPOLATOR = new FastOutSlowInInterpolator();
  
  public static final TimeInterpolator SECONDARY_EASING_INTERPOLATOR = new LinearOutSlowInInterpolator();
  
  public static final TimeInterpolator TERTIARY_EASING_INTERPOLATOR = new FastOutLinearInInterpolator();
  
  public static final TimeInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
  
  /**
   * Fraction 0 gives startValue and 1 gives endValue, e.g. lerp(10, 20, 0.25) = 10 * 0.25 + 10 =
   * 12.5; fractions outside 0..1 extrapolate, with no clamping.
   */
  public static float lerp(float startValue, float endValue, float fraction) {
    return (endValue - startValue) * fraction + startValue;
  }
}
