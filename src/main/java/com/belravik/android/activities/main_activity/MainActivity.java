/*
 * Hosts the main tabbed screen: map, trips, messages and settings. On start it picks a tab from a
 * deep link, a push-message extra, a saved deep link or, by default, the map. updateTabBar is the
 * one path for switching tabs: it stores the choice in mViewType, which survives recreation
 * through @State, adds the tab's fragment when it is missing, and marks the matching tab text as
 * selected. Media clients get landscape orientation, keep-screen-on and a location service. Push
 * events arrive through EventBus once onCreate has registered, and the MainActivityMvp.View
 * callbacks drive the update dialog, the PIN prompt and the unread badge.
 */
package com.belravik.android.activities.main_activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.deeplinkdispatch.DeepLink;

import com.belravik.android.R;
import com.belravik.android.activities.RootActivity;
import com.belravik.android.activities.createpin.CreatePinActivity;
import com.belravik.android.activities.login.LoginActivity;
import com.belravik.android.data.Client;
import com.belravik.android.data.DeepLinkData;
import com.belravik.android.data.Message;
import com.belravik.android.data.Meta;
import com.belravik.android.data.PreferencesData;
import com.belravik.android.data.PushMessage;
import com.belravik.android.data.Trip;
import com.belravik.android.data.UserInfo;
import com.belravik.android.deep_link.AppDeepLink;
import com.belravik.android.deep_link.WebDeepLink;
import com.belravik.android.enums.MAIN_ACTIVITY_VIEW_TYPE;
import com.belravik.android.eventbus.PushMessageEvent;
import com.belravik.android.fragments.MessageFragment;
import com.belravik.android.fragments.map.BelravikMapFragment;
import com.belravik.android.fragments.messages.MessageListFragment;
import com.belravik.android.fragments.newmessage.NewMessageFragment;
import com.belravik.android.fragments.settings.SettingsFragment;
import com.belravik.android.fragments.trips.active_trip.ActiveTripFragment;
import com.belravik.android.fragments.trips.trips_history.TripsHistoryFragment;
import com.belravik.android.gcm.CustomGcmListenerService;
import com.belravik.android.services.LocationService;
import com.belravik.android.utility.DebugUtility;
import com.belravik.android.utility.DialogUtility;

import icepick.State;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app-scheme and web deep links accept the same five paths; the {id} segment of a car link
 * reaches onCreate as the "id" extra.
 */
@SuppressWarnings("unused")
@AppDeepLink({
        "/cars/{id}",
        "/map",
        "/rents",
        "/messages",
        "/settings"
})
@WebDeepLink({
        "/cars/{id}",
        "/map",
        "/rents",
        "/messages",
        "/settings"
})
public class MainActivity extends RootActivity implements MainActivityMvp.View {

    public static final String TAG = MainActivity.class.getName();

    @BindView(R.id.searchTextView)
    TextView searchTextView;
    @BindView(R.id.tripsTextView)
    TextView tripsTextView;
    @BindView(R.id.messagesTextView)
    TextView messagesTextView;
    @BindView(R.id.settingsTextView)
    TextView settingsTextView;

    @BindView(R.id.newMessageImageView)
    ImageView newMessageImageView;
    @BindView(R.id.warningSettingsImageView)
    ImageView warningSettingsImageView;

    // Selected tab, defaulting to the map; @State keeps it across recreation so onCreate can
    // redraw the same tab.
    @State
    MAIN_ACTIVITY_VIEW_TYPE mViewType = MAIN_ACTIVITY_VIEW_TYPE.MAP;

    private MainActivityPresenter presenter;
    private EventBus mEventBus = EventBus.getDefault();
    // Work deferred from onCreate until the activity is resumed; checkRunnable runs it once and
    // then clears it.
    private Runnable mRunnable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place while the base class
        // initializes.
        setContentView(R.layout.activity_main);

        super.onCreate(savedInstanceState);

