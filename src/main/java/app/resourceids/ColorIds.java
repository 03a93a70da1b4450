/*
 * Holds seven color resource ids as static, non-final ints whose values rise with the suffix
 * number.
 */
package app.resourceids;

public abstract class ColorIds {
  public static int color1 = 2131165312;
  
  public static int color2 = 2131165339;
  
  public static int color3 = 2131165341;
  
  public static int color4 = 2131165349;
  
  public static int color5 = 2131165350;
  
  public static int color6 = 2131165352;
  
  public static int color7 = 2131165357;
}
