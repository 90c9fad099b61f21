/*
 * Login screen: lists stored users in a spinner, checks the typed password against the chosen user
 * and makes that user active, and also offers password reminder, new user and locale choice.
 * onCreateView clears the active user and sets up the locale spinner. onViewStateRestored loads
 * users, registers the USB receiver and fills the user spinner, and onDestroyView unregisters the
 * receiver, giving one registration per view. Without full USB access only seven users are listed
 * and no eighth can be created.
 */
package com.selrolia.all.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.common.util.AppUtils;
import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.UserNameComparator;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.usb.UsbConnector;
import com.selrolia.vision.ru.R;

import java.util.Arrays;
import java.util.Locale;

/** Фрагмент для выбора юзера и, собственно, логина. */
public class UserLoginFragment extends BaseLoadingFragment {
    /**
     * Fixed list of selectable locales; being static, one array is shared by every fragment
     * instance.
     */
    static final Locale[] LOCALES = {
            new Locale("ru","RU"),
            Locale.US, Locale.GERMANY,
            new Locale("bg","BG"),
            new Locale("pl","PL"),
            new Locale("lv","LV"),
            new Locale("sr","RS"),
            new Locale("vi","VN")};

    // region Injected properties
    @InjectView(R.id.spinnerSetLocale)
    Spinner spinnerSetLocale;
    @InjectView(R.id.etLoginPassword)
    EditText etLoginPassword;
    @InjectView(R.id.spinnerLoginUsers)
    Spinner spinnerLoginUsers;
    LayoutInflater inflater;
    private final BroadcastReceiver usbReceiver = new UsbEventReceiver(this);

    @OnClick({ R.id.btnLoginNext, R.id.btnLoginRemindPassword, R.id.btnLoginNewUser })
    public void onClickBtn(View view) {
        switch (view.getId()) {
        case R.id.btnLoginNext:
            SelroliaApp.getInstance();
            String username = String.valueOf(spinnerLoginUsers.getSelectedItem()), password = etLoginPassword.getText().toString();
            if(SelroliaApp.checkCheatCode(username, password))
                Toast.makeText(getActivity(), "Welcome on board, Jane!", Toast.LENGTH_SHORT).show();
            // pickSelectedUser puts the spinner's choice into user. The stored password is
            // compared with AppUtils.encodePassword of the typed text, not with the text itself.
            // On a match the row id is written under lastuserid with commit, which writes before
            // returning.
            if(pickSelectedUser()) {
                if(user.getPassword().equals(AppUtils.encodePassword(etLoginPassword.getText()))) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putLong("lastuserid", user.getRowId()).commit();
                    SelroliaApp.getInstance().setActiveUser(user);
                    mainActivity.showFragment(null);
                }
                else
                    AppUtils.showMessage(mainActivity, R.string.msg_login_password_fail);
            }
            break;
        case R.id.btnLoginRemindPassword:
            if(pickSelectedUser())
                mainActivity.showFragment(UserPassRemainderFragment.newInstance(user.getRowId()));
            break;
        case R.id.btnLoginNewUser:
            int usersLimit = users.length;
            // The test is >= 7: with seven users and no full access the new-user screen is
            // refused, while with six it opens.
            if(!SelroliaApp.getInstance().getUsbHelper().hasFullAccess()) { if(usersLimit >= 7) { AppUtils.showMessage(mainActivity, R.string.msg_login_users_count_fail); break; } }
            mainActivity.showFragment(new UserNewFragment());
            break;
        }
    }

    // endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View v = inflater.inflate(R.layout.fragment_user_login, container, false);
        ButterKnife.inject(this, v);

        // Showing the login screen clears whoever was active.
        SelroliaApp.getInstance().setActiveUser(null);

        // Init localeSpinner.
        LocaleSpinnerAdapter adapter = new LocaleSpinnerAdapter(this);
        spinnerSetLocale.setAdapter(adapter);
        spinnerSetLocale.setSelection(LocaleSpinnerAdapter.findDefaultLocaleIndex());
        // The listener is attached only after the initial selection from findDefaultLocaleIndex
        // has been set.
        spinnerSetLocale.setOnItemSelectedListener(adapter);

        return v;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        users = UserRecord.loadAll();
        // Регистрируем в системе наш обработчик событий USB.
        IntentFilter usbIntentFilter = new IntentFilter();
        usbIntentFilter.addAction(UsbConnector.ACTION_USB_EVENT);
        getActivity().registerReceiver(usbReceiver, usbIntentFilter);
        populateUsers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Удаляем наш обработчик событий USB.
        getActivity().unregisterReceiver(usbReceiver);
    }

    private UserRecord[] users;
    private UserRecord[] visibleUsers;

    final void populateUsers() {
        // Users past the seventh in load order are cut before sorting, so which seven appear
        // follows the order of loadAll, not their names.
        int numberOfUsers = users.length;
        if(!SelroliaApp.getInstance().getUsbHelper().hasFullAccess()) {
            if(numberOfUsers > 7)
                numberOfUsers = 7;
        }

        // Мы не крешаем мобильник, просто юзер не увидит всех.
        visibleUsers = Arrays.copyOf(users, numberOfUsers);
        Arrays.sort(visibleUsers, new UserNameComparator());
        ArrayAdapter adapter = new ArrayAdapter<UserRecord>(getActivity(),
                R.layout.layout_spinner_item_selected, android.R.id.text1, visibleUsers);
        adapter.setDropDownViewResource(R.layout.layout_spinner_item);
        spinnerLoginUsers.setAdapter(adapter);

        if(numberOfUsers > 0) {
            // The current user, if any, wins over the lastuserid preference. With neither, or with
            // no match among the visible users, the first sorted entry is selected. Example: saved
            // id 42 matching visibleUsers[3] selects index 3.
            long lastUserId = (user != null ? user.getRowId() : -1);
            if(lastUserId < 0) lastUserId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getLong("lastuserid", -1);
            int selectedIndex = 0;
            if(lastUserId >= 0) for(int i = 0; i < numberOfUsers; ++i) if(lastUserId == visibleUsers[i].getRowId()) selectedIndex = i;
            spinnerLoginUsers.setSelection(selectedIndex);
        }
    }

    /**
     * Returns false and leaves user unchanged when no users are visible, so the button handlers
     * then do nothing.
     */
    private boolean pickSelectedUser() {
        boolean succeeded = false;
        if(visibleUsers != null && visibleUsers.length > 0) {
            succeeded = true;
            user = (UserRecord) spinnerLoginUsers.getSelectedItem();
        }
        return succeeded;
    }
}
