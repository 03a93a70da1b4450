/*
 * Holds the thumb_holder drawable's resource id in a static, reassignable field.
 */
package com.privelio.remover;

public abstract class Placeholders {
  public static int thumb_holder = R.drawable.thumb_holder;
}
