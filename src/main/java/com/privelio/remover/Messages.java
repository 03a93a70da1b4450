package com.privelio.remover;

/**
 * Mutable static ints, not constants, so they cannot be case labels. Suffix numbering is unsorted.
 */
public abstract class Messages {
  /**
   * message9 through message34 all hold lower values than message1, and message8 is the largest.
   */
  public static int message1 = 2131624113;
  
  public static int message10 = 2131623967;
  
  public static int message11 = 2131623969;
  
  public static int message12 = 2131623970;
  
  public static int message13 = 2131623971;
  
  public static int message14 = 2131623975;
  
  public static int message15 = 2131623976;
  
  public static int message16 = 2131623980;
  
  public static int message17 = 2131624003;
  
  public static int message18 = 2131624004;
  
  public static int message19 = 2131624006;
  
  public static int message2 = 2131624124;
  
  public static int message20 = 2131624015;
  
  public static int message21 = 2131624017;
  
  public static int message22 = 2131624018;
  
  public static int message23 = 2131624019;
  
  public static int message24 = 2131624020;
  
  public static int message25 = 2131624027;
  
  public static int message26 = 2131624029;
  
  public static int message27 = 2131624030;
  
  public static int message28 = 2131624085;
  
  public static int message29 = 2131624086;
  
  public static int message3 = 2131624125;
  
  public static int message30 = 2131624088;
  
  public static int message31 = 2131624100;
  
  public static int message32 = 2131624103;
  
  public static int message33 = 2131624109;
  
  public static int message34 = 2131624112;
  
  public static int message4 = 2131624131;
  
  public static int message5 = 2131624133;
  
  public static int message6 = 2131624135;
  
  public static int message7 = 2131624138;
  
  public static int message8 = 2131624293;
  
  public static int message9 = 2131623965;
}
