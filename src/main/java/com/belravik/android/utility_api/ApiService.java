/*
 * Declares the server's REST calls for Retrofit, which generates the implementation. Every method
 * returns an RxJava 1 Observable that runs its request on subscription and emits the parsed
 * BaseResponse wrapper. Every method sends Accept: application/json. Each argument goes into the
 * URL query, a form or JSON body, a multipart part or the path, depending on its annotation.
 * RxUtils supplies transformers that move these observables off the main thread and turn server
 * error bodies into ApiErrorInterface callbacks.
 */
package com.belravik.android.utility_api;

import com.belravik.android.data.ApiToken;
import com.belravik.android.data.Attachment;
import com.belravik.android.data.BaseResponse;
import com.belravik.android.data.Car;
import com.belravik.android.data.CarTierPrice;
import com.belravik.android.data.ChangePinRecommendationResponse;
import com.belravik.android.data.Client;
import com.belravik.android.data.Contacts;
import com.belravik.android.data.HomeZone;
import com.belravik.android.data.Message;
import com.belravik.android.data.Meta;
import com.belravik.android.data.PaidInfo;
import com.belravik.android.data.PayUrl;
import com.belravik.android.data.PaymentMethod;
import com.belravik.android.data.PetrolStation;
import com.belravik.android.data.Region;
import com.belravik.android.data.Rules;
import com.belravik.android.data.Trip;
import com.belravik.android.data.UserInfo;
import com.belravik.android.data.UserSettings;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Интерфейс с описанием запросов к API сервера
 */

public interface ApiService {
    /**
     * Sends a caller-built Gson JsonObject as the JSON body, so this interface does not fix its
     * keys. If the server answers with error type second_factor_required, applyHTTPErrorCheck
     * calls secondFactorRequired.
     */
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @POST(ApiConstants.API_OAUTH_TOKEN)
    Observable<BaseResponse<ApiToken>> authorization(@Body JsonObject body);

    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @FormUrlEncoded
    @POST(ApiConstants.API_OAUTH_SECOND_FACTOR)
    Observable<BaseResponse<ApiToken>> secondFactorAuth(@Field(ApiConstants.FIELD_OAUTH_CODE) String code);


    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @GET(ApiConstants.API_USER)
    Observable<BaseResponse<UserInfo>> getUserInfo();

    /**
     * The imei argument goes out under the query name device_id.
     */
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @GET(ApiConstants.API_CLIENT)
    Observable<BaseResponse<Client>> getClientByIMEI(@Query(ApiConstants.FIELD_OAUTH_IMEI) String imei);

    /**
     * This and the next three car commands take no arguments. With the raw BaseResponse type, Gson
     * has no type argument for the payload, so the payload is not mapped to a model class.
     */
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @PATCH(ApiConstants.API_CAR_OPEN)
    Observable<BaseResponse> openCar();

    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @PATCH(ApiConstants.API_CAR_CLOSE)
    Observable<BaseResponse> closeCar();

    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @PATCH(ApiConstants.API_CAR_ALARM_LIGHT_BLINK)
    Observable<BaseResponse> alarmLightBlink();

    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @PATCH(ApiConstants.API_CAR_KLAXON_BEEP)
    Observable<BaseResponse> klaxonBeep();

    /**
     * For example, getRents(false, 20, 40) requests rents?active=false&limit=20&offset=40.
     */
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @GET(ApiConstants.API_RENTS)
    Observable<BaseResponse<ArrayList<Trip>>> getRents(@Query(ApiConstants.FIELD_RENTS_ACTIVE) boolean active, @Query(ApiConstants.FIELD_LIMIT) int limit, @Query(ApiConstants.FIELD_OFFSET) int offset);

    /**
     * The car id fills the path and the pin goes in the form body, e.g. rentCar(7, "1234") posts
     * pin=1234 to cars/7/book.
     */
    @FormUrlEncoded
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @POST(ApiConstants.API_RENT_CAR)
    Observable<BaseResponse<Trip>> rentCar(@Path(ApiConstants.FIELD_ID) int carID, @Field(ApiConstants.FIELD_OAUTH_PIN) String pin);

    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @POST(ApiConstants.API_SEND_CODE_TO_PHONE)
    Observable<BaseResponse<Meta>> sendCodeToPhone();

    /**
     * Path-based like cancelRent: the rent id, not a car id, fills {id}.
     */
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @POST(ApiConstants.API_RENT_COMPLETE)
    Observable<BaseResponse<Trip>> completeRent(@Path(ApiConstants.FIELD_ID) int rentID);

    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @PATCH(ApiConstants.API_LOCK_CARD)
    Observable<BaseResponse<Meta>> lockCard();

    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @PATCH(ApiConstants.API_UNLOCK_CARD)
    Observable<BaseResponse<Meta>> unlockCard();

    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @GET(ApiConstants.API_PAYMENT_METHODS)
    Observable<BaseResponse<ArrayList<PaymentMethod>>> getPaymentMethods();

