/*
 * Holds 47 numbered view ids as fixed literals, then named ids copied from R.id when the class
 * initializes. The numbered fields are mutable statics that no generated table updates, so a write
 * anywhere changes what later readers see. The named fields keep whatever R held at
 * initialization.
 */
package com.privelio.remover;

public abstract class IdRes {
  /**
   * id1 through id20 are consecutive values that directly follow id47, so id45 to id47 and id1 to
   * id20 form one unbroken run of 23.
   */
  public static int id1 = 2131231184;
  
  public static int id10 = 2131231193;
  
  public static int id11 = 2131231194;
  
  public static int id12 = 2131231195;
  
  public static int id13 = 2131231196;
  
  public static int id14 = 2131231197;
  
  public static int id15 = 2131231198;
  
  public static int id16 = 2131231199;
  
  public static int id17 = 2131231200;
  
  public static int id18 = 2131231201;
  
  public static int id19 = 2131231202;
  
  public static int id2 = 2131231185;
  
  public static int id20 = 2131231203;
  
  /**
   * id21 breaks that run: it lies 18 above id20 and is larger than every other numbered id.
   */
  public static int id21 = 2131231221;
  
  /**
   * From here, id22 through id47 rise with their suffix.
   */
  public static int id22 = 2131230823;
  
  public static int id23 = 2131230825;
  
  public static int id24 = 2131230857;
  
  public static int id25 = 2131230904;
  
  public static int id26 = 2131230929;
  
  public static int id27 = 2131230930;
  
  public static int id28 = 2131230931;
  
  public static int id29 = 2131230932;
  
  public static int id3 = 2131231186;
  
  public static int id30 = 2131230933;
  
  public static int id31 = 2131230934;
  
  public static int id32 = 2131230935;
  
  public static int id33 = 2131230936;
  
  public static int id34 = 2131230937;
  
  public static int id35 = 2131230959;
  
  public static int id36 = 2131230960;
  
  public static int id37 = 2131230961;
  
  public static int id38 = 2131230962;
  
  public static int id39 = 2131230963;
  
  public static int id4 = 2131231187;
  
  public static int id40 = 2131230964;
  
  public static int id41 = 2131230965;
  
  public static int id42 = 2131230967;
  
  public static int id43 = 2131231048;
  
  public static int id44 = 2131231068;
  
  public static int id45 = 2131231181;
  
  public static int id46 = 2131231182;
  
  public static int id47 = 2131231183;
  
  public static int id5 = 2131231188;
  
  public static int id6 = 2131231189;
  
  public static int id7 = 2131231190;
  
  public static int id8 = 2131231191;
  
  public static int id9 = 2131231192;

  /**
   * Named ids, bound to the generated R.
   */
  public static int actionButton = R.id.actionButton;

  public static int adContainer = R.id.adContainer;

  public static int androidVersion = R.id.androidVersion;

  public static int batteryHealth = R.id.batteryHealth;

  public static int batteryLevel = R.id.batteryLevel;

  public static int batteryPlugged = R.id.batteryPlugged;

  public static int batteryTechnology = R.id.batteryTechnology;

  public static int batteryTemperature = R.id.batteryTemperature;

  public static int batteryVoltage = R.id.batteryVoltage;

  public static int captionView = R.id.captionView;

  public static int deviceModel = R.id.deviceModel;

  public static int fileName = R.id.fileName;

  public static int filePath = R.id.filePath;

  public static int fileSize = R.id.fileSize;

  public static int iconView = R.id.iconView;

  public static int messageText = R.id.messageText;

  public static int nameView = R.id.nameView;

  public static int pathText = R.id.pathText;

  public static int progressView = R.id.progressView;

  public static int ramPercent = R.id.ramPercent;

  public static int recyclerView = R.id.recyclerView;

  public static int resultLabel = R.id.resultLabel;

  public static int resultLayout = R.id.resultLayout;

  public static int scanningIcon = R.id.scanningIcon;

  public static int statusText = R.id.statusText;

  public static int storagePercent = R.id.storagePercent;

  public static int storageText = R.id.storageText;

  public static int successIcon = R.id.successIcon;

  public static int summaryText = R.id.summaryText;

  public static int thumbnail = R.id.thumbnail;

  public static int toolbar = R.id.toolbar;

  public static int toolbarLayout = R.id.toolbarLayout;

  public static int webView = R.id.webView;

  public static int feedback_button = R.id.feedback_button;

  public static int rate_button = R.id.rate_button;

  public static int close_button = R.id.close_button;

  public static int groupNumber = R.id.groupNumber;

  public static int photoThumb = R.id.photoThumb;

  public static int photoName = R.id.photoName;

  public static int photoSize = R.id.photoSize;

  public static int photoCheck = R.id.photoCheck;
}
