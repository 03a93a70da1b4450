/*
 * Holds ten dimension resource ids as static, non-final ints. Declared in name order, their values
 * rise with the suffix, so dimen10 is the largest.
 */
package app.resourceids;

public abstract class DimenIds {
  public static int dimen1 = 2131034211;
  
  public static int dimen10 = 2131034317;
  
  public static int dimen2 = 2131034215;
  
  public static int dimen3 = 2131034216;
  
  public static int dimen4 = 2131034217;
  
  public static int dimen5 = 2131034218;
  
  public static int dimen6 = 2131034265;
  
  public static int dimen7 = 2131034294;
  
  public static int dimen8 = 2131034313;
  
  public static int dimen9 = 2131034314;
}
