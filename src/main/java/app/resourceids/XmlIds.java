/*
 * Holds 16 xml resource ids as static, non-final ints, declared in name order.
 */
package app.resourceids;

public abstract class XmlIds {
  public static int xml1 = 2131689799;
  
  public static int xml10 = 2131690133;
  
  public static int xml11 = 2131690143;
  
  public static int xml12 = 2131690144;
  
  public static int xml13 = 2131690151;
  
  public static int xml14 = 2131690152;
  
  public static int xml15 = 2131690203;
  
  public static int xml16 = 2131690208;
  
  public static int xml2 = 2131690023;
  
  public static int xml3 = 2131690090;
  
  public static int xml4 = 2131690092;
  
  public static int xml5 = 2131690097;
  
  public static int xml6 = 2131690098;
  
  public static int xml7 = 2131690111;
  
  public static int xml8 = 2131690119;
  
  /**
   * xml9 holds a larger value than xml10, the one place where suffix order and value order
   * disagree.
   */
  public static int xml9 = 2131690137;
}
