/*
 * Holds 27 layout resource ids as static, non-final ints. They are not compile-time constants, so
 * they can't be switch case labels, and a write to one changes what every later reader gets.
 * Fields are declared in name order, not value order.
 */
package app.resourceids;

public abstract class LayoutIds {
  /**
   * layout1 holds the largest value; from layout2 to layout27 the values rise with the suffix, and
   * all of them lie below layout1.
   */
  public static int layout1 = 2130903887;
  
  public static int layout10 = 2130903239;
  
  public static int layout11 = 2130903242;
  
  public static int layout12 = 2130903246;
  
  public static int layout13 = 2130903339;
  
  public static int layout14 = 2130903341;
  
  public static int layout15 = 2130903342;
  
  public static int layout16 = 2130903384;
  
  public static int layout17 = 2130903463;
  
  public static int layout18 = 2130903590;
  
  public static int layout19 = 2130903591;
  
  public static int layout2 = 2130903096;
  
  public static int layout20 = 2130903603;
  
  public static int layout21 = 2130903608;
  
  public static int layout22 = 2130903609;
  
  public static int layout23 = 2130903651;
  
  public static int layout24 = 2130903704;
  
  public static int layout25 = 2130903836;
  
  public static int layout26 = 2130903851;
  
  public static int layout27 = 2130903854;
  
  public static int layout3 = 2130903137;
  
  public static int layout4 = 2130903173;
  
  public static int layout5 = 2130903186;
  
  public static int layout6 = 2130903201;
  
  public static int layout7 = 2130903229;
  
  public static int layout8 = 2130903230;
  
  public static int layout9 = 2130903238;
}
