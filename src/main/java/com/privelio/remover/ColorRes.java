package com.privelio.remover;

/**
 * Mutable static int, read at run time, not a constant.
 */
public abstract class ColorRes {
  public static int color1 = 2131165320;
}
