/*
 * Holds four numbered animation ids as fixed literals and four named ones copied from the
 * generated R when this class initializes. Only the named fields follow R's values when resources
 * are regenerated.
 */
package com.privelio.remover;

public abstract class AnimRes {
  public static int anim1 = 2130771980;
  
  public static int anim2 = 2130772001;
  
  public static int anim3 = 2130772002;
  
  public static int anim4 = 2130772003;

  /**
   * Named animations, bound to the generated R.
   */
  public static int icon_in = R.anim.icon_in;

  public static int message_in = R.anim.message_in;

  public static int result_in = R.anim.result_in;

  public static int scanning = R.anim.scanning;
}
