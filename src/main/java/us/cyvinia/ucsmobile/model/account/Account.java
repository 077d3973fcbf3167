package us.cyvinia.ucsmobile.model.account;

/**
 * The logged-in account, kept by Gson under the LOGGED_ACCOUNT_KEY preference.
 */
public class Account {
  private String username;
  private String email;
  private String token;

  public Account(String username, String email, String token) {
    this.username = username;
    this.email = email;
    this.token = token;
  }
}
