/*
 * Declares two Retrofit POST endpoints, login and signup, each sending its credentials object as
 * the request body and returning an RxJava Observable of TokenResponse.
 */
package us.cyvinia.ucsmobile.rest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

import us.cyvinia.ucsmobile.model.account.AuthCredentials;
import us.cyvinia.ucsmobile.model.dto.RegistrationCredentialsDto;

public interface AuthApi {

    @POST("auth/login/")
    Observable<TokenResponse> login(@Body AuthCredentials authCredentials);

    @POST("auth/signup")
    Observable<TokenResponse> signup(@Body RegistrationCredentialsDto registrationCredentials);

}
