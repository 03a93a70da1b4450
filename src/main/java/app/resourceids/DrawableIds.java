/*
 * Holds four drawable resource ids as static, non-final ints.
 */
package app.resourceids;

public abstract class DrawableIds {
  public static int drawable1 = 2130837505;
  
  public static int drawable2 = 2130837506;
  
  public static int drawable3 = 2130837528;
  
  public static int drawable4 = 2130837529;
}
