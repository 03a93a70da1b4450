/*
 * Holds 17 mipmap resource ids as static, non-final ints. Although declared in name order
 * (mipmap1, mipmap10, mipmap11, …), the values rise strictly with the suffix number, from mipmap1
 * as the smallest to mipmap17 as the largest.
 */
package app.resourceids;

public abstract class MipmapIds {
  public static int mipmap1 = 2131427373;
  
  public static int mipmap10 = 2131427402;
  
  public static int mipmap11 = 2131427403;
  
  public static int mipmap12 = 2131427405;
  
  public static int mipmap13 = 2131427407;
  
  public static int mipmap14 = 2131427410;
  
  public static int mipmap15 = 2131427411;
  
  public static int mipmap16 = 2131427415;
  
  public static int mipmap17 = 2131427416;
  
  public static int mipmap2 = 2131427374;
  
  public static int mipmap3 = 2131427375;
  
  public static int mipmap4 = 2131427387;
  
  public static int mipmap5 = 2131427388;
  
  public static int mipmap6 = 2131427389;
  
  public static int mipmap7 = 2131427391;
  
  public static int mipmap8 = 2131427392;
  
  public static int mipmap9 = 2131427393;
}
