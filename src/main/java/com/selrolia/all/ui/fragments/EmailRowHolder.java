package com.selrolia.all.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;

import com.common.util.AppUtils;
import com.selrolia.all.mail.MailSender;
import com.selrolia.vision.ru.R;

/**
 * Listener для одной "строки" с информацией о почте
 */
final class EmailRowHolder implements TextWatcher, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * fragment, владелец строки
     */
    private UserEditFragment owner;

    /**
     * Представление строки с информацией о почте
     */
    private android.view.View rowView;

    /**
     * Flag показывающий, валиден ли email
     */
    private boolean emailValid;

    /**
     * EditText из которого берём данные
     */
    private EditText emailEdit;

    /**
     * CheckBox для "валидности" email
     */
    private CheckBox checkBox;

    /**
     * Кнопка удаления строки
     */
    private ImageButton deleteButton;

    /**
     * Конструктор
     *
     * @param owner      владелец
     * @param rowView    представление строки
     * @param predefined данные для строки если таковые имеются
     */
    EmailRowHolder(final UserEditFragment owner,
                   View rowView, String predefined) {
        // predefined must not be null. A leading "!" marks an address stored as unchecked. The
        // mark is cut off and the box starts clear without validation.
        this.owner = owner;
        this.rowView = rowView;
        emailEdit = (EditText) this.rowView.findViewById(R.id.etItemEmail);
        checkBox = (CheckBox) this.rowView.findViewById(R.id.checkBoxItemEmail);
        deleteButton = (ImageButton) this.rowView.findViewById(R.id.btnItemEmalDelete);

        boolean valid = false;
        final String email;
        if (predefined.startsWith("!")) {
            email = predefined.substring(1);
        } else {
            email = predefined;
            // Without the mark, the box starts checked only if validateEmail accepts the address.
            if (MailSender.validateEmail(email) != null) {
                valid = true;
            }
        }

        emailValid = valid;
        // Text and check state are set before the listeners are attached, so setting them fires no
        // callbacks.
        emailEdit.setText(email);
        emailEdit.addTextChangedListener(this);
        checkBox.setChecked(emailValid);
        checkBox.setOnCheckedChangeListener(this);
        deleteButton.setOnClickListener(this);

        this.rowView.setVisibility(View.VISIBLE);
    }

    /**
     * Получить email и информацию о его валидности из строки
     *
     * @return строка с информацией о почте
     */
    final String getEmail() {
        // Returns null when the edit field isn't VISIBLE or is empty. Otherwise a checked address
        // comes back as is and an unchecked one gets a leading "!", the form the constructor
        // reads: unchecked "x@y" gives "!x@y". An invalid address is unchecked here first.
        String result = null;
        if (emailEdit.getVisibility() == View.VISIBLE) {
            String email = emailEdit.getText().toString().trim();
            if (email.isEmpty()) {
                checkBox.setChecked(false);
            } else {
                // проверка Е-майл на валидность отдельно
                if (MailSender.validateEmail(email) == null) {
                    checkBox.setChecked(false);
                }
                result = checkBox.isChecked() ? email : '!' + email;
            }
        }
        return result;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // While emailValid holds, typing a valid address re-checks the box. An invalid one leaves
        // the box as it is.
        if (emailValid && MailSender.validateEmail(s.toString()) != null) {
            checkBox.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Если поле стало отмечено и контроль не прошёл
        emailValid = false;
        if (isChecked && MailSender.validateEmail(emailEdit.getText().toString()) == null) {
            AppUtils.showMessage(owner.mainActivity, R.string.msg_settings_user_email_not_valid);
            checkBox.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        rowView.setVisibility(View.GONE);
        // A null emailFields counts as empty. Only the first slot holding this row is cleared, and
        // the add button is shown again.
        int length = owner.emailFields == null ? 0 : owner.emailFields.length;
        for (int i = 0; i < length; i++) {
            if (owner.emailFields[i] == this) {
                owner.emailFields[i] = null;
                break;
            }
        }
        owner.btnSettingsUserEmailsAdd.setVisibility(View.VISIBLE);
    }

}
