package com.privelio.remover;

/**
 * Mutable static ints, read at run time, not case labels.
 */
public abstract class AnimRes {
  public static int anim1 = 2130771980;
  
  public static int anim2 = 2130772001;
  
  public static int anim3 = 2130772002;
  
  public static int anim4 = 2130772003;
}
