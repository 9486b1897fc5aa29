package com.belravik.android.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import com.belravik.android.BelravikApplication;
import com.belravik.android.R;
import com.belravik.android.data.BaseResponse;
import com.belravik.android.data.Meta;
import com.belravik.android.data.PreferencesData;
import com.belravik.android.utility_api.ApiConstants;
import com.belravik.android.utility_api.ApiService;
import com.belravik.android.utility_api.RetrofitUtils;
import com.belravik.android.utility_api.RxUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import rx.Subscriber;

/**
 * Static helpers shared by the screens: toasts, units, formats, validation, files and the push id.
 */
public class Utility {
    private static final String TAG = Utility.class.getName();

    public static final SimpleDateFormat SERVER_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
    public static final SimpleDateFormat ONLY_DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    public static final SimpleDateFormat CHAT_DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());

    /**
     * Server names of the message types, in the order of R.array.message_types.
     */
    private static final String[] MESSAGE_TYPES = {"question", "complaint", "suggestion"};

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int textId) {
        Toast.makeText(context, textId, Toast.LENGTH_SHORT).show();
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The id the server knows this device by: Android's ANDROID_ID.
     */
    public static String getDeviceIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A phone number of 10 to 15 digits, with an optional leading plus.
     */
    public static boolean isPhoneValid(String phone) {
        return phone != null && phone.matches("\\+?\\d{10,15}");
    }

    /**
     * A server date as a day, e.g. 17.12.2026. Text that is not a server date comes back as it is.
     */
    public static String formatDateFromServer(String serverDate) {
        if (TextUtils.isEmpty(serverDate)) {
            return "";
        }
        try {
            return ONLY_DATE_FORMAT.format(SERVER_DATE_FORMAT.parse(serverDate));
        } catch (ParseException e) {
            return serverDate;
        }
    }

    /**
     * Seconds as hours and minutes, e.g. 3720 gives 01:02.
     */
    public static String formatSecondsToHourMinute(int seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 3600, seconds % 3600 / 60);
    }

    /**
     * Metres below a kilometre as metres, e.g. 950 m, and from a kilometre on as kilometres with
     * one decimal, e.g. 1.2 km.
     */
    public static String getDistanceString(Context context, int meters) {
        if (meters < 1000) {
            return String.format(Locale.getDefault(), "%d m", meters);
        }
        return String.format(Locale.getDefault(), "%.1f km", meters / 1000f);
    }

    /**
     * The picture for a cleanness rating of 1 to 5: below 3 a problem, from 3 on fine, none without
     * a rating.
     */
    public static int getSmileByRating(Integer rating) {
        if (rating == null) {
            return 0;
        }
        return rating < 3 ? R.drawable.problem : R.drawable.fine;
    }

    public static String getMessageTypeString(int index) {
        return MESSAGE_TYPES[index];
    }

    public static Spanned getSpannedFromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * The file path behind a picked file: the path of a file URI, or the data column of a content
     * URI. Null when the URI gives no readable path.
     */
    public static String getPathFromUri(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            DebugUtility.logTest(TAG, "getPathFromUri " + e);
        }
        return null;
    }

    public static void startChooseImageFromGallery(Activity activity, int requestCode) {
        startChooser(activity, "image/*", requestCode);
    }

    public static void startChooseFile(Activity activity, int requestCode) {
        startChooser(activity, "*/*", requestCode);
    }

    private static void startChooser(Activity activity, String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.what_attach)), requestCode);
    }

    public static boolean checkPlayServices(Activity activity) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }

    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Registers the saved push token of this device with the server. Does nothing before a token
     * is saved.
     */
    public static void sendPushID() {
        String token = PreferencesData.getGCMToken();
        if (token == null) {
            return;
        }
        Context context = BelravikApplication.getInstance();
        RetrofitUtils.createService(ApiService.class)
                .sendPushID(getDeviceIMEI(context), ApiConstants.FIELD_ANDROID, Build.VERSION.RELEASE,
                        context.getString(R.string.kind), Build.MODEL, token)
                .compose(RxUtils.applyHTTPErrorCheck(null))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<Meta>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtility.logTest(TAG, "sendPushID onError " + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<Meta> response) {
                    }
                });
    }
}
