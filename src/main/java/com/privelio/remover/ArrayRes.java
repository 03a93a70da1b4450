package com.privelio.remover;

/**
 * Mutable static int, read at run time, not a constant.
 */
public abstract class ArrayRes {
  public static int array1 = 2131689712;
}
