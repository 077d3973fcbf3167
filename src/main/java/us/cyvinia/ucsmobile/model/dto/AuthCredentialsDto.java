/*
 * Declares an empty class with no fields or methods.
 */
package us.cyvinia.ucsmobile.model.dto;

public class AuthCredentialsDto {
}