        presenter = new MainActivityPresenter(this);
        Client profile = PreferencesData.getProfile();
        if (profile != null) {
            // The settings warning badge shows when the cached profile has a non-empty
            // rent-blocking reason.
            updateWarningSettingIcon(!TextUtils.isEmpty(profile.getRentBlockingReason()));
            if (profile.isMediaClient()) {
                // Start LocationService
                startService(new Intent(this, LocationService.class));
                searchTextView.setText(R.string.map);

                // Media clients are fixed to landscape and keep the screen on; onPause and
                // onResume switch the flag off and on again.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
        Intent intent = getIntent();
        if (intent != null) {
            // DeepLinkDispatch marks the intents it starts with IS_DEEP_LINK and puts the matched
            // URI and path parameters in the extras. For "/map" there is no id, so id is null.
            boolean isDeepLink = intent.getBooleanExtra(DeepLink.IS_DEEP_LINK, false);
            if (isDeepLink) {
                String id = intent.getExtras().getString("id");
                String path = intent.getStringExtra(DeepLink.URI);
                DebugUtility.logTest(TAG, "idString " + id);
                DebugUtility.logTest(TAG, "deepLinkUri " + path);
                // Without a cached profile the link is saved and login opens. The return skips
                // both the tab bar update and the EventBus registration below.
                if (profile == null) {
                    PreferencesData.setLastDeepLink(new DeepLinkData(path, id));
                    LoginActivity.newInstance(MainActivity.this, true);
                    return;
                } else {
                    openDeepScreenByDeepLink(path, id);
                }
            } else if (intent.hasExtra(CustomGcmListenerService.EXTRA_NEW_MESSAGE)) {
                // Showing the message waits until onResume. Removing the extra afterwards stops
                // the same notification from opening again if this intent is read once more after
                // recreation.
                mRunnable = () -> {
                    PushMessage pushMessage = (PushMessage) intent.getSerializableExtra(CustomGcmListenerService.EXTRA_NEW_MESSAGE);
                    showMessageFragment(new Message(pushMessage.getId().intValue(), pushMessage.getCreatedAt(), pushMessage.getTopic(), pushMessage.getContent(), false));
                    intent.removeExtra(CustomGcmListenerService.EXTRA_NEW_MESSAGE);
                };
            } else {
                // Existing fragments mean the activity is being recreated, so the restored tab is
                // kept and the startup checks are not repeated.
                if (!isFragmentsExists()) {
                    openMap();
                    presenter.loadAllChecks();
                }
            }
        } else {
            // No intent: replay a deep link stored earlier, such as one saved while the user had
            // to log in first.
            DeepLinkData lastDeepLink = PreferencesData.getLastDeepLink();
            if (lastDeepLink != null) {
                openDeepScreenByDeepLink(lastDeepLink.getDeepLinkUri(), lastDeepLink.getParam());
            }
        }

        // needUpdate is false here, so a restored message list is not rebuilt; this also
        // highlights the default or restored tab.
        updateTabBar(mViewType, false);
        mEventBus.register(this);
    }

    // Matches by substring in this order, so the first keyword found wins. For example "/cars/42"
    // contains "cars", is saved with id "42" and opens the map. A path with none of the five
    // keywords changes nothing.
    private void openDeepScreenByDeepLink(String path, String id) {
        if (path.contains("cars")) {
            PreferencesData.setLastDeepLink(new DeepLinkData(path, id));
            openMap();
        } else if (path.contains("map")) {
            openMap();
        } else if (path.contains("rents")) {
            openTrips();
        } else if (path.contains("messages")) {
            openMessages();
        } else if (path.contains("settings")) {
            openSettings();
        }
    }

    // Called from onResume; clearing the field after run() makes each assigned action run only
    // once.
    public void checkRunnable() {
        if (mRunnable == null) {
            return;
        }
        mRunnable.run();
        mRunnable = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // True when any tab's fragment is already present according to checkFragment; used to tell a
    // recreation from a fresh start.
    private boolean isFragmentsExists() {
        return checkFragment(BelravikMapFragment.TAG, false) ||
                checkFragment(ActiveTripFragment.TAG, false) || checkFragment(TripsHistoryFragment.TAG, false) ||
                checkFragment(MessageListFragment.TAG, false) || checkFragment(MessageFragment.TAG, false) ||
                checkFragment(NewMessageFragment.TAG, false) || checkFragment(SettingsFragment.TAG, false);
    }

    // Tab clicks go through the one-argument updateTabBar, which passes needUpdate true.
    @OnClick(R.id.searchTextView)
    void openMap() {
        updateTabBar(MAIN_ACTIVITY_VIEW_TYPE.MAP);
    }

    @OnClick(R.id.tripsTextView)
    void openTrips() {
        updateTabBar(MAIN_ACTIVITY_VIEW_TYPE.TRIP);
    }

    @OnClick(R.id.messagesTextView)
    void openMessages() {
        updateTabBar(MAIN_ACTIVITY_VIEW_TYPE.MESSAGES);
    }

    @OnClick(R.id.settingsTextView)
    void openSettings() {
        updateTabBar(MAIN_ACTIVITY_VIEW_TYPE.SETTINGS);
    }

    @Override
    protected void onDestroy() {
        mEventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Client profile = PreferencesData.getProfile();
        if (profile != null && profile.isMediaClient()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // A push message deferred from onCreate is shown only now that the activity is in the
        // foreground.
        checkRunnable();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newPushMessage(PushMessageEvent pushMessageEvent) {
        DebugUtility.logTest(TAG, "newPushMessage");
        if (pushMessageEvent.getPushMessage() == null) {
            return;
        }
        if (pushMessageEvent.isOpenMessageList()) {
            openMessages();
        } else {
            // The event is delivered on the main thread, whichever thread posted it.
            updateNewMessageIcon(true);
        }
    }

    public void updateNewMessageIcon(boolean haveMessages) {
        DebugUtility.logTest(TAG, "updateNewMessageIcon visible " + haveMessages);
        // INVISIBLE rather than GONE keeps the icon's layout space, so the tab bar does not shift.
        newMessageImageView.setVisibility(haveMessages ? View.VISIBLE : View.INVISIBLE);
    }

    public void updateWarningSettingIcon(boolean visible) {
        warningSettingsImageView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private boolean isFragmentsMapExists() {
        return checkFragment(BelravikMapFragment.TAG, false);
    }

    private boolean isFragmentsTripsExists() {
        return checkFragment(TripsHistoryFragment.TAG, false) || checkFragment(ActiveTripFragment.TAG, false);
    }

    private boolean isFragmentsMessagesExists() {
        return checkFragment(NewMessageFragment.TAG, false) || checkFragment(MessageListFragment.TAG, false);
    }

    private boolean isFragmentsSettingsExists() {
        return checkFragment(SettingsFragment.TAG, false);
    }

    @SuppressWarnings("ConstantConditions")
    private void updateTabBar(MAIN_ACTIVITY_VIEW_TYPE tabBarView) {
        updateTabBar(tabBarView, true);
    }

    @SuppressWarnings("ConstantConditions")
    private void updateTabBar(MAIN_ACTIVITY_VIEW_TYPE tabBarView, boolean needUpdate) {
        // UNKNOWN is normalized to MAP both for drawing and in the stored value, so a later save
        // never writes UNKNOWN.
        mViewType = tabBarView;
        if (mViewType == MAIN_ACTIVITY_VIEW_TYPE.UNKNOWN) {
            mViewType = MAIN_ACTIVITY_VIEW_TYPE.MAP;
        }
        switch (mViewType) {
            case MAP:
                if (!isFragmentsMapExists()) {
                    showBelravikMapFragment();
                }
                searchTextView.setSelected(true);
                tripsTextView.setSelected(false);
                messagesTextView.setSelected(false);
                settingsTextView.setSelected(false);
                break;
            case TRIP:
                // Either trip fragment counts as present; when neither is, the active trip
                // fragment is shown.
                if (!isFragmentsTripsExists()) {
                    showActiveTripFragment();
                }
                checkTrip();
                break;
            case MESSAGES:
                // Messages is the only tab rebuilt on every explicit switch, where needUpdate is
                // true. On a restore (false) it is added only when neither message fragment
                // exists.
                if (needUpdate || !isFragmentsMessagesExists()) {
                    showMessageListFragment();
                }
                searchTextView.setSelected(false);
                tripsTextView.setSelected(false);
                messagesTextView.setSelected(true);
                settingsTextView.setSelected(false);
                break;
            case SETTINGS:
                if (!isFragmentsSettingsExists()) {
                    showSettingsFragment();
                }
                checkSettings();
                break;
        }
    }

    private void checkTrip() {
        searchTextView.setSelected(false);
        tripsTextView.setSelected(true);
        messagesTextView.setSelected(false);
        settingsTextView.setSelected(false);
    }

    private void checkSettings() {
        searchTextView.setSelected(false);
        tripsTextView.setSelected(false);
        messagesTextView.setSelected(false);
        settingsTextView.setSelected(true);
    }

    // After the base class shows the trip, the Trips tab is highlighted, so the tab bar matches
    // even when this is called directly rather than through updateTabBar.
    @Override
    public void showActiveTripFragment(Trip trip) {
        super.showActiveTripFragment(trip);
        checkTrip();
    }

    @Override
    public void showSettingsFragment(UserInfo userInfo) {
        super.showSettingsFragment();
        checkSettings();
    }

    @Override
    public void showUpdateAvailable(boolean needUpdatePopup) {
        Dialog alertDialog = null;
        if (needUpdatePopup) {
            alertDialog = DialogUtility.getAlertDialogTwoButtons(this, null, getString(R.string.update_available), new DialogUtility.OnDialogButtonsClickListener() {
                @Override
                public void onPositiveClick() {
                    showUpdate();
                }

                @Override
                public void onNegativeClick() {
                    // don't do any thing
                }
            });
        } else {
            alertDialog = DialogUtility.getAlertDialog(this, null, getString(R.string.update_available), this::showUpdate);
        }
        if (alertDialog != null) {
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    @Override
    public void showCreatePinView() {
        CreatePinActivity.startThisActivity(this);
    }

    // Opens the app's own store page through the market: scheme. If no app handles that scheme,
    // the ActivityNotFoundException leads to the same page over https in a browser.
    private void showUpdate() {
        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    public void updateOnlyMeta(Meta meta) {
        // A null meta leaves the unread badge as it is.
        if (meta != null) {
            updateNewMessageIcon(meta.haveUnreadMessages());
        }
    }
}
