/*
 * Base for fragments that inflates the layout named by getLayoutResId, binds its views, and saves
 * and restores @State fields through Icepick. Errors and progress updates are forwarded to the
 * host activity when it implements BaseMvp.View and are dropped otherwise. When the layout has a
 * call button, the support contacts are requested on each view creation, and a tap dials the
 * support phone. Until the response arrives, a tap does nothing. Subclasses also get a focus
 * listener for EditText fields and a GPS check handled by RootActivity.
 */
package com.belravik.android.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.belravik.android.R;
import com.belravik.android.activities.RootActivity;
import com.belravik.android.base_mvp.BaseMvp;
import com.belravik.android.base_mvp.BasePresenterImpl;
import com.belravik.android.data.BaseResponse;
import com.belravik.android.data.Contacts;
import com.belravik.android.data.ErrorModel;
import com.belravik.android.utility_api.ApiService;
import com.belravik.android.utility_api.RetrofitUtils;
import com.belravik.android.utility_api.RxUtils;

import icepick.Icepick;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public abstract class RootFragment extends Fragment implements BaseMvp.View {
    public abstract int getLayoutResId();

    @Nullable
    @BindView(R.id.callImageView)
    View callImageView;

    private Contacts mContacts;
    /**
     * Moves the cursor to the end of the text on focus; the cast means it must only be attached to
     * EditText views.
     */
    protected View.OnFocusChangeListener onFocusChangeListener = (v, hasFocus) -> {
        if(hasFocus) {
            ((EditText)v).setSelection(((EditText)v).getText().length());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores @State fields before any view is created; on a first creation the Bundle is
        // null and fields keep their initial values.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(getLayoutResId(), null);
        ButterKnife.bind(this, rootView);

        // Only layouts that contain the call button trigger the contacts request.
        if(callImageView != null) {
            getContacts();
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void showError(ErrorModel error) {
        if(getActivity() instanceof BaseMvp.View) {
            ((BaseMvp.View)getActivity()).showError(error);
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
        if(getActivity() instanceof BaseMvp.View) {
            ((BaseMvp.View)getActivity()).setProgressIndicator(active);
        }
    }

    protected boolean checkGPS() {
        // The cast requires the host to be a RootActivity; with no activity attached, the check
        // returns false.
        RootActivity activity = (RootActivity) getActivity();

        if(activity != null) {
            return activity.checkGPS();
        } else {
            return false;
        }
    }

    public void getContacts() {
        // HTTP errors are checked through a presenter built on this fragment, so they reach
        // showError, and applySchedulers sets the threads. onNext stores the contacts. onError
        // only prints the trace, so mContacts stays null and the call button does nothing.
        RetrofitUtils.createService(ApiService.class)
                .getContacts()
                .observeOn(Schedulers.io())
                .compose(RxUtils.applyHTTPErrorCheck(new BasePresenterImpl(this)))
                .compose(RxUtils.applySchedulers())
                .subscribe(new Subscriber<BaseResponse<Contacts>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseResponse<Contacts> baseResponse) {
                        mContacts = baseResponse.getData();
                    }
                });
    }

    @Optional
    @OnClick(R.id.callImageView)
    void callImageViewClick() {
        if(mContacts != null) {
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mContacts.getSupportPhone(), null));
            startActivity(intent);
        }
    }
}
