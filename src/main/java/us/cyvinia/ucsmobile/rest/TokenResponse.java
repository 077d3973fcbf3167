package us.cyvinia.ucsmobile.rest;

/**
 * The account server's answer to login and signup.
 */
public class TokenResponse {
  private String token;

  public String getToken() {
    return token;
  }
}
