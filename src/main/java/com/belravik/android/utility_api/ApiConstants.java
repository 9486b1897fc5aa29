/*
 * Holds the compile-time constants that the Retrofit interface ApiService needs in its
 * annotations. These are request parameter names, relative endpoint paths and the Accept header,
 * plus the error-type strings that RxUtils compares with the server's error metadata. They must be
 * static final literals, because annotation values must be constant expressions. Paths containing
 * {id} are completed by a method argument annotated @Path(FIELD_ID). The ints are page and list
 * sizes that callers pass as limit values.
 */
package com.belravik.android.utility_api;

public class ApiConstants {
    public static final String FIELD_MEDIA_CLIENT = "media_client";
    public static final String FIELD_CLIENT_ID = "client_id";
    public static final String FIELD_CLIENT_VERSION = "client_version";
    /**
     * Unlike the FIELD_ names around it, this is a value to send, not a parameter name.
     */
    public static final String VALUE_CLIENT_ID = "cs-android";

    public static final String FIELD_VERSION = "version";
    public static final String FIELD_HOOD_CLEANNESS = "hood_cleanness";
    public static final String FIELD_SALOON_CLEANNESS = "saloon_cleanness";
    public static final String FIELD_SALOON_COMMENT = "saloon_comment";
    public static final String FIELD_KIND = "kind";
    public static final String FIELD_OS = "os";
    public static final String FIELD_OS_VERSION = "os_version";
    public static final String FIELD_PUSH_TOKEN = "push_token";
    public static final String FIELD_ANDROID = "android";

    /**
     * ApiService takes limit and offset as plain ints, so with a page size of 20 the third page is
     * limit 20, offset 40.
     */
    public static final int MAP_LIST_CAR_COUNT = 20;
    public static final int TRIP_PER_PAGE = 20;
    public static final int MESSAGE_PER_PAGE = 20;

    public static final String FIELD_OAUTH_EMAIL = "email";
    public static final String FIELD_OAUTH_PASSWORD = "password";
    /**
     * FIELD_OAUTH_IMEI, FIELD_OAUTH_DEVICE_ID and FIELD_DEVICE_ID all hold "device_id". Changing
     * one affects only the requests that reference that constant, for example getClientByIMEI for
     * the IMEI constant and sendGPS for FIELD_DEVICE_ID.
     */
    public static final String FIELD_OAUTH_IMEI = "device_id";
    public static final String FIELD_OAUTH_DEVICE_ID = "device_id";
    public static final String FIELD_OAUTH_PIN = "pin";
    public static final String FIELD_OAUTH_CODE = "code";
    public static final String FIELD_OAUTH_PHONE = "phone";

    public static final String FIELD_ID = "id";
    public static final String FIELD_OFFSET = "offset";
    public static final String FIELD_LIMIT = "limit";
    public static final String FIELD_RENTS_ACTIVE = "active";
    public static final String FIELD_LATITUDE = "latitude";
    public static final String FIELD_LONGITUDE = "longitude";
    public static final String FIELD_DEVICE_ID = "device_id";
    public static final String FIELD_MODEL = "model";
    public static final String FIELD_USE_BONUS = "use_bonus";
    public static final String FIELD_UID = "uid";
    public static final String FIELD_TOPIC = "topic";
    public static final String FIELD_CONTENT = "content";
    public static final String FIELD_AMOUNT = "amount";
    public static final String FIELD_CURRENT_REGION_ID = "current_region_id";
    public static final String FIELD_CAR_PRICE_TIER_KIND = "car_price_tier_kind";

    public static final String MULTIPART_FORM_DATA = "multipart/form-data";


    /**
     * Paths have no leading slash, so Retrofit resolves them relative to the base URL, keeping any
     * path it contains. oauth/token serves both login (POST) and logout (DELETE).
     */
    public static final String API_OAUTH_TOKEN = "oauth/token";
    public static final String API_OAUTH_SECOND_FACTOR = "oauth/second_factor";
    public static final String API_CAR = "car";
    public static final String API_CAR_OPEN = "car/open";
    public static final String API_USER = "user";
    public static final String API_CAR_CLOSE = "car/close";
    public static final String API_CAR_ALARM_LIGHT_BLINK = "car/alarm_light_blink";
    public static final String API_CAR_KLAXON_BEEP = "car/klaxon_beep";
    public static final String API_RENTS = "rents";
    public static final String API_SEND_CODE_TO_PHONE = "codes";
    public static final String API_RENT_COMPLETE = "rents/{id}/complete";
    public static final String API_RENT_CAR = "cars/{id}/book";
    public static final String API_LOCK_CARD = "user/rfid_card/disable";
    public static final String API_UNLOCK_CARD = "user/rfid_card/enable";
    public static final String API_PAYMENT_METHODS = "payment_methods";
    /**
     * Shared by bindCard and payCard, which differ only in their query parameters.
     */
    public static final String API_CREDIT_CARDS = "credit_cards";
    public static final String API_PAYMENT_METHOD = "payment_method";
    public static final String API_DEVICES = "devices";
    public static final String API_CARS = "cars";
    public static final String API_GET_CAR = "cars/{id}";
    public static final String API_CLIENT = "client";
    public static final String API_BALANCE = "balance";
    public static final String API_CAR_CONDITION = "car/condition";
    public static final String API_RENT_CANCEL = "rents/{id}/cancel";
    public static final String API_REFUELING = "refueling";
    public static final String API_PETROL_STATIONS = "petrol_stations";
    public static final String API_HOME_ZONES = "home_zones";
    public static final String API_MESSAGES = "messages";
    public static final String API_TRACK_ITEMS = "track_items";
    /**
     * Used by one GET and two PATCH methods that send different query parameters.
     */
    public static final String API_SETTINGS = "settings";
    public static final String API_MESSAGE_ATTACH_FILE = "messages/attachments";
    public static final String API_MESSAGE_ATTACH_FILE_TO_MESSAGE = "messages/{id}/attachments";
    public static final String API_MESSAGE_READED = "messages/{id}/mark_as_read";
    public static final String API_RULES = "rules";
    public static final String API_RESET_PASSWORD = "users/reset_password";
    public static final String API_CAR_TIER_PRICE = "car_price_tier_kinds";
    public static final String API_CURRENT_REGION = "current_region";
    public static final String API_REGIONS = "regions";
    public static final String API_CONTACTS = "contacts";
    public static final String API_CHANGE_PIN_RECOMMENDATION = "change_pin_recommendation";
    public static final String API_SET_PIN = "user/pin";

    public static final String ACCEPT_APPLICATION_JSON = "Accept: application/json";
    /**
     * RxUtils compares these error types case-insensitively with the type of the first error in
     * the response meta.
     */
    public static final String SECOND_FACTOR_REQUIRED = "second_factor_required";
    public static final String RULES_CHANGED = "rules_changed";
    public static final String DEPRECATED_TOKEN_TYPE = "unauthorized";
    public static final String FIELD_ACCESS_TOKEN = "access_token";
    /**
     * RxUtils has no branch for this type, so such an error reaches onApiError with the full error
     * list.
     */
    public static final String COULD_NOT_FIND_RESOURCE = "not_found";
}
