/*
 * Immutable set of sign-up form values; DefaultAccountManager maps it to a request body for signup
 * and reuses its email and password for the follow-up login.
 */
package us.cyvinia.ucsmobile.model.account;

public class RegistrationCredentials {

  private String email;
  private String fullname;
  private String password;
  private String company;
  private Role role;
  private String state;
  /**
   * Opt-in flag stored as given; the constructor applies no defaults or validation to any field.
   */
  private boolean allowNews;

  public RegistrationCredentials(String email, String fullname, String password, String company, Role role,
      String state, boolean allowNews) {
    this.email = email;
    this.fullname = fullname;
    this.password = password;
    this.company = company;
    this.role = role;
    this.state = state;
    this.allowNews = allowNews;
  }

  public String getEmail() {
    return email;
  }

  public String getFullname() {
    return fullname;
  }

  public String getPassword() {
    return password;
  }

  public String getCompany() {
    return company;
  }

  public Role getRole() {
    return role;
  }

  public String getState() {
    return state;
  }

  public boolean isAllowNews() {
    return allowNews;
  }
}
