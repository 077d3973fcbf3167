/*
 * Declares one public integer constant, _all, fixed at zero.
 */
package us.cyvinia.ucsmobile;

public class BR {
  public static final int _all = 0;
}
