/*
 * Looks up the map screen's views (car and region lists, car and petrol-station popups, address
 * inputs and map controls) and stores them in BelravikMapFragment's fields. Debounced clicks and
 * address edits are forwarded to the fragment's no-argument handler methods. For each view that
 * gets a listener, the constructor also keeps the view, plus the TextWatcher for the two address
 * inputs, in a private field. unbind() detaches listeners through those stored references. Because
 * the handlers receive nothing, the fragment reads any input it needs from its bound fields.
 */
package com.belravik.android.fragments.map;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravik.android.R;
import com.belravik.android.fragments.RootFragment_ViewBinding;

/**
 * Binds BelravikMapFragment's views, click handlers and two text watchers. Most views are required.
 * mMapSearchFieldLinearlayout and mMapButtonsLinearLayout are optional and may stay null. unbind()
 * undoes everything and ends with the base class.
 */
public class BelravikMapFragment_ViewBinding extends RootFragment_ViewBinding {
  /**
   * Null after unbind(). The check at the top of unbind() relies on this.
   */
  private BelravikMapFragment target;

  /**
   * Each view field here holds one view that got a listener. For the plus, minus, my-location,
   * fill-petrol and search views, which have no fragment field, it is the only reference kept.
   */
  private View view2131296326;

  private View view2131296325;

  private View view2131296328;

  /**
   * The watcher instance has to be kept because removeTextChangedListener needs the same object
   * that was added. A click listener, by contrast, is cleared by passing null.
   */
  private TextWatcher view2131296328TextWatcher;

  private View view2131296327;

  private TextWatcher view2131296327TextWatcher;

  private View view2131296324;

  private View view2131296329;

  private View view2131296314;

  private View view2131296315;

  private View view2131296563;

  private View view2131296476;

  private View view2131296565;

  private View view2131296571;

  private View view2131296600;

  private View view2131296505;