    /**
     * A PATCH whose values are all in the query string, with no body fields.
     */
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @PATCH(ApiConstants.API_PAYMENT_METHOD)
    Observable<BaseResponse<Meta>> changePaymentMethod(@Query(ApiConstants.FIELD_ID) String idPayment, @Query(ApiConstants.FIELD_KIND) String paymentKind);

    /**
     * Same endpoint as payCard, told apart only by the query parameters. Both return a PayUrl
     * payload.
     */
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @POST(ApiConstants.API_CREDIT_CARDS)
    Observable<BaseResponse<PayUrl>> bindCard(@Query("bind_card") boolean bind_card);

    /**
     * For example, payCard("x", 50000, true) posts to
     * credit_cards?name=x&amount=50000&bind_card=true.
     */
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @POST(ApiConstants.API_CREDIT_CARDS)
    Observable<BaseResponse<PayUrl>> payCard(@Query("name") String name, @Query(ApiConstants.FIELD_AMOUNT) int amount, @Query("bind_card") boolean bind_card);

    /**
     * The amount goes out exactly as the int given, with no fraction, so any unit conversion
     * happens in the caller.
     */
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @PATCH(ApiConstants.API_BALANCE)
    Observable<BaseResponse<PaidInfo>> addFunds(@Query(ApiConstants.FIELD_AMOUNT) int amountInKopecks);

    /**
     * Retrofit turns doubles into text with String.valueOf, so 55.75 is sent as latitude=55.75.
     */
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @GET(ApiConstants.API_CARS)
    Observable<BaseResponse<ArrayList<Car>>> getCarsByLocation(@Query(ApiConstants.FIELD_LATITUDE) double latitude, @Query(ApiConstants.FIELD_LONGITUDE) double longitude, @Query(ApiConstants.FIELD_LIMIT) int limit);

    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @GET(ApiConstants.API_GET_CAR)
    Observable<BaseResponse<Car>> getCarById(@Path(ApiConstants.FIELD_ID) int id);

    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @POST(ApiConstants.API_DEVICES)
    Observable<BaseResponse<Meta>> sendPushID(@Query(ApiConstants.FIELD_UID) String uid, @Query(ApiConstants.FIELD_OS) String os, @Query(ApiConstants.FIELD_OS_VERSION) String osVersion, @Query(ApiConstants.FIELD_KIND) String androidKind, @Query(ApiConstants.FIELD_MODEL) String deviceModel, @Query(ApiConstants.FIELD_PUSH_TOKEN) String firebaseToken);

    /**
     * The free-text comment is URL-encoded into the query rather than sent in a body. A null
     * comment is omitted.
     */
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @PATCH(ApiConstants.API_CAR_CONDITION)
    Observable<BaseResponse<Meta>> sendCarCondition(@Query(ApiConstants.FIELD_HOOD_CLEANNESS) int hoodCleannessLevel, @Query(ApiConstants.FIELD_SALOON_CLEANNESS) int saloonCleannessLevel, @Query(ApiConstants.FIELD_SALOON_COMMENT) String saloonComment);

    /**
     * DELETE on the same path used for login, with the token passed as a query value.
     */
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @DELETE(ApiConstants.API_OAUTH_TOKEN)
    Observable<BaseResponse<Meta>> logout(@Query(ApiConstants.FIELD_ACCESS_TOKEN) String accessToken);


    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @POST(ApiConstants.API_RENT_CANCEL)
    Observable<BaseResponse<Trip>> cancelRent(@Path(ApiConstants.FIELD_ID) int rentID);

    /**
     * Only a Meta payload is declared, so any other data in the response is not exposed.
     */
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @GET(ApiConstants.API_REFUELING)
    Observable<BaseResponse<Meta>> getRefueling();

    /**
     * Same latitude, longitude and limit query shape as getCarsByLocation, as is getPetrolStations
     * below.
     */
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @GET(ApiConstants.API_HOME_ZONES)
    Observable<BaseResponse<ArrayList<HomeZone>>> getHomeZones(@Query(ApiConstants.FIELD_LATITUDE) double latitude, @Query(ApiConstants.FIELD_LONGITUDE) double longitude, @Query(ApiConstants.FIELD_LIMIT) int limit);

    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @GET(ApiConstants.API_PETROL_STATIONS)
    Observable<BaseResponse<ArrayList<PetrolStation>>> getPetrolStations(@Query(ApiConstants.FIELD_LATITUDE) double latitude, @Query(ApiConstants.FIELD_LONGITUDE) double longitude, @Query(ApiConstants.FIELD_LIMIT) int limit);

