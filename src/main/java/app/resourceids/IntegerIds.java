/*
 * Holds one integer resource id as a static, non-final int.
 */
package app.resourceids;

public abstract class IntegerIds {
  public static int integer1 = 2131296272;
}
