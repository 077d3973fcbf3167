/*
 * Checked exception with no fields or constructors beyond the default one.
 */
package us.cyvinia.ucsmobile.model.account;

public class LoginException extends Exception {
}
