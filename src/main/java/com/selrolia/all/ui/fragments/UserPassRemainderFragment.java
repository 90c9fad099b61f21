/*
 * Shows a screen whose button starts a MailSender for one user record. newInstance stores the
 * record id under arg_human_id; onActivityCreated clears the active user and loads that record,
 * and onClickBtn starts the sender only when the load succeeded.
 */
package com.selrolia.all.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.mail.MailSender;
import com.selrolia.vision.ru.R;

public class UserPassRemainderFragment extends BaseLoadingFragment {

    /**
     * onActivityCreated reads arg_human_id from the arguments, so the fragment needs its arguments
     * set by this method.
     */
    public static UserPassRemainderFragment newInstance(long humanId) {
        UserPassRemainderFragment fragment = new UserPassRemainderFragment();
        Bundle args = new Bundle();
        args.putLong("arg_human_id", humanId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        SelroliaApp.getInstance().setActiveUser(null);

        super.onActivityCreated(savedInstanceState);
        // A missing key reads as 0, which is then passed to reload like any other id.
        final long humanId = getArguments().getLong("arg_human_id");
        user = new UserRecord();
        // When the record can't be loaded, user is left null and the button does nothing.
        if (!user.reload(humanId)) {
            user = null;
        }
    }


    @OnClick(R.id.btnRemPassNext)
    public void onClickBtn(View v) {
        if (user != null) {
            // Each tap builds and starts a new MailSender for the loaded record.
            MailSender ms = new MailSender(user);
            getActivity();
            ms.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_user_pass_remainder, container, false);
        ButterKnife.inject(this, result);
        return result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
