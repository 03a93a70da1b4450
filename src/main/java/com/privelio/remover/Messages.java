/*
 * Holds 34 numbered message ids as fixed literals and named string ids copied from R.string when
 * the class first loads. The numbered fields are mutable statics set once from literals; the named
 * ones take R's values at initialization, so they follow R when resources are regenerated.
 */
package com.privelio.remover;

public abstract class Messages {
  /**
   * message1 is exactly one above message34. Read from message9 up to message34 and then message1
   * to message8, the values only rise, with message9 the smallest and message8 the largest.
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

  /**
   * Named strings, bound to the generated R.
   */
  public static int app_name = R.string.app_name;

  public static int default_title = R.string.default_title;

  public static int permission_required = R.string.permission_required;

  public static int scan_title = R.string.scan_title;

  public static int scan_similar_title = R.string.scan_similar_title;

  public static int scan_completed = R.string.scan_completed;

  public static int nothing_found = R.string.nothing_found;

  public static int similar_result_label = R.string.similar_result_label;

  public static int duplicate_photos = R.string.duplicate_photos;

  public static int similar_photos = R.string.similar_photos;

  public static int files_deleted = R.string.files_deleted;

  public static int noneSelected = R.string.noneSelected;

  public static int delete_title = R.string.delete_title;

  public static int delete_selected_message = R.string.delete_selected_message;

  public static int delete_file_message = R.string.delete_file_message;

  public static int delete = R.string.delete;

  public static int cancel = R.string.cancel;

  public static int yes = R.string.yes;

  public static int phone_info = R.string.phone_info;

  public static int health_good = R.string.health_good;

  public static int health_overheat = R.string.health_overheat;

  public static int health_dead = R.string.health_dead;

  public static int health_cold = R.string.health_cold;

  public static int unplugged = R.string.unplugged;

  public static int plugged_usb = R.string.plugged_usb;

  public static int plugged_ac = R.string.plugged_ac;

  public static int share_message = R.string.share_message;

  public static int share_chooser_title = R.string.share_chooser_title;

  public static int privacy_title = R.string.privacy_title;

  public static int shareFailed = R.string.shareFailed;

  public static int storeUnavailable = R.string.storeUnavailable;

  /**
   * jpg, jpeg, png, bmp and gif hold string resource ids like the other fields, not the text
   * itself; the text comes from the resources.
   */
  public static int jpg = R.string.jpg;

  public static int jpeg = R.string.jpeg;

  public static int png = R.string.png;

  public static int bmp = R.string.bmp;

  public static int gif = R.string.gif;
}
