/*
 * Talks to the auth REST API through Retrofit and keeps the signed-in account in a field. Login
 * maps the server's token response into an Account, stores it as current and emits it.
 * Registration signs up first and then chains a login with the same email and password.
 * isUserAuthenticated only checks whether that field is set.
 */
package us.cyvinia.ucsmobile.model.account;

import android.util.Log;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.functions.Func1;

import us.cyvinia.ucsmobile.BuildConfig;
import us.cyvinia.ucsmobile.rest.AuthApi;
import us.cyvinia.ucsmobile.rest.TokenResponse;
import us.cyvinia.ucsmobile.utils.DroidMapper;

public class DefaultAccountManager implements AccountManager {

  private Account currentAccount;
  private Retrofit mRetrofit;

  public DefaultAccountManager() {
    mRetrofit = new Retrofit.Builder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(System.getProperty("ucs.api.url", BuildConfig.API_URL))
        .build();
  }

  @Override public boolean isUserAuthenticated() {
    return currentAccount != null;
  }

  @Override public Account getCurrentAccount() {
    return currentAccount;
  }

  @Override public void setCurrentAccount(Account currentAccount) {
    this.currentAccount = currentAccount;
  }

  @Override public Observable<Account> doLogin(final AuthCredentials credentials) {
    return mRetrofit.create(AuthApi.class)
        .login(credentials)
        .flatMap(new Func1<TokenResponse, Observable<Account>>() {
          @Override public Observable<Account> call(TokenResponse tokenResponse) {
            Log.d("DefaultAccountManager", "Login completed");
            // The email fills both of Account's first two arguments, and this assignment runs on
            // whatever thread emits the response.
            currentAccount =
                new Account(credentials.getEmail(), credentials.getEmail(), tokenResponse.getToken());
            return Observable.just(currentAccount);
          }
        });
  }

  @Override public Observable<Account> doRegistration(final RegistrationCredentials credentials) {
    return mRetrofit.create(AuthApi.class)
        .signup(DroidMapper.mappedRegCredDto(credentials))
        .flatMap(new Func1<TokenResponse, Observable<Account>>() {
          @Override public Observable<Account> call(TokenResponse tokenResponse) {
            Log.d("DefaultAccountManager", "Registration completed");
            // The Observable returned is the login's, so subscribers get the logged-in Account, or
            // the error from either signup or login.
            return doLogin(new AuthCredentials(credentials.getEmail(), credentials.getPassword()));
          }
        });
  }
}
