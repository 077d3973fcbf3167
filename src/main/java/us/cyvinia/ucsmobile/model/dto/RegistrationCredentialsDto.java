/*
 * Carries sign-up form data for Gson serialization. @SerializedName maps the name, company, role,
 * state and newsletter fields to snake_case keys. Email, password1 and password2 keep their field
 * names as keys. The object is mutable: every field has a setter and none of them validates its
 * input.
 */
package us.cyvinia.ucsmobile.model.dto;

import com.google.gson.annotations.SerializedName;

public class RegistrationCredentialsDto {

    private String email;
    @SerializedName("first_last_name")
    private String firstLastName;
    private String password1;
    private String password2;
    @SerializedName("company_name")
    private String company;
    @SerializedName("company_role")
    private int role;
    @SerializedName("company_state")
    private String state;
    @SerializedName("allow_newsletter")
    private boolean allowNews;

    public RegistrationCredentialsDto(String email, String firstLastName, String password1, String company, int role, String state, boolean allowNews) {
        this.email = email;
        this.firstLastName = firstLastName;
        this.password1 = password1;
        // password2 is filled from password1, so the object carries two identical passwords unless
        // setPassword2 changes one later.
        this.password2 = password1;
        this.company = company;
        this.role = role;
        this.state = state;
        this.allowNews = allowNews;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstLastName() {
        return firstLastName;
    }

    public String getPassword1() {
        return password1;
    }

    public String getPassword2() {
        return password2;
    }

    public String getCompany() {
        return company;
    }

    public int getRole() {
        return role;
    }

    public String getState() {
        return state;
    }

    public boolean isAllowNews() {
        return allowNews;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstLastName(String firstLastName) {
        this.firstLastName = firstLastName;
    }

    /**
     * Changing password1 here does not update password2, so the two can diverge after
     * construction.
     */
    public void setPassword1(String password1) {
        this.password1 = password1;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setAllowNews(boolean allowNews) {
        this.allowNews = allowNews;
    }

}
