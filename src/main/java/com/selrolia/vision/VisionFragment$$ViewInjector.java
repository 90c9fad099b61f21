/*
 * Binds VisionFragment's annotated view fields to views in an inflated layout, and clears them
 * again. inject looks up each id through the ButterKnife finder, throws IllegalStateException
 * naming the field when a required view is absent, and otherwise casts and assigns it; reset sets
 * the same fields back to null. ButterKnife.inject in VisionFragment.onCreateView reaches this
 * class by its name, so it must run before any of these fields are read.
 */
package com.selrolia.vision;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.selrolia.vision.ru.R;

// Generated code from Butterknife. Do not modify!
public class VisionFragment$$ViewInjector {
  /**
   * Lookups run in a fixed order unrelated to the field declarations; a missing view throws at
   * once, leaving fields bound before it assigned and those after it untouched.
   */
  public static void inject(Finder finder, final VisionFragment target, Object source) {
    // Reused for every lookup; each result is checked before the next find overwrites it.
    View view;
    // source is the root view VisionFragment inflated, searched by resource id.
    view = finder.findById(source, R.id.etAdvisorName);
    if (view == null) {
      // The numeric id inside the message is fixed text and does not follow later changes to the
      // R.id value.
      throw new IllegalStateException("Required view with id '2131296488' for field 'etAdvisorName' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Cast without a check: a view of another type under this id throws ClassCastException here.
    target.etAdvisorName = (TextView) view;
    view = finder.findById(source, R.id.loRightSide);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296487' for field 'loRightSide' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Layout containers are kept as plain View, so no cast is needed.
    target.loRightSide = view;
    view = finder.findById(source, R.id.checkboxSendResults);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296468' for field 'checkboxSendResults' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The checkboxes are bound as CheckBox so VisionFragment can attach check listeners and read
    // isChecked.
    target.checkboxSendResults = (CheckBox) view;
    view = finder.findById(source, R.id.checkboxSendLocally);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296475' for field 'checkboxSendLocally' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.checkboxSendLocally = (CheckBox) view;
    view = finder.findById(source, R.id.loItem3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296474' for field 'loItem3' was not found. If this view is optional add '@Optional' annotation.");
    }
    // loItem2 to loItem6 are later grouped, with loRightSide, in VisionFragment.optionalViews for
    // showing and hiding together.
    target.loItem3 = view;
    view = finder.findById(source, R.id.loItem2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296471' for field 'loItem2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.loItem2 = view;
    view = finder.findById(source, R.id.etAdvisorText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296492' for field 'etAdvisorText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.etAdvisorText = (TextView) view;
    view = finder.findById(source, R.id.checkboxRecomendationOnScreen);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296478' for field 'checkboxRecomendationOnScreen' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.checkboxRecomendationOnScreen = (CheckBox) view;
    view = finder.findById(source, R.id.spinnerAdvisorShop);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296485' for field 'shopsSpinner' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The field name differs from the id: spinnerAdvisorShop fills shopsSpinner.
    target.shopsSpinner = (Spinner) view;
    view = finder.findById(source, R.id.spinnerAdvisorLand);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296486' for field 'countriesSpinner' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Likewise spinnerAdvisorLand fills countriesSpinner.
    target.countriesSpinner = (Spinner) view;
    view = finder.findById(source, R.id.checkboxAddRecomendation);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296472' for field 'checkboxAddRecomendation' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.checkboxAddRecomendation = (CheckBox) view;
    view = finder.findById(source, R.id.cboxEnableAll);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296470' for field 'cboxEnableAll' was not found. If this view is optional add '@Optional' annotation.");
    }
    // cboxEnableAll is the box whose state VisionFragment passes to setOptionalViewsVisible.
    target.cboxEnableAll = (CheckBox) view;
    view = finder.findById(source, R.id.loItem6);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296483' for field 'loItem6' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.loItem6 = view;
    view = finder.findById(source, R.id.etAdvisorSkype);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296491' for field 'etAdvisorSkype' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.etAdvisorSkype = (TextView) view;
    view = finder.findById(source, R.id.loItem1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296467' for field 'loItem1' was not found. If this view is optional add '@Optional' annotation.");
    }
    // loItem1 is bound here but is not in optionalViews, so setOptionalViewsVisible does not
    // toggle it.
    target.loItem1 = view;
    view = finder.findById(source, R.id.etDeviderEmail);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296427' for field 'etDeviderEmail' was not found. If this view is optional add '@Optional' annotation.");
    }
    // etDeviderEmail holds the advisor e-mail text that VisionFragment stores in advisorMail.
    target.etDeviderEmail = (TextView) view;
    view = finder.findById(source, R.id.checkboxAdvisorLink);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296481' for field 'checkboxAdvisorLink' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.checkboxAdvisorLink = (CheckBox) view;
    view = finder.findById(source, R.id.etAdvisorSite);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296490' for field 'etAdvisorSite' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.etAdvisorSite = (TextView) view;
    view = finder.findById(source, R.id.loItem5);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296480' for field 'loItem5' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.loItem5 = view;
    view = finder.findById(source, R.id.etAdvisorTelephone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296489' for field 'etAdvisorTelephone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.etAdvisorTelephone = (TextView) view;
    view = finder.findById(source, R.id.etAdvisorCode);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296484' for field 'etAdvisorCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Its text is read back in onStop through readText, which stores blank input as null.
    target.etAdvisorCode = (TextView) view;
    view = finder.findById(source, R.id.loItem4);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296477' for field 'loItem4' was not found. If this view is optional add '@Optional' annotation.");
    }
    // This is the last lookup; only after it succeeds are all fields set.
    target.loItem4 = view;
  }

  /**
   * Clears every field that inject sets, so the fragment no longer holds the views; the fields
   * stay null until inject runs again.
   */
  public static void reset(VisionFragment target) {
    target.etAdvisorName = null;
    target.loRightSide = null;
    target.checkboxSendResults = null;
    target.checkboxSendLocally = null;
    target.loItem3 = null;
    target.loItem2 = null;
    target.etAdvisorText = null;
    target.checkboxRecomendationOnScreen = null;
    target.shopsSpinner = null;
    target.countriesSpinner = null;
    target.checkboxAddRecomendation = null;
    target.cboxEnableAll = null;
    target.loItem6 = null;
    target.etAdvisorSkype = null;
    target.loItem1 = null;
    target.etDeviderEmail = null;
    target.checkboxAdvisorLink = null;
    target.etAdvisorSite = null;
    target.loItem5 = null;
    target.etAdvisorTelephone = null;
    target.etAdvisorCode = null;
    target.loItem4 = null;
  }
}
