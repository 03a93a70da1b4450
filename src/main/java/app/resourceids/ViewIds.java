/*
 * Holds 40 view resource ids as static, non-final ints, declared in name order. The values form
 * two rising runs: view1 to view14, then view15 to view40, with the whole second run below the
 * first.
 */
package app.resourceids;

public abstract class ViewIds {
  public static int view1 = 2131231013;
  
  public static int view10 = 2131231156;
  
  public static int view11 = 2131231157;
  
  public static int view12 = 2131231158;
  
  public static int view13 = 2131231159;
  
  public static int view14 = 2131231160;
  
  /**
   * view15 starts the lower run: it is smaller than every field from view1 to view14.
   */
  public static int view15 = 2131230826;
  
  public static int view16 = 2131230840;
  
  public static int view17 = 2131230846;
  
  public static int view18 = 2131230868;
  
  public static int view19 = 2131230869;
  
  public static int view2 = 2131231015;
  
  public static int view20 = 2131230969;
  
  public static int view21 = 2131230970;
  
  public static int view22 = 2131230971;
  
  public static int view23 = 2131230974;
  
  public static int view24 = 2131230976;
  
  public static int view25 = 2131230977;
  
  public static int view26 = 2131230979;
  
  public static int view27 = 2131230987;
  
  public static int view28 = 2131230991;
  
  public static int view29 = 2131230993;
  
  public static int view3 = 2131231019;
  
  public static int view30 = 2131230994;
  
  public static int view31 = 2131230995;
  
  public static int view32 = 2131230996;
  
  public static int view33 = 2131230999;
  
  public static int view34 = 2131231000;
  
  public static int view35 = 2131231001;
  
  public static int view36 = 2131231002;
  
  public static int view37 = 2131231003;
  
  public static int view38 = 2131231006;
  
  public static int view39 = 2131231008;
  
  public static int view4 = 2131231067;
  
  /**
   * ChildrenAlphaProperty uses this as the key for its stored alpha tag. View.setTag(int, Object)
   * requires such keys to be application resource ids.
   */
  public static int view40 = 2131231009;
  
  public static int view5 = 2131231091;
  
  public static int view6 = 2131231100;
  
  public static int view7 = 2131231101;
  
  public static int view8 = 2131231153;
  
  public static int view9 = 2131231155;
}
