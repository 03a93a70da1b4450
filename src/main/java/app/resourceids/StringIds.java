/*
 * Holds 42 string resource ids as static, non-final ints, declared in name order. Because they are
 * not final they are read at use time, can't be switch case labels, and a write anywhere changes
 * what all later readers see. The suffix number does not give value order: the values form two
 * rising runs, string1 to string16 and string17 to string42, and the second run lies entirely
 * below the first.
 */
package app.resourceids;

public abstract class StringIds {
  /**
   * First of the upper run: string1 through string16 rise with their suffix.
   */
  public static int string1 = 2131099902;
  
  public static int string10 = 2131099962;
  
  public static int string11 = 2131099985;
  
  public static int string12 = 2131099997;
  
  public static int string13 = 2131100005;
  
  public static int string14 = 2131100006;
  
  public static int string15 = 2131100007;
  
  public static int string16 = 2131100008;
  
  /**
   * string17 starts the lower run: its value and those of string18 through string42 are all
   * smaller than string1.
   */
  public static int string17 = 2131099760;
  
  public static int string18 = 2131099764;
  
  public static int string19 = 2131099765;
  
  public static int string2 = 2131099903;
  
  public static int string20 = 2131099770;
  
  public static int string21 = 2131099784;
  
  public static int string22 = 2131099785;
  
  public static int string23 = 2131099791;
  
  public static int string24 = 2131099809;
  
  public static int string25 = 2131099810;
  
  public static int string26 = 2131099811;
  
  public static int string27 = 2131099823;
  
  public static int string28 = 2131099824;
  
  public static int string29 = 2131099825;
  
  public static int string3 = 2131099904;
  
  public static int string30 = 2131099826;
  
  public static int string31 = 2131099827;
  
  public static int string32 = 2131099828;
  
  public static int string33 = 2131099829;
  
  public static int string34 = 2131099830;
  
  public static int string35 = 2131099831;
  
  public static int string36 = 2131099832;
  
  public static int string37 = 2131099881;
  
  public static int string38 = 2131099882;
  
  public static int string39 = 2131099884;
  
  public static int string4 = 2131099905;
  
  public static int string40 = 2131099888;
  
  public static int string41 = 2131099889;
  
  public static int string42 = 2131099890;
  
  public static int string5 = 2131099906;
  
  public static int string6 = 2131099928;
  
  public static int string7 = 2131099929;
  
  public static int string8 = 2131099931;
  
  public static int string9 = 2131099950;
}
