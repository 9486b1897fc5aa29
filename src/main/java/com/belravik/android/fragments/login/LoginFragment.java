/*
 * Login screen. The user types a login name and a password, and an eye icon switches the password
 * between masked and plain text. The sign-in button clears the stored auth info and passes the
 * credentials and the device IMEI to the hosting LoginActivity's presenter. The password-restore
 * and registration links are routed through the same activity. Every handler casts getActivity()
 * to LoginActivity, so the fragment has to be hosted there. Long-pressing the logo shows the
 * device's Android ID and serial number.
 */
package com.belravik.android.fragments.login;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.belravik.android.R;
import com.belravik.android.activities.login.LoginActivity;
import com.belravik.android.data.PreferencesData;
import com.belravik.android.fragments.RootFragment;
import com.belravik.android.utility.DebugUtility;
import com.belravik.android.utility.Utility;

public class LoginFragment extends RootFragment {

    public static final String TAG = LoginFragment.class.getName();

    @BindView(R.id.nameEditText)
    EditText mLoginEditText;

    @BindView(R.id.passwordEditText)
    EditText mPasswordEditText;

    @BindView(R.id.showPasswordImageView)
    ImageView mShowPasswordImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugUtility.logTest(TAG, "onCreate");
    }

    /**
     * A null transformation means the password is currently visible, so this branch masks it and
     * shows the closed-eye icon; the other branch makes the text readable and shows the open eye.
     * For example, a field that starts masked takes the else branch on the first call.
     */
    @OnClick(R.id.showPasswordImageView)
    void updateHidePassword() {
        int start, end;

        if (mPasswordEditText.getTransformationMethod() == null) {
            // Swapping the transformation method can move the cursor, so the selection is read
            // first and set again afterwards, keeping the cursor or the highlighted range where
            // the user left it.
            start = mPasswordEditText.getSelectionStart();
            end = mPasswordEditText.getSelectionEnd();

            mPasswordEditText.setTransformationMethod(new PasswordTransformationMethod());
            mPasswordEditText.setSelection(start, end);

            mShowPasswordImageView.setImageResource(R.drawable.eye_close);
        } else {
            start = mPasswordEditText.getSelectionStart();
            end = mPasswordEditText.getSelectionEnd();

            mPasswordEditText.setTransformationMethod(null);
            mPasswordEditText.setSelection(start, end);

            mShowPasswordImageView.setImageResource(R.drawable.eye);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Toggled twice so the icon matches the initial transformation state
        updateHidePassword();
        updateHidePassword();

        mLoginEditText.setOnFocusChangeListener(onFocusChangeListener);
        mPasswordEditText.setOnFocusChangeListener(onFocusChangeListener);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_login;
    }

    @OnClick(R.id.fragment_login_auth)
    void auth() {
        // Empty fields are passed on as empty strings; nothing here checks them before the request
        // is made.
        String login = mLoginEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();

        // Any previously stored auth info is cleared before the new authorization request is made.
        PreferencesData.resetAuthInfo();
        ((LoginActivity) getActivity()).getPresenter().authorization(login, password, Utility.getDeviceIMEI(getActivity()));
    }

    @OnClick(R.id.restorePasswordTextView)
    void restorePassword() {
        ((LoginActivity) getActivity()).getPresenter().restorePassword(mLoginEditText.getText().toString());
    }

    @OnClick(R.id.registrationTextView)
    void registration() {
        ((LoginActivity) getActivity()).showRegistration();
    }

    @OnClick(R.id.fragment_auth_rus)
    void setRusLanguage() {
    }

    @OnClick(R.id.fragment_auth_eng)
    void setEngLanguage() {
    }

    /**
     * Returning true consumes the long press, so no ordinary click is delivered to the logo
     * afterwards.
     */
    @OnLongClick(R.id.fragment_login_logo)
    boolean showAndroidId() {
        String androidId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The OK button's handler is empty; an AlertDialog button closes the dialog by itself.
        new AlertDialog.Builder(getContext()).setMessage(String.format("androidId %s\n Build.SERIAL %s", androidId, Build.SERIAL)).setPositiveButton(R.string.ok, (dialog, which) -> {

        }).show();
        // The toast repeats only the Android ID, not the serial number.
        Utility.showToast(getContext(), String.format("androidId %s", androidId));
        return true;
    }
}
