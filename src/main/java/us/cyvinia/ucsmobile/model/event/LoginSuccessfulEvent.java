package us.cyvinia.ucsmobile.model.event;

import us.cyvinia.ucsmobile.model.account.Account;

/**
 * Sent on the bus once a login has succeeded.
 */
public class LoginSuccessfulEvent {
  private final Account account;

  public LoginSuccessfulEvent(Account account) {
    this.account = account;
  }
}
