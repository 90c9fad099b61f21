/*
 * Lets the current user edit name, email, password, birth date, gender and up to three extra email
 * addresses. onCreateView inflates and binds the layout and builds emailViews, and
 * onActivityCreated fills the widgets from the inherited user field only when user is not null.
 * Click handlers and checkEmail update user and toggle the error views. onPause then reads those
 * error views' visibility to decide what to copy back before saving user. emailFields holds one
 * EmailRowHolder per filled row slot, with null for empty slots.
 */
package com.selrolia.all.ui.fragments;

import android.app.DatePickerDialog;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.common.util.AppUtils;
import com.selrolia.all.mail.MailSender;
import com.selrolia.all.ui.fragments.dialogs.DialogHelper;
import com.selrolia.all.ui.fragments.utils.DatePickerFragment;
import com.selrolia.vision.ru.R;

public class UserEditFragment extends BaseLoadingFragment {
    // region Injected properties
    @InjectView(R.id.vgEmail3)
    View vgEmail3;
    @InjectView(R.id.scrollSettingsUser)
    ScrollView scrollSettingsUser;
    @InjectView(R.id.spinnerSettingsUserGender)
    Spinner spinnerSettingsUserGender;

    /**
     * Only shows a confirm dialog; whatever happens on confirmation lives in the LogoutCallback
     * handed to DialogHelper.
     */
    @OnClick(R.id.btnSettingsUserRemove)
    public void onClickRemove(View view) {
        DialogHelper
                .createRemoveConfirmDialog(mainActivity, R.string.msg_dialog_alert_user_remove, new LogoutCallback(this))
                .show();
    }

    @InjectView(R.id.btnSettingsUserRemove)
    Button btnSettingsUserRemove;
    @InjectView(R.id.vgDeviderEmailError)
    View vgSettingsUserEmailError;

    @OnClick(R.id.etSettingsUserBirthDay)
    public void onClickBirthDay(View view) {
        // The picker opens on the user's current birth date and reports back through
        // birthDayListener, which is created with the fragment and so already exists on the first
        // click.
        DatePickerFragment picker = DatePickerFragment.newInstance(user.getBirthDate());
        picker.setOnDateSetListener(birthDayListener);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        picker.show(ft, "dialog_birthDay");
    }

    @InjectView(R.id.etSettingsUserBirthDay)
    TextView etSettingsUserBirthDay;
    @InjectView(R.id.vgSettingsUserNameError)
    View vgSettingsUserNameError;
    @InjectView(R.id.etSettingsUserName)
    EditText etSettingsUserName;
    @InjectView(R.id.etDeviderEmail)
    EditText etSettingsUserEmail;

    @OnClick(R.id.btnSettingsUserEmailsAdd)
    public void onClickEmailsAdd(View view) {
        // The first loop fills the first empty slot with a blank row and leaves idx on it; the
        // second loop walks past filled slots and hides the button if it reaches count. Example
        // with three slots and slot 0 filled: a click fills slot 1, the second loop stops at empty
        // slot 2 and the button stays; the next click fills slot 2, the second loop reaches 3 and
        // the button hides.
        int count = emailViews.length;
        if (emailFields == null) emailFields = new EmailRowHolder[emailViews.length];
        int idx = 0;
        for (; idx < count; ++idx) {
            if (emailFields[idx] == null) {
                emailFields[idx] = new EmailRowHolder(this, emailViews[idx], "");
                break;
            }
        }
        for (; idx < count; ++idx) {
            if (emailFields[idx] == null) break;
        }
        if (idx == count) view.setVisibility(View.GONE);

        // Posted rather than run now, so the scroll happens on a later turn of the main thread's
        // queue.
        scrollSettingsUser.post(new ScrollToBottomRunnable(this));
    }

    @OnClick(R.id.btnSettingsUserPasswordChange)
    public void onClickPasswordChange(View view) {
        // The email error view doubles as the validity flag: only when it is GONE are the typed
        // email and password copied to user and the confirmation shown; otherwise the click does
        // nothing.
        boolean isEmailsValid = vgSettingsUserEmailError.getVisibility() == View.GONE;
        if (isEmailsValid) {
            user.setEmail(etSettingsUserEmail.getText());
            user.setPassword(etSettingsUserPassword.getText());
            AppUtils.showMessage(mainActivity, R.string.msg_settings_user_password_changed);
        }
    }

