/*
 * Runs the new-user form. onCreateView inflates the layout, injects the views, clears the active
 * user and keeps the next button disabled until the agreement box is checked; onActivityCreated
 * sets the title from the user count, creates the empty newUser and fills the gender spinner.
 * Picking a birthday writes it into newUser and echoes its text into etNewUserBirthDay, which
 * createNewUser later checks. createNewUser validates name, uniqueness, birthday and optional
 * email in that order, then saves newUser, makes it the active user and calls showFragment(null).
 */
package com.selrolia.all.ui.fragments;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.common.util.AppUtils;
import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.reminder.OkClickListener;
import com.selrolia.all.mail.MailSender;
import com.selrolia.all.ui.fragments.utils.DatePickerFragment;
import com.selrolia.vision.ru.R;

public class UserNewFragment extends BaseLoadingFragment {

	UserRecord newUser;
	private String email;
	private String fullName;

	/**
	 * Показ текста пользовательского соглашения
	 */
	private void showAgreement() {
		// The agreement string resource is rendered as HTML in the dialog.
		new AlertDialog.Builder(getActivity())
				.setMessage(Html.fromHtml(getString(R.string.newuser_argeement)))
				.setPositiveButton("OK", new OkClickListener()).create().show();
	}

	@OnClick(R.id.btnNewNext)
	public void createNewUser(View view) {

		fullName = etNewUserFullName.getText().toString().trim();
		email = etNewUserEmail.getText().toString().trim();

		// проверка полноты информации
		boolean valid = true;
		// The checks form one if/else chain, so only the first failing rule shows a message: an
		// empty name skips the uniqueness, birthday and email checks.
		if (fullName.isEmpty()) {
			AppUtils.showMessage(mainActivity, R.string.msg_new_user_name_empty);
			valid = false;
		} else {
			// контроль уникальности имени
			UserRecord existing = UserRecord.findByName(fullName);
			// A found record counts as a clash only when it has a positive row id.
			if (existing != null && existing.getRowId() > 0) {
				AppUtils.showMessage(mainActivity, R.string.msg_new_user_name_exists);
				valid = false;
			} else if (TextUtils.isEmpty(etNewUserBirthDay.getText())) {
				AppUtils.showMessage(mainActivity, R.string.msg_new_user_birthday_need);
				valid = false;
			} else if (!email.isEmpty()) {
				// проверка е-мейла на валидность
				email = MailSender.validateEmail(email);
				if (email == null) {
					AppUtils.showMessage(mainActivity, R.string.msg_new_user_email_not_valid);
					valid = false;
				}
			}
		}

		if (valid) {
			newUser.setName(fullName);
			// The mail list always has one entry: the validated address, or the empty trimmed
			// input when the field was left blank.
			newUser.setMailList(new String[] { email });
			// Sex is stored as the spinner position, an index into R.array.gender.
			newUser.setSex(spinnerNewUserGender.getSelectedItemPosition());
			newUser.save();
			SelroliaApp.getInstance().setActiveUser(newUser);
			mainActivity.showFragment(null);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// получение из БД количества пользователей
		int count = UserRecord.count();
		// Zero stored users selects title_new_user_1, any other count title_new_user_2.
		tvNewUserTitle.setText(count == 0 ? R.string.title_new_user_1
				: R.string.title_new_user_2);
		// Every later step (birthday picker, createNewUser) writes into this instance until save.
		this.newUser = new UserRecord();
		String[] gendersValues = getResources().getStringArray(R.array.gender);
		ArrayAdapter<String> gendersAdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.layout_spinner_item_selected,
				android.R.id.text1, gendersValues);
		// Separate layouts are used for the closed spinner and its drop-down rows.
		gendersAdapter.setDropDownViewResource(R.layout.layout_spinner_item);
		spinnerNewUserGender.setAdapter(gendersAdapter);
	}

	  @OnClick(R.id.vgNewUserBirthDay)
	public void onClickBirthDay(View view) {
		// The picker opens on newUser's current birth date.
		DatePickerFragment dialog = DatePickerFragment.newInstance(newUser
				.getBirthDate());
		dialog.setOnDateSetListener(new android.app.DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month,
					int dayOfMonth) {
				Calendar birthday = Calendar.getInstance();
				// Month is zero-based here, as DatePicker delivers it, so January arrives as 0 and
				// is stored back as 0 after the round trip through Calendar.
				birthday.set(year, month, dayOfMonth);
				newUser.setBirthDate(birthday.get(Calendar.YEAR), birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH));
				etNewUserBirthDay.setText(newUser.getBirthDateText());
			}
		});
		dialog.show(getFragmentManager().beginTransaction(), "dialog_birthDay");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View result = inflater.inflate(R.layout.fragment_user_new, container,
				false);
		ButterKnife.inject(this, result);

		// The active user is cleared as soon as the form view is built.
		SelroliaApp.getInstance().setActiveUser(null);

		txtAgreeLink.setPaintFlags(txtAgreeLink.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		txtAgreeLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAgreement();
			}
		});

		final View btnNewNext = result.findViewById(R.id.btnNewNext);
		// The button starts disabled on each view creation, and cbAgree is unchecked before its
		// listener is attached, so that reset does not fire the listener; ticking the box is the
		// only path that enables the button.
		btnNewNext.setEnabled(false);
		cbAgree.setChecked(false);
		cbAgree
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						btnNewNext.setEnabled(isChecked);
					}
				});

		return result;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Nothing is added to the state the base class saves.
		super.onSaveInstanceState(outState);
	}

	/**
	 * These fields are filled by UserNewFragment$$ViewInjector.inject, reached through
	 * ButterKnife.inject in onCreateView.
	 */
	@InjectView(R.id.spinnerNewUserGender)
	Spinner spinnerNewUserGender;

	@InjectView(R.id.etNewUserBirthDay)
	TextView etNewUserBirthDay;

	@InjectView(R.id.txtAgreeLink)
	TextView txtAgreeLink;

	@InjectView(R.id.cbAgree)
	CheckBox cbAgree;

	@InjectView(R.id.etNewUserEmail)
	EditText etNewUserEmail;

	@InjectView(R.id.tvNewUserTitle)
	TextView tvNewUserTitle;

	@InjectView(R.id.etNewUserFullName)
	EditText etNewUserFullName;
}
