/*
 * Holds 16 style resource ids as static, non-final ints. Declared in name order, their values
 * still rise strictly with the suffix number, from style1 up to style16.
 */
package app.resourceids;

public abstract class StyleIds {
  public static int style1 = 2131623973;
  
  public static int style10 = 2131624059;
  
  public static int style11 = 2131624064;
  
  public static int style12 = 2131624078;
  
  public static int style13 = 2131624079;
  
  public static int style14 = 2131624080;
  
  public static int style15 = 2131624081;
  
  public static int style16 = 2131624104;
  
  public static int style2 = 2131623977;
  
  public static int style3 = 2131623978;
  
  public static int style4 = 2131623979;
  
  public static int style5 = 2131623982;
  
  public static int style6 = 2131624008;
  
  public static int style7 = 2131624009;
  
  public static int style8 = 2131624048;
  
  public static int style9 = 2131624053;
}
