/*
 * Settings screen for the vision feature: it shows the shared VisionSettings in checkboxes, text
 * fields and two spinners, and writes them back when the fragment stops. Views are bound in
 * onCreateView, filled in onActivityCreated from ShopCatalog's settings, and the country spinner
 * is refilled by onShopSelected for the chosen shop. onStop copies every widget into the settings
 * object, normalizes it and stores it as JSON under the preference key ShopCatalog reads at
 * startup.
 */
package com.selrolia.vision;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.common.util.AppUtils;
import com.selrolia.all.ui.fragments.BaseLoadingFragment;
import com.selrolia.vision.ru.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VisionFragment extends BaseLoadingFragment {

    @InjectView(R.id.cboxEnableAll)
    CheckBox cboxEnableAll;
    @InjectView(R.id.loRightSide)
    View loRightSide;

    @InjectView(R.id.spinnerAdvisorShop)
    Spinner shopsSpinner;
    @InjectView(R.id.spinnerAdvisorLand)
    Spinner countriesSpinner;

    @InjectView(R.id.loItem1)
    View loItem1;
    @InjectView(R.id.checkboxSendResults)
    CheckBox checkboxSendResults;

    @InjectView(R.id.loItem2)
    View loItem2;
    @InjectView(R.id.checkboxAddRecomendation)
    CheckBox checkboxAddRecomendation;

    @InjectView(R.id.loItem3)
    View loItem3;
    @InjectView(R.id.checkboxSendLocally)
    CheckBox checkboxSendLocally;

    @InjectView(R.id.loItem4)
    View loItem4;
    @InjectView(R.id.checkboxRecomendationOnScreen)
    CheckBox checkboxRecomendationOnScreen;

    @InjectView(R.id.loItem5)
    View loItem5;
    @InjectView(R.id.checkboxAdvisorLink)
    CheckBox checkboxAdvisorLink;

    @InjectView(R.id.loItem6)
    View loItem6;

    @InjectView(R.id.etAdvisorCode)
    TextView etAdvisorCode;

    @InjectView(R.id.etAdvisorName)
    TextView etAdvisorName;

    @InjectView(R.id.etDeviderEmail)
    TextView etDeviderEmail;

    @InjectView(R.id.etAdvisorTelephone)
    TextView etAdvisorTelephone;

    @InjectView(R.id.etAdvisorSite)
    TextView etAdvisorSite;

    @InjectView(R.id.etAdvisorSkype)
    TextView etAdvisorSkype;

    @InjectView(R.id.etAdvisorText)
    TextView etAdvisorText;

    /**
     * Views shown or hidden together by setOptionalViewsVisible; loItem1 is not among them.
     */
    private View[] optionalViews;
    /**
     * Backing list of the country adapter; Shop.fillCountryNames refills this same list so the
     * adapter keeps seeing it.
     */
    ArrayList countries;
    ShopCatalog catalog;
    /**
     * The catalog's own settings object, not a copy, so edits here are seen by every other caller
     * of ShopCatalog.getSettings.
     */
    VisionSettings settings;

    /**
     * Returns the trimmed text, or null when it is blank, e.g. "  " gives null, so empty fields
     * drop out of the saved JSON.
     */
    private static String readText(final TextView tv) {
        final String s = tv.getText().toString().trim();
        if (s.length() <= 0) {
            return null;
        }

        return s;
    }

    // Fills the country spinner for the chosen shop and selects the stored country.
    void onShopSelected(final int position) {
        final Shop shop = catalog.getShop(position);
        shop.fillCountryNames(countries);
        ((BaseAdapter) countriesSpinner.getAdapter()).notifyDataSetChanged();
        // Matches the stored code against the new shop's list; e.g. a stored "BY" selects position
        // 1 in the RF shop, but it is missing from PL, so the first country is used there.
        final int countryIndex = shop.indexOfCountry(settings.countryCode);
        final int selection = countryIndex < 0 ? 0 : countryIndex;
        // The selection is handed to SelectCountryTask on the spinner's message queue 10 ms later,
        // instead of being set right after the data change.
        countriesSpinner.postDelayed(new SelectCountryTask(this, selection), 10L);
    }

    void setOptionalViewsVisible(final boolean visible) {
        // Both checkboxes are re-enabled on every call, whichever way visibility goes.
        checkboxSendResults.setEnabled(true);
        cboxEnableAll.setEnabled(true);

        // INVISIBLE rather than GONE keeps the hidden rows' space in the layout.
        final int newVisibility = visible ? View.VISIBLE : View.INVISIBLE;
        for (final View v : optionalViews) {
            v.setVisibility(newVisibility);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_vision, container, false);

        // Must run before optionalViews is built, because the fields are null until injection.
        ButterKnife.inject(this, v);

        optionalViews = new View[]{
                loRightSide,
                loItem2,
                loItem3,
                loItem4,
                loItem5,
                loItem6,
        };

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners are attached before the saved states are applied below, so any setChecked that
        // changes a box triggers its listener.
        cboxEnableAll.setOnCheckedChangeListener(new EnableAllCheckListener(this));
        checkboxSendLocally.setOnCheckedChangeListener(new SendResultsCheckListener(this));
        checkboxSendResults.setOnCheckedChangeListener(new SendLocallyCheckListener(this));

        catalog = ShopCatalog.getInstance();
        settings = catalog.getSettings();

        final ArrayAdapter<String> shopsAdapter = new ArrayAdapter<>(getActivity(), R.layout.layout_spinner_item_selected, android.R.id.text1, catalog.getShopNames());
        shopsAdapter.setDropDownViewResource(R.layout.layout_spinner_item);
        shopsSpinner.setAdapter(shopsAdapter);
        shopsSpinner.setOnItemSelectedListener(new ShopSelectionListener(this));

        // Starts empty; onShopSelected fills it in place.
        countries = new ArrayList(200);
        final ArrayAdapter<String> countriesAdapter = new ArrayAdapter<>(getActivity(), R.layout.layout_spinner_item_selected, android.R.id.text1, countries);
        countriesAdapter.setDropDownViewResource(R.layout.layout_spinner_item);
        countriesSpinner.setAdapter(countriesAdapter);

        // Applied again before display, so the sendLocally rule holds even if the settings were
        // edited after loading.
        settings.normalize();

        cboxEnableAll.setChecked(settings.enabled);

        checkboxAddRecomendation.setChecked(settings.addRecommendation);
        checkboxSendResults.setChecked(settings.sendResults);
        checkboxSendLocally.setChecked(settings.sendLocally);
        checkboxRecomendationOnScreen.setChecked(settings.recommendationOnScreen);
        checkboxAdvisorLink.setChecked(settings.advisorLink);

        etAdvisorCode.setText(settings.advisorCode);
        etAdvisorName.setText(settings.advisorName);
        etDeviderEmail.setText(settings.advisorMail);

        etAdvisorTelephone.setText(settings.advisorPhone);
        etAdvisorSite.setText(settings.advisorSite);
        etAdvisorSkype.setText(settings.advisorSkype);

        etAdvisorText.setText(settings.advisorComment);

        // An unknown or null shop code gives -1 and falls back to the first shop.
        final int indexOfShop = settings.indexOfShop();
        if (indexOfShop < 0) {
            shopsSpinner.setSelection(0);
        } else {
            shopsSpinner.setSelection(indexOfShop);
        }

        // Uses the box's state after it was restored, so the optional views match the loaded
        // enabled flag.
        setOptionalViewsVisible(cboxEnableAll.isChecked());
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Runs on every stop, copying all widgets back into the shared settings before saving.
        settings.enabled = cboxEnableAll.isChecked();
        settings.sendResults = checkboxSendResults.isChecked();
        settings.addRecommendation = checkboxAddRecomendation.isChecked();
        settings.sendLocally = checkboxSendLocally.isChecked();
        settings.recommendationOnScreen = checkboxRecomendationOnScreen.isChecked();
        settings.advisorLink = checkboxAdvisorLink.isChecked();
        settings.advisorCode = readText(etAdvisorCode);
        settings.advisorName = readText(etAdvisorName);
        settings.advisorMail = readText(etDeviderEmail);
        settings.advisorPhone = readText(etAdvisorTelephone);
        settings.advisorSite = readText(etAdvisorSite);
        settings.advisorSkype = readText(etAdvisorSkype);
        settings.advisorComment = readText(etAdvisorText);
        // Spinner positions map straight to shop and country array indexes, which holds because
        // the names were built in the same order as the shops and the country codes.
        final Shop shop = catalog.getShop(shopsSpinner.getSelectedItemPosition());
        settings.shopCode = shop.code;
        settings.countryCode = shop.getCountries()[countriesSpinner.getSelectedItemPosition()];
        settings.normalize();

        settings.normalize();
        try {
            final JSONObject jObj = new JSONObject();
            jObj.put("en", settings.enabled);
            jObj.put("enSndRes", settings.sendResults);
            jObj.put("enAddRec", settings.addRecommendation);
            jObj.put("sndloc", settings.sendLocally);
            jObj.put("reconsrc", settings.recommendationOnScreen);
            jObj.put("insaref", settings.advisorLink);
            // A null value passed to put removes the key, so blank fields are absent from the
            // stored JSON and read back as null.
            jObj.put("aCode", settings.advisorCode);
            jObj.put("aName", settings.advisorName);
            jObj.put("aMail", settings.advisorMail);
            jObj.put("aPhone", settings.advisorPhone);
            jObj.put("aWww", settings.advisorSite);
            jObj.put("aSkype", settings.advisorSkype);
            jObj.put("aCmnt", settings.advisorComment);
            jObj.put("shop", settings.shopCode);
            jObj.put("cntr", settings.countryCode);
            // Uses the same key and field names that ShopCatalog's constructor parses; renaming
            // either side breaks loading.
            AppUtils.getPreferences().edit().putString("vsnadsrprf", jObj.toString()).apply();
        } catch (JSONException e) {
            // On failure nothing is stored, but the in-memory settings already hold the new
            // values.
            e.printStackTrace();
        }
    }
}