    /**
     * Paged like getRents, with limit as the page size and offset as the number of items to skip.
     */
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @GET(ApiConstants.API_MESSAGES)
    Observable<BaseResponse<ArrayList<Message>>> getMessages(@Query(ApiConstants.FIELD_LIMIT) int limit, @Query(ApiConstants.FIELD_OFFSET) int offset);

    /**
     * The three fields form a url-encoded body: topic, content and kind.
     */
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @FormUrlEncoded
    @POST(ApiConstants.API_MESSAGES)
    Observable<BaseResponse<Message>> sendMessage(@Field(ApiConstants.FIELD_TOPIC) String topic, @Field(ApiConstants.FIELD_CONTENT) String messageBody, @Field(ApiConstants.FIELD_KIND) String messageKind);

    /**
     * Reports the position through a GET, with the device id and coordinates in the query.
     */
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @GET(ApiConstants.API_TRACK_ITEMS)
    Observable<BaseResponse<Meta>> sendGPS(@Query(ApiConstants.FIELD_DEVICE_ID) String deviceID, @Query(ApiConstants.FIELD_LATITUDE) double latitude, @Query(ApiConstants.FIELD_LONGITUDE) double longitude);

    @Multipart
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @POST(ApiConstants.API_MESSAGE_ATTACH_FILE)
    Observable<BaseResponse<Attachment>> attachFileToMessage(@Part MultipartBody.Part file);

    /**
     * Overload that attaches the file to an existing message, whose id fills
     * messages/{id}/attachments.
     */
    @Multipart
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @POST(ApiConstants.API_MESSAGE_ATTACH_FILE_TO_MESSAGE)
    Observable<BaseResponse<Attachment>> attachFileToMessage(@Path(ApiConstants.FIELD_ID) int messageId, @Part MultipartBody.Part file);

    /**
     * sendSettings and changeCarPriceTierKind both PATCH the settings path with different query
     * parameters. Only the latter declares a UserSettings payload.
     */
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @PATCH(ApiConstants.API_SETTINGS)
    Observable<BaseResponse<Meta>> sendSettings(@Query(ApiConstants.FIELD_USE_BONUS) boolean useBonus);

    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @GET(ApiConstants.API_SETTINGS)
    Observable<BaseResponse<UserSettings>> getUserSettings();

    /**
     * The message id fills the path, e.g. 15 gives messages/15/mark_as_read.
     */
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @PATCH(ApiConstants.API_MESSAGE_READED)
    Observable<BaseResponse<Meta>> messageReaded(@Path(ApiConstants.FIELD_ID) int messageID);

    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @GET(ApiConstants.API_RULES)
    Observable<BaseResponse<Rules>> getRulesText();

    /**
     * Same rules path as getRulesText, but PATCH, with the accepted version as the query, e.g.
     * version=3.
     */
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @PATCH(ApiConstants.API_RULES)
    Observable<BaseResponse<Meta>> applyRules(@Query(ApiConstants.FIELD_VERSION) int versionApplied);

    /**
     * The email is sent in the query string of a PATCH.
     */
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @PATCH(ApiConstants.API_RESET_PASSWORD)
    Observable<BaseResponse<Meta>> resetPassword(@Query(ApiConstants.FIELD_OAUTH_EMAIL) String email);

    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @GET(ApiConstants.API_CAR_TIER_PRICE)
    Observable<BaseResponse<ArrayList<CarTierPrice>>> getCarTierPrices();

    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @PATCH(ApiConstants.API_SETTINGS)
    Observable<BaseResponse<UserSettings>> changeCarPriceTierKind(@Query(ApiConstants.FIELD_CAR_PRICE_TIER_KIND) String carPriceTierKind);

    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @GET(ApiConstants.API_CONTACTS)
    Observable<BaseResponse<Contacts>> getContacts();

    /**
     * Returns a UserInfo payload, so the updated region can be read from the response without
     * calling getUserInfo.
     */
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @PATCH(ApiConstants.API_CURRENT_REGION)
    Observable<BaseResponse<UserInfo>> setCurrentRegion(@Query(ApiConstants.FIELD_CURRENT_REGION_ID) int currentRegionID);

    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @GET(ApiConstants.API_REGIONS)
    Observable<BaseResponse<ArrayList<Region>>> getRegions();

    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @GET(ApiConstants.API_CHANGE_PIN_RECOMMENDATION)
    Observable<BaseResponse<ChangePinRecommendationResponse>> getChangePinRecommendation();

    /**
     * Both the new pin and the verification code are sent in the URL query.
     */
    @Headers(ApiConstants.ACCEPT_APPLICATION_JSON)
    @PATCH(ApiConstants.API_SET_PIN)
    Observable<BaseResponse<Meta>> setNewPin(@Query(ApiConstants.FIELD_OAUTH_PIN) String pin, @Query(ApiConstants.FIELD_OAUTH_CODE) String verificationCode);
}
