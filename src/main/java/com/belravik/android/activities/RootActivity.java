/*
 * Base activity that hosts screens as fragments in one container, R.id.fragmentFrameLayout, and
 * implements the shared MVP view callbacks. The show methods swap fragments by tag. Root pages
 * clear the back stack and replace the container, while overlay pages are stacked so that Back
 * returns to the page beneath. One wait dialog, built in onCreate, backs setProgressIndicator.
 * showError turns an error type into a second-factor code prompt, a forced return to login, a
 * rules request on the map, or a toast, and permission and activity results are reposted on the
 * default EventBus.
 */
package com.belravik.android.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belravik.android.R;
import com.belravik.android.activities.login.LoginActivity;
import com.belravik.android.base_mvp.BaseMvp;
import com.belravik.android.base_mvp.BasePresenterImpl;
import com.belravik.android.data.ApiToken;
import com.belravik.android.data.BaseResponse;
import com.belravik.android.data.ErrorModel;
import com.belravik.android.data.Message;
import com.belravik.android.data.PreferencesData;
import com.belravik.android.data.Trip;
import com.belravik.android.data.UserInfo;
import com.belravik.android.eventbus.ActivityResultEvent;
import com.belravik.android.eventbus.RequestPermissionsResultEvent;
import com.belravik.android.fragments.MessageFragment;
import com.belravik.android.fragments.WebViewFragment;
import com.belravik.android.fragments.login.LoginFragment;
import com.belravik.android.fragments.login.PinCodeFragment;
import com.belravik.android.fragments.login.SplashFragment;
import com.belravik.android.fragments.map.BelravikMapFragment;
import com.belravik.android.fragments.messages.MessageListFragment;
import com.belravik.android.fragments.newmessage.NewMessageFragment;
import com.belravik.android.fragments.settings.SettingsFragment;
import com.belravik.android.fragments.trips.active_trip.ActiveTripFragment;
import com.belravik.android.fragments.trips.trips_history.TripsHistoryFragment;
import com.belravik.android.utility.DebugUtility;
import com.belravik.android.utility.DialogUtility;
import com.belravik.android.utility.Utility;
import com.belravik.android.utility_api.ApiService;
import com.belravik.android.utility_api.RetrofitUtils;
import com.belravik.android.utility_api.RxUtils;

