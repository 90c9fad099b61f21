/*
 * Backs a spinner of locales with a private copy of UserLoginFragment.LOCALES and, as its own
 * selection listener, passes each chosen locale to SelroliaApp as the user locale. Each row shows
 * the locale's display name in that same locale, with its first character upper-cased.
 * findDefaultLocaleIndex chooses the starting position from the device default locale by scanning
 * the shared LOCALES array, so its index matches positions in the adapter's copy.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrolia.all.SelroliaApp;
import com.selrolia.vision.ru.R;

import java.util.Arrays;
import java.util.Locale;

/**
 * Локальный Adapter для выпадающего списка с локалями
 *
 */
final class LocaleSpinnerAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener {

    /**
     * Владелец
     */
    private UserLoginFragment owner;

    /**
     * Локали
     */
    private Locale[] locales;

    /**
     * Конструктор
     *
     * @param owner владелец - fragment
     */
    LocaleSpinnerAdapter(final UserLoginFragment owner) {
        // Copying keeps the adapter's positions independent of any later writes to the shared
        // array.
        this.locales = Arrays.copyOf(UserLoginFragment.LOCALES, UserLoginFragment.LOCALES.length);
        this.owner = owner;
    }

    /**
     * Получить индекс в списке локалей по умолчанию
     *
     * @return индекс
     */
    static int findDefaultLocaleIndex() {
        int result = 0;
        Locale current = Locale.getDefault();
        String currentLanguage = current.getLanguage();
        String currentCountry = current.getCountry();
        // An offset of -1 means no language match yet. A match on both language and country wins
        // and stops the loop; otherwise the first language-only match is kept. Example: default
        // fr_CA over [en_US, fr_FR, fr_CA] sets offset 1, then 2 and breaks, returning 2; default
        // de_DE with no German entry returns 0.
        int offset = -1;
        int length = UserLoginFragment.LOCALES.length;
        for (int i = 0; i < length; i++) {
            Locale candidate = UserLoginFragment.LOCALES[i];
            if (currentLanguage.equals(candidate.getLanguage())) {
                if (currentCountry.equals(candidate.getCountry())) {
                    offset = i;
                    break;
                }
                if (offset < 0) {
                    offset = i;
                }
            }
        }
        if (offset >= 0) {
            result = offset;
        }
        return result;
    }

    @Override
    public int getCount() {
        return locales.length;
    }

    @Override
    public Object getItem(final int position) {
        return locales[position];
    }

    @Override
    public long getItemId(final int position) {
        // Ids equal positions over a fixed array, which is why hasStableIds can report true.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        Locale locale = locales[position];
        View view;
        if (convertView != null) {
            view = convertView;
        } else {
            // A recycled convertView is reused; a row is inflated only when none is given.
            view = owner.inflater.inflate(R.layout.layout_spinner_item_selected, parent, false);
        }
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        // The name is rendered in the locale's own language, e.g. "français (France)" becomes
        // "Français (France)".
        char[] chars = locale.getDisplayName(locale).toCharArray();
        chars[0] = Character.toUpperCase(chars[0]);
        textView.setText(new String(chars));
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The choice is applied at once; onNothingSelected leaves the user locale as it was.
        Locale locale = locales[position];
        SelroliaApp.getInstance().setUserLocale(locale);
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
    }

}