  /**
   * Must run on the UI thread. super binds the base fields before this class looks up its own.
   */
  @UiThread
  public BelravikMapFragment_ViewBinding(final BelravikMapFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mCarsListRelativeLayout = Utils.findRequiredViewAsType(source, R.id.carsListRelativeLayout, "field 'mCarsListRelativeLayout'", RelativeLayout.class);
    target.mCarsRecyclerView = Utils.findRequiredViewAsType(source, R.id.carsRecyclerView, "field 'mCarsRecyclerView'", RecyclerView.class);
    target.mRegionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.regionsRecyclerView, "field 'mRegionsRecyclerView'", RecyclerView.class);
    target.mCarPopupRelativeLayout = Utils.findRequiredViewAsType(source, R.id.carPopupRelativeLayout, "field 'mCarPopupRelativeLayout'", RelativeLayout.class);
    // Assigned without a cast, so mShadowView takes the view as a plain View.
    view = Utils.findRequiredView(source, R.id.shadowView, "field 'mShadowView' and method 'shadowViewClick'");
    target.mShadowView = view;
    view2131296326 = view;
    // Each listener holds target, and each one is removed in unbind() so the views stop
    // referencing the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shadowViewClick();
      }
    });
    target.mCarNameTextView = Utils.findRequiredViewAsType(source, R.id.carNameTextView, "field 'mCarNameTextView'", TextView.class);
    target.mNumberTextView = Utils.findRequiredViewAsType(source, R.id.numberTextView, "field 'mNumberTextView'", TextView.class);
    target.mBodyImageView = Utils.findRequiredViewAsType(source, R.id.bodyImageView, "field 'mBodyImageView'", ImageView.class);
    target.mSalonImageView = Utils.findRequiredViewAsType(source, R.id.salonImageView, "field 'mSalonImageView'", ImageView.class);
    target.mFuelTextView = Utils.findRequiredViewAsType(source, R.id.fuelTextView, "field 'mFuelTextView'", TextView.class);
    target.mCostTextView = Utils.findRequiredViewAsType(source, R.id.costTextView, "field 'mCostTextView'", TextView.class);
    target.mAddressTextView = Utils.findRequiredViewAsType(source, R.id.addressTextView, "field 'mAddressTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rentCarTextView, "field 'mRentCarTextView' and method 'rentCarTextViewClick'");
    target.mRentCarTextView = Utils.castView(view, R.id.rentCarTextView, "field 'mRentCarTextView'", TextView.class);
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rentCarTextViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.addressEditText, "field 'mAddressEditText' and method 'addressEditTextTextChanged'");
    target.mAddressEditText = Utils.castView(view, R.id.addressEditText, "field 'mAddressEditText'", EditText.class);
    view2131296328 = view;
    // Only onTextChanged forwards. It fires on every change to the text, including programmatic
    // setText calls, so addressEditTextTextChanged runs for those too.
    view2131296328TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.addressEditTextTextChanged();
      }

      // Required by TextWatcher and left empty, as is afterTextChanged.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296328TextWatcher);
    // Follows the same pattern as the first address input, with its own watcher that calls
    // addressMediaDeviceEditTextTextChanged.
    view = Utils.findRequiredView(source, R.id.addressMediaDeviceEditText, "field 'mAddressMediaDeviceEditText' and method 'addressMediaDeviceEditTextTextChanged'");
    target.mAddressMediaDeviceEditText = Utils.castView(view, R.id.addressMediaDeviceEditText, "field 'mAddressMediaDeviceEditText'", EditText.class);
    view2131296327 = view;
    view2131296327TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.addressMediaDeviceEditTextTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296327TextWatcher);
    view = Utils.findRequiredView(source, R.id.homeZoneImageView, "field 'mHomeZoneImageView' and method 'homeZoneImageViewClick'");
    target.mHomeZoneImageView = Utils.castView(view, R.id.homeZoneImageView, "field 'mHomeZoneImageView'", ImageView.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeZoneImageViewClick();
      }
    });
    // Views bound with no listener, like this one, get no binder field. unbind() only needs to
    // null the fragment field.
    target.mRouteImageView = Utils.findRequiredViewAsType(source, R.id.routeImageView, "field 'mRouteImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.addressChangeTextView, "field 'mAddressChangeTextView' and method 'addressChangeTextViewClick'");
    target.mAddressChangeTextView = Utils.castView(view, R.id.addressChangeTextView, "field 'mAddressChangeTextView'", TextView.class);
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addressChangeTextViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.onMapTextView, "field 'mOnMapTextView' and method 'onMapTextViewClick'");
    target.mOnMapTextView = Utils.castView(view, R.id.onMapTextView, "field 'mOnMapTextView'", TextView.class);
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapTextViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.byAddressTextView, "field 'mByAddressTextView' and method 'byAddressTextViewClick'");
    target.mByAddressTextView = Utils.castView(view, R.id.byAddressTextView, "field 'mByAddressTextView'", TextView.class);
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.byAddressTextViewClick();
      }
    });
    target.mPetrolStationPopupRelativeLayout = Utils.findRequiredViewAsType(source, R.id.petrolStationPopupRelativeLayout, "field 'mPetrolStationPopupRelativeLayout'", RelativeLayout.class);
    target.mPetrolStationNameTextView = Utils.findRequiredViewAsType(source, R.id.petrolStationNameTextView, "field 'mPetrolStationNameTextView'", TextView.class);
    target.mPetrolStationAddressTextView = Utils.findRequiredViewAsType(source, R.id.petrolStationAddressTextView, "field 'mPetrolStationAddressTextView'", TextView.class);
    // If the layout lacks this id, the field becomes null instead of the lookup throwing, so
    // fragment code using it has to handle null.
    target.mMapSearchFieldLinearlayout = Utils.findOptionalViewAsType(source, R.id.mapSearchFieldLinearlayout, "field 'mMapSearchFieldLinearlayout'", LinearLayout.class);
    target.mMapTabbarLinearlayout = Utils.findRequiredViewAsType(source, R.id.mapTabbarLinearlayout, "field 'mMapTabbarLinearlayout'", LinearLayout.class);
    target.mMapRegionsLinearLayout = Utils.findRequiredViewAsType(source, R.id.mapRegionsLinearLayout, "field 'mMapRegionsLinearLayout'", LinearLayout.class);
    target.mMapButtonsLinearLayout = Utils.findOptionalViewAsType(source, R.id.mapButtonsLinearLayout, "field 'mMapButtonsLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.regionTextView, "field 'mRegionTextView' and method 'regionTextViewClick'");
    target.mRegionTextView = Utils.castView(view, R.id.regionTextView, "field 'mRegionTextView'", TextView.class);
    view2131296563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regionTextViewClick();
      }
    });
    target.mRegionArrow = Utils.findRequiredViewAsType(source, R.id.regionArrow, "field 'mRegionArrow'", ImageView.class);
    // From here on, each view has a handler but no fragment field. The description string names
    // only the method.
    view = Utils.findRequiredView(source, R.id.plusImageView, "method 'plusImageViewClick'");
    view2131296476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plusImageViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.minusImageView, "method 'minusImageViewClick'");
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minusImageViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.myLocationImageView, "method 'myLocationImageViewClick'");
    view2131296571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myLocationImageViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fillPetrolTextView, "method 'fillPetrolTextViewClick'");
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fillPetrolTextViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchImageView, "method 'searchImageViewClick'");
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchImageViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    BelravikMapFragment target = this.target;
    // target is nulled before clearing, so a second call throws here instead of calling
    // setOnClickListener on binder fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field, including the two optional ones, which may already be null.
    target.mCarsListRelativeLayout = null;
    target.mCarsRecyclerView = null;
    target.mRegionsRecyclerView = null;
    target.mCarPopupRelativeLayout = null;
    target.mShadowView = null;
    target.mCarNameTextView = null;
    target.mNumberTextView = null;
    target.mBodyImageView = null;
    target.mSalonImageView = null;
    target.mFuelTextView = null;
    target.mCostTextView = null;
    target.mAddressTextView = null;
    target.mRentCarTextView = null;
    target.mAddressEditText = null;
    target.mAddressMediaDeviceEditText = null;
    target.mHomeZoneImageView = null;
    target.mRouteImageView = null;
    target.mAddressChangeTextView = null;
    target.mOnMapTextView = null;
    target.mByAddressTextView = null;
    target.mPetrolStationPopupRelativeLayout = null;
    target.mPetrolStationNameTextView = null;
    target.mPetrolStationAddressTextView = null;
    target.mMapSearchFieldLinearlayout = null;
    target.mMapTabbarLinearlayout = null;
    target.mMapRegionsLinearLayout = null;
    target.mMapButtonsLinearLayout = null;
    target.mRegionTextView = null;
    target.mRegionArrow = null;

    // Listeners are detached through the binder's own fields, in the same order they were
    // attached.
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    ((TextView) view2131296328).removeTextChangedListener(view2131296328TextWatcher);
    view2131296328TextWatcher = null;
    view2131296328 = null;
    ((TextView) view2131296327).removeTextChangedListener(view2131296327TextWatcher);
    view2131296327TextWatcher = null;
    view2131296327 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296476.setOnClickListener(null);
    view2131296476 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;

    // The base binding is released last, the reverse of the constructor, which called super first.
    super.unbind();
  }
}