    @InjectView(R.id.btnSettingsUserEmailsAdd)
    Button btnSettingsUserEmailsAdd;
    @InjectView(R.id.btnSettingsUserPasswordChange)
    Button btnSettingsUserPasswordChange;
    @InjectView(R.id.vgEmail1)
    View vgEmail1;
    @InjectView(R.id.vgEmail2)
    View vgEmail2;
    @InjectView(R.id.etSettingsUserPassword)
    EditText etSettingsUserPassword;

    // endregion

    boolean emailValid = false;

    /**
     * Indexed like emailViews; allocated lazily by whichever of setupEmailFields or
     * onClickEmailsAdd runs first.
     */
    EmailRowHolder[] emailFields;
    private View[] emailViews;

    // region Life cycle methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_edit, container, false);
        ButterKnife.inject(this, v);
        // Built after inject, so all three rows are non-null; its length of three caps the number
        // of extra emails.
        emailViews = new View[]{vgEmail1, vgEmail2, vgEmail3};
        return v;
    }

    @Override
    public void onActivityCreated(Bundle sis) {
        super.onActivityCreated(sis);

        if (user != null) {
            etSettingsUserName.setText(user.getName());
            etSettingsUserName.addTextChangedListener(new UserNameTextWatcher(this));
            etSettingsUserEmail.setText(user.getEmail());
            etSettingsUserEmail.addTextChangedListener(new UserEmailTextWatcher(this));
            etSettingsUserPassword.setText(user.getPassword());
            etSettingsUserPassword.addTextChangedListener(new UserPasswordTextWatcher(this));

            updateBirthDay();

            String[] genders = getResources().getStringArray(R.array.gender);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.layout_spinner_item_selected, android.R.id.text1, genders);
            adapter.setDropDownViewResource(R.layout.layout_spinner_item);
            spinnerSettingsUserGender.setAdapter(adapter);
            spinnerSettingsUserGender.setSelection(user.getSex());
            spinnerSettingsUserGender.setOnItemSelectedListener(new UserSpinnerItemSelectedListener(this));
            setupEmailFields();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Сейво того, что есть в интерфейсе...
        if (vgSettingsUserNameError.getVisibility() == View.GONE) {
            if (emailFields != null) {
                // Slots without a holder stay null in the array, so the stored list always has
                // three entries with gaps where rows are empty.
                String[] emails = new String[emailFields.length];
                for (int idx = 0; idx < emails.length; ++idx)
                    if (emailFields[idx] != null) emails[idx] = emailFields[idx].getEmail();
                user.setMailList(emails);
            }

            if (vgSettingsUserEmailError.getVisibility() == View.GONE) {
                user.setEmail(etSettingsUserEmail.getText());
            }
            user.save();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    final void updateBirthDay() {
        etSettingsUserBirthDay.setText(user.getBirthDateText());
    }

    void setBirthDay(int year, int month, int day) {
        user.setBirthDate(year, month, day);
        updateBirthDay();
    }

    // Always marks the e-mail as valid, whatever is passed.
    void markEmailValid(boolean valid) {
        emailValid = true;
    }

    boolean checkEmail(String text) {
        // MailSender.validateEmail returns null for an invalid address; otherwise its result, not
        // the raw text, is stored on user, the error view is hidden and true is returned.
        String email = MailSender.validateEmail(text);
        if (email != null) {
            user.setEmail(email);
            vgSettingsUserEmailError.setVisibility(View.GONE);
            emailValid = true;
        } else {
            vgSettingsUserEmailError.setVisibility(View.VISIBLE);
            emailValid = false;
        }
        return emailValid;
    }

    private void setupEmailFields() {
        // A null list counts as zero, and addresses beyond emailViews.length are not shown.
        // Example: one stored address fills slot 0, leaves the add button visible and hides rows 1
        // and 2.
        String[] emails = user.getMailList(false);
        int count = (emails == null ? 0 : emails.length);
        if (count > emailViews.length) count = emailViews.length;

        if (emailFields == null) emailFields = new EmailRowHolder[emailViews.length];
        int idx = 0;
        for (; idx < count; ++idx) emailFields[idx] = new EmailRowHolder(this, emailViews[idx], emails[idx]);
        count = emailViews.length;
        btnSettingsUserEmailsAdd.setVisibility((idx == count ? View.GONE : View.VISIBLE));
        for (; idx < count; ++idx) emailViews[idx].setVisibility(View.GONE);
    }

    // endregion

    private DatePickerDialog.OnDateSetListener birthDayListener = new DateSetListener(this);
}
