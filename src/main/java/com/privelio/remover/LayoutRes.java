/*
 * Holds fifteen layout ids as fixed literals and three copied from R.layout. DataBinderMapperImpl
 * reads eleven of the literals into its lookup map during its own class initialization, so a later
 * change to one of them doesn't affect binding.
 */
package com.privelio.remover;

public abstract class LayoutRes {
  public static int actiGui = 2131427356;
  
  public static int detailA = 2131427376;
  
  public static int foundA = 2131427379;
  
  /**
   * layoutC, layoutD, layoutF and layoutN are not among the keys DataBinderMapperImpl registers,
   * so binding lookups with them return null.
   */
  public static int layoutC = 2131427377;
  
  public static int layoutD = 2131427378;
  
  public static int layoutF = 2131427380;
  
  public static int layoutN = 2131427456;
  
  public static int mainA = 2131427381;
  
  public static int phoneA = 2131427431;
  
  public static int privacyA = 2131427432;
  
  public static int scanningA = 2131427433;
  
  public static int settingsA = 2131427437;
  
  public static int splashA = 2131427438;
  
  public static int successA = 2131427440;
  
  public static int titleV = 2131427457;

  /**
   * Named layouts with no numbered field, bound to the generated R.
   */
  public static int dialog_rate = R.layout.dialog_rate;

  public static int item_group = R.layout.item_group;

  public static int item_photo = R.layout.item_photo;
}
