/*
 * Checked exception declaring nothing beyond what Exception itself provides.
 */
package us.cyvinia.ucsmobile.model.account;

public class RegistrationException extends Exception {
}
