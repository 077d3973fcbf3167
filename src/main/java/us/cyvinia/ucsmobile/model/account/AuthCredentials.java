package us.cyvinia.ucsmobile.model.account;

/**
 * The login request body: the field names are its JSON keys.
 */
public class AuthCredentials {
  private String email;
  private String password;

  public AuthCredentials(String email, String password) {
    this.email = email;
    this.password = password;
  }

  public String getEmail() {
    return email;
  }
}