import icepick.Icepick;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class RootActivity extends AppCompatActivity implements BaseMvp.View {
    /**
     * The log tag is fixed to this base class name, so subclasses that log through it appear under
     * RootActivity.
     */
    private static final String TAG = RootActivity.class.getName();
    /**
     * Cached support fragment manager, filled in onCreate. popBackStack and
     * haveFragmentInBackStack read this field directly, and the latter treats null as an empty
     * back stack.
     */
    private FragmentManager mCurrentFragmentManager;

    /**
     * Time in milliseconds of the last Back press on an empty back stack. It starts at 0, so the
     * first such press only shows the exit hint.
     */
    private long backPressed;
    /**
     * Presenter handed to RxUtils.applyHTTPErrorCheck in the second-factor request inside
     * showError.
     */
    private BasePresenterImpl mBasePresenter = new BasePresenterImpl(this);
    /**
     * Wait dialog built once in onCreate and reused by showDialog, hideDialog and
     * setProgressIndicator.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Icepick restores annotated fields from the bundle here, and onSaveInstanceState writes
        // them back.
        Icepick.restoreInstanceState(this, savedInstanceState);
        // ButterKnife binds views of the current content view, so a subclass must call
        // setContentView before this super.onCreate, as WebViewActivity does.
        ButterKnife.bind(this);
        String dialogText = getString(R.string.wait_loading);
        dialog = DialogUtility.getWaitDialog(this, dialogText, false);

        // Caching the manager here lets popBackStack and haveFragmentInBackStack, which skip the
        // getter, see a non-null manager from now on.
        mCurrentFragmentManager = getCurrentFragmentManager();

        // Lock screen orientation
        if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Only in full screen or before Android O
            switch (getString(R.string.kind)) {
                // The R.string.kind resource selects the lock. "mobile" follows the sensor but
                // stays in portrait, "tablet" follows the sensor freely, and any other value
                // leaves the orientation unchanged.
                case "mobile":
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    break;
                case "tablet":
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DebugUtility.logTest(TAG, "onSaveInstanceState");
        Icepick.saveInstanceState(this, outState);
    }

    /**
     * Fetches the support fragment manager lazily and returns the same cached instance on every
     * later call.
     */
    public FragmentManager getCurrentFragmentManager() {
        if (mCurrentFragmentManager == null) {
            mCurrentFragmentManager = getSupportFragmentManager();
        }
        return mCurrentFragmentManager;
    }

    /**
     * Finds a fragment by tag. With needVisible the fragment must exist and be visible, otherwise
     * existing is enough. For example, a hidden fragment gives false for checkFragment(tag, true)
     * but true for checkFragment(tag, false).
     */
    public boolean checkFragment(String tag, boolean needVisible) {
        Fragment fragment = getCurrentFragmentManager().findFragmentByTag(tag);
        if (needVisible) {
            if (fragment == null || !fragment.isVisible()) {
                return false;
            }
            return true;
        }
        if (fragment == null) {
            return false;
        }
        return true;
    }

    /**
     * Returns the tagged fragment only while it is visible, otherwise null. showError relies on
     * this so the rules request reaches the map only when the map is on screen.
     */
    public Fragment getFragmentByTag(String tag) {
        Fragment fragment = getCurrentFragmentManager().findFragmentByTag(tag);
        if (fragment != null && fragment.isVisible()) {
            return fragment;
        }
        return null;
    }

    /**
     * Replaces the container with a new splash page unless one is already visible. No back stack
     * entry is recorded, so Back cannot return to the replaced page.
     */
    public void showSplashFragment() {
        FragmentManager fragmentManager = getCurrentFragmentManager();

        if (checkFragment(SplashFragment.TAG, true)) {
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentFrameLayout, new SplashFragment(), SplashFragment.TAG);
        // commitAllowingStateLoss lets the swap run even after onSaveInstanceState, where commit
        // would throw IllegalStateException. In exchange, this change may be missing after the
        // activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Follows the splash pattern: it does nothing while login is visible, and otherwise replaces
     * the container without a back stack entry.
     */
    public void showLoginFragment() {
        FragmentManager fragmentManager = getCurrentFragmentManager();

        if (checkFragment(LoginFragment.TAG, true)) {
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentFrameLayout, new LoginFragment(), LoginFragment.TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Replaces the container with a web page for the given URL and records the step on the back
     * stack, so Back pops it and restores the previous page.
     */
    public void showWebViewFragment(String url) {
        FragmentManager fragmentManager = getCurrentFragmentManager();
        if (checkFragment(WebViewFragment.TAG, true)) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentFrameLayout, WebViewFragment.newInstance(url), WebViewFragment.TAG);
        fragmentTransaction.addToBackStack(WebViewFragment.TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Replaces the container with a PIN page built for the given mobile number, unless one is
     * visible. No back stack entry is recorded.
     */
    public void showPinCodeFragment(String mobileNumber) {
        FragmentManager fragmentManager = getCurrentFragmentManager();
        if (checkFragment(PinCodeFragment.TAG, true)) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentFrameLayout, PinCodeFragment.newInstance(mobileNumber), PinCodeFragment.TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Root page. After the visibility check, popBackStack(-1) drops all stacked overlays before
     * the map replaces the container, so Back on the map reaches the double-press exit logic.
     */
    public void showBelravikMapFragment() {
        FragmentManager fragmentManager = getCurrentFragmentManager();
        if (checkFragment(BelravikMapFragment.TAG, true)) {
            return;
        }

        popBackStack(-1);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentFrameLayout, new BelravikMapFragment(), BelravikMapFragment.TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Root page like the map: it clears the back stack, then replaces the container with an
     * active-trip page built with no trip.
     */
    public void showActiveTripFragment() {
        FragmentManager fragmentManager = getCurrentFragmentManager();

        if (checkFragment(ActiveTripFragment.TAG, true)) {
            return;
        }

        popBackStack(-1);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentFrameLayout, new ActiveTripFragment(), ActiveTripFragment.TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Variant that builds the page from the given trip. The isFinishing check skips the
     * transaction when the activity is already closing.
     */
    public void showActiveTripFragment(Trip trip) {
        FragmentManager fragmentManager = getCurrentFragmentManager();
        if (checkFragment(ActiveTripFragment.TAG, true)) {
            return;
        }
        popBackStack(-1);
        if (!isFinishing()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragmentFrameLayout, ActiveTripFragment.getInstance(trip), ActiveTripFragment.TAG);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * With addToStack, the history page is added on top of the current page, which stays in the
     * container, and Back removes it. Without addToStack, the history page replaces the container
     * and the back stack is left untouched.
     */
    public void showTripsHistoryFragment(boolean addToStack) {
        FragmentManager fragmentManager = getCurrentFragmentManager();
        if (checkFragment(TripsHistoryFragment.TAG, true)) {
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (addToStack) {
            fragmentTransaction.add(R.id.fragmentFrameLayout, new TripsHistoryFragment(), TripsHistoryFragment.TAG);
            fragmentTransaction.addToBackStack(TripsHistoryFragment.TAG);
        } else {
            fragmentTransaction.replace(R.id.fragmentFrameLayout, new TripsHistoryFragment(), TripsHistoryFragment.TAG);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Clears the back stack and recreates the message list with no visibility check, so calling it
     * while the list is shown builds a fresh list.
     */
    public void showMessageListFragment() {
        FragmentManager fragmentManager = getCurrentFragmentManager();

        popBackStack(-1);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentFrameLayout, new MessageListFragment(), MessageListFragment.TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Performs the same steps as showMessageListFragment.
     */
    public void showMessageListOnClick() {
        FragmentManager fragmentManager = getCurrentFragmentManager();

        popBackStack(-1);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentFrameLayout, new MessageListFragment(), MessageListFragment.TAG);
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * If a message page is visible, onBackPressed runs first to pop it. The new message page is
     * then added over the current page with its own back stack entry.
     */
    public void showMessageFragment(Message message) {
        FragmentManager fragmentManager = getCurrentFragmentManager();
        if (checkFragment(MessageFragment.TAG, true)) {
            onBackPressed();
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragmentFrameLayout, MessageFragment.getInstance(message), MessageFragment.TAG);
        fragmentTransaction.addToBackStack(MessageFragment.TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Adds the compose page over the current one unless it is already visible. Its back stack
     * entry is named with MessageFragment.TAG, not NewMessageFragment.TAG.
     */
    public void showNewMessageFragment() {
        FragmentManager fragmentManager = getCurrentFragmentManager();

        if (checkFragment(NewMessageFragment.TAG, true)) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragmentFrameLayout, new NewMessageFragment(), NewMessageFragment.TAG);
        fragmentTransaction.addToBackStack(MessageFragment.TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Root page: unless settings are visible, clears the back stack and replaces the container
     * with settings.
     */
    public void showSettingsFragment() {
        FragmentManager fragmentManager = getCurrentFragmentManager();

        if (checkFragment(SettingsFragment.TAG, true)) {
            return;
        }

        // Show first page
        popBackStack(-1);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentFrameLayout, new SettingsFragment(), SettingsFragment.TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same steps as showSettingsFragment, but the page is built from the given user info.
     */
    public void showSettingsFragment(UserInfo userInfo) {
        FragmentManager fragmentManager = getCurrentFragmentManager();

        if (checkFragment(SettingsFragment.TAG, true)) {
            return;
        }

        // Show first page
        popBackStack(-1);


        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentFrameLayout, SettingsFragment.getInstance(userInfo), SettingsFragment.TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Closes the dialog through hideDialog before showing it again. Nothing happens while the
     * activity is finishing or before onCreate has built the dialog.
     */
    public void showDialog() {
        if (!isFinishing() && dialog != null) {
            hideDialog();
            dialog.show();
        }
    }

    public void hideDialog() {
        // A finishing activity still closes its dialog, so its window is not leaked; a destroyed
        // one has lost it already.
        if (!isDestroyed() && dialog != null) {
            Utility.closeDialog(dialog);
        }
    }

    /**
     * Dispatches on the error type, and types without a case do nothing. The code prompt and the
     * toast are posted with runOnUiThread, while the re-login and rules branches run on the
     * calling thread.
     */
    @Override
    public void showError(ErrorModel error) {
        switch (error.getBaseErrorType()) {
            case NEED_SHOW_ENTER_CODE:
                runOnUiThread(() -> {
                    // The prompt asks for a numeric second-factor code in a single-line field.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
                    builder.setTitle(R.string.warning);
                    builder.setMessage(R.string.enter_code_message);

                    LinearLayout linearLayout = new LinearLayout(this);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);

                    final EditText editText = new EditText(this);
                    // mutate gives this field its own background drawable, so the black tint does
                    // not spread to other views that share the drawable state.
                    editText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                    editText.setTextColor(Color.BLACK);

                    // Converts 16 dp to pixels, rounded to the nearest pixel. At density 1.5 this
                    // is 24 + 0.5 = 24.5, cast to 24 px.
                    int margin16 = (int) (getResources().getDisplayMetrics().density * 16 + 0.5f);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(margin16, 0, margin16, 0);

                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    editText.setMaxLines(1);
                    editText.setLayoutParams(layoutParams);
                    linearLayout.addView(editText, layoutParams);

                    builder.setView(linearLayout);

                    builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                        // Shows the wait dialog before sending the entered code. The subscriber
                        // hides it again on completion or on error.
                        setProgressIndicator(true);
                        final ApiService apiService = RetrofitUtils.createService(ApiService.class);
                        apiService.secondFactorAuth(editText.getText().toString())
                                .observeOn(Schedulers.io())
                                .compose(RxUtils.applyHTTPErrorCheck(mBasePresenter))
                                .compose(RxUtils.applySchedulers())
                                .subscribe(new Subscriber<BaseResponse<ApiToken>>() {
                                    @Override
                                    public void onCompleted() {
                                        setProgressIndicator(false);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                        setProgressIndicator(false);
                                        // A failure is reported by feeding a new ErrorModel, built
                                        // from the exception message, back into showError.
                                        showError(new ErrorModel(e.getMessage()));
                                    }

                                    @Override
                                    public void onNext(BaseResponse<ApiToken> response) {
                                        // The token is stored only when the response, its data and
                                        // the token are all present; otherwise nothing changes.
                                        // checkActivity then calls startWork, but only when this
                                        // activity is a LoginActivity.
                                        if (response != null && response.getData() != null && response.getData().getAccessToken() != null) {
                                            PreferencesData.setToken(response.getData().getAccessToken());
                                            checkActivity();
                                        }
                                    }
                                });

                    });

                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel closes the prompt without sending any request.
                            dialog.cancel();
                        }
                    });

                    builder.show();
                });
                break;
            case NEED_RE_LOGIN:
                // Clears the stored token and starts LoginActivity with NEW_TASK and CLEAR_TASK,
                // which removes this activity and the rest of its task.
                PreferencesData.setToken(null);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case NEED_SHOW_RULES:
                // Nothing happens unless the map page is visible, because getFragmentByTag returns
                // null otherwise.
                BelravikMapFragment fragmentByTag = (BelravikMapFragment) getFragmentByTag(BelravikMapFragment.TAG);
                if (fragmentByTag != null) {
                    fragmentByTag.getRulesInfo();
                }
                break;
            case UNKNOWN:
                runOnUiThread(() -> Utility.showToast(RootActivity.this, error.getTextError(RootActivity.this)));
                break;
        }
    }

    /**
     * Runs after a successful second-factor login. It acts only when the running activity is a
     * LoginActivity, and it is final so subclasses cannot replace it.
     */
    final void checkActivity() {
        if (this instanceof LoginActivity) {
            ((LoginActivity) this).startWork();
        }
    }

    /**
     * Maps the MVP progress callback onto the shared wait dialog.
     */
    @Override
    public void setProgressIndicator(boolean active) {
        if (active) {
            showDialog();
        } else {
            hideDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e(TAG, "onRequestPermissionsResult");
        // Reposts the permission result on the default EventBus so subscribers can react to it.
        EventBus.getDefault().post(new RequestPermissionsResultEvent(requestCode, permissions, grantResults));
    }

    /**
     * Pops back stack entries and returns haveFragmentInBackStack(). With -1, one inclusive pop
     * removes the whole stack. With n, it pops one entry at a time up to n times and stops early
     * once the count reads zero. For example, popBackStack(2) with three entries issues two pops,
     * while 0 and negatives other than -1 pop nothing.
     */
    public boolean popBackStack(int indexTo) {
        if (indexTo != -1) {
            for (int i = 0; i < indexTo; i++) {
                if (haveFragmentInBackStack()) {
                    mCurrentFragmentManager.popBackStack();
                } else {
                    break;
                }
            }
        } else {
            if (haveFragmentInBackStack()) {
                // A null name with POP_BACK_STACK_INCLUSIVE pops all entries, which returns the
                // container to the last page committed without a back stack entry.
                mCurrentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        return haveFragmentInBackStack();
    }

    /**
     * Returns false when the manager is not cached yet, which is the case before onCreate.
     */
    public boolean haveFragmentInBackStack() {
        if (mCurrentFragmentManager == null) {
            return false;
        }
        return mCurrentFragmentManager.getBackStackEntryCount() > 0;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that inflated text views use its configured
        // fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Returns true when the GPS provider is enabled. Otherwise it shows the GPS prompt and returns
     * false, and the prompt does not report the user's choice back.
     */
    public boolean checkGPS() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
            return false;
        }
        return true;
    }

    private void buildAlertMessageHighAccuracyOff() {
    }

    /**
     * Reads the system location mode and throws SettingNotFoundException when the setting is
     * absent.
     */
    public int getLocationMode() throws Settings.SettingNotFoundException {
        return Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
    }

    /**
     * A missing setting is only printed by the catch block, so no further step follows.
     */
    public void checkHighAccuracy() {
        try {
            // 检查是否是高精度定位器
            if (getLocationMode() != Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                buildAlertMessageHighAccuracyOff();
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Yes opens the system location-source settings and dismisses the prompt; No only dismisses
     * it.
     */
    private void buildAlertMessageNoGps() {
        new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth)
                .setTitle(R.string.gps_off_waning_title)
                .setMessage(R.string.gps_off_waning_message)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    dialog.dismiss();
                }).setNegativeButton(android.R.string.no, (dialog, which) -> dialog.dismiss()).create().show();
    }

    /**
     * With stacked pages, Back pops the top one. On an empty stack, a second press within 2000 ms
     * exits. For example, a press at 10000 ms shows the hint and stores 10000. A press at 11500
     * then passes because 12000 > 11500, and it runs doBeforeDestroy and finish. A press at 12500
     * would instead show the hint again and restart the window.
     */
    @Override
    public void onBackPressed() {
        if (haveFragmentInBackStack()) {
            super.onBackPressed();
        } else {
            if (backPressed + 2000 > System.currentTimeMillis()) {
                doBeforeDestroy();
                finish();
            } else {
                Utility.showToast(getBaseContext(), R.string.go_exit);
            }
            backPressed = System.currentTimeMillis();
        }
    }

    /**
     * Runs just before finish() on a double-press exit.
     */
    public void doBeforeDestroy() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reposts the activity result on the default EventBus for subscribers.
        EventBus.getDefault().post(new ActivityResultEvent(requestCode, resultCode, data));
    }
}
