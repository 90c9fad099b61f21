/*
 * Shows the active user's last measurement: the name and time, a status title with its semaphore,
 * the comment, and a body picture chosen by sex. loadData starts MainDataCallback, and showMeasure
 * later fills the screen from the fragment's user and measurement fields. The right menu reaches
 * this fragment through onPageChanged, which asks for confirmation before deleting or mailing. The
 * comment text goes back to the measurement on pause and before mailing, so edits are not lost.
 */
package com.selrolia.all.ui.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.Measurement;
import com.selrolia.all.ui.fragments.utils.InfoDialogFragment;
import com.selrolia.all.ui.view.FunctionStatusView;
import com.selrolia.vision.ru.R;

public class MainFragment extends BaseLoadingFragment {

    @InjectView(R.id.tvMainFuncStatusValue)
    TextView tvMainFuncStatusValue;
    @InjectView(R.id.vgOrgansWoman)
    View vgOrgansWoman;

    /**
     * Null until the load sets it; showMeasure, saveComment and the mail action all treat null as
     * "no measurement".
     */
    Measurement measurement;

    /**
     * Optional, so the injector may leave this null.
     */
    @InjectView(R.id.etMainComment)
    @Optional
    TextView etMainComment;
    @InjectView(R.id.tvMainFuncStatus)
    TextView tvMainFuncStatus;
    @InjectView(R.id.vgOrgansMan)
    View vgOrgansMan;

    /**
     * Starts loading for the active user through MainDataCallback; onActivityCreated calls it,
     * and DeleteOkListener after a delete.
     */
    final void loadData() {
        // A new callback is made on each call, so a reload after a delete picks up the active user
        // as it is then.
        new MainDataCallback(this, SelroliaApp.getInstance().getActiveUser()).start();
    }

    // Fills the screen with the loaded measurement, or shows the empty state when there is none.
    static void showMeasure(MainFragment fragment) {
        // The isAdded check stops work after the fragment has left its activity, where getString
        // would fail.
        if (fragment.isAdded()) {
            if (fragment.user != null) {
                // With no measurement the time text is empty, but the user's name still shows.
                fragment.setUserInfo(String.format(fragment.getString(R.string.main_result_user_last_measures),
                        fragment.user.getName()), fragment.measurement != null ? fragment.measurement.getDateTimeText() : "");
            }
            if (fragment.measurement != null) {
                View view = fragment.getView();
                // The status block needs both a user and a live view; without them only the
                // loading indicator is hidden.
                if (fragment.user != null && view != null) {
                    FunctionStatusView resultView = new FunctionStatusView(view, fragment.measurement, fragment.getFragmentManager());
                    fragment.tvMainFuncStatus.setText(resultView.getResultInfo().getTitle());
                    resultView.bindSemaphore(fragment.tvMainFuncStatusValue);
                    fragment.etMainComment.setText(fragment.measurement.getComment());
                    // Sex 0 shows the man block and hides the woman block; any other value shows
                    // the woman block instead.
                    if (fragment.user.getSex() == 0) {
                        fragment.vgOrgansMan.setVisibility(View.VISIBLE);
                        fragment.vgOrgansWoman.setVisibility(View.GONE);
                    } else {
                        fragment.vgOrgansMan.setVisibility(View.GONE);
                        fragment.vgOrgansWoman.setVisibility(View.VISIBLE);
                    }
                }
                fragment.hideLoading();
                fragment.mainActivity.setTabFlags(640);
            } else {
                fragment.showMessageBlock();
            }
        }
    }

    /**
     * Without a measurement the typed text is dropped, because there is nothing to store it on.
     */
    private void saveComment() {
        if(measurement != null)
            measurement.setComment(etMainComment.getText());
    }

    @Override
    public final void onPageChanged(int id) {
        switch(id) {
            case R.id.btnRightMenuDel:
                new AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.msg_dialog_confirm_measure_remove))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.btn_ok), new DeleteOkListener(this))
                        .setNegativeButton(getString(R.string.btn_cancel), new DeleteCancelListener(this))
                        .create().show();
                break;
            case R.id.btnRightMenuMail:
                // The comment is saved before the dialog, so what is mailed includes the latest
                // edit.
                if(measurement != null) {
                    saveComment();
                    AlertDialog.Builder dialog = new AlertDialog.Builder(mainActivity);
                    dialog.setMessage(getString(R.string.msg_dialog_confirm_sendmail))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.btn_ok), new SendMailOkListener(this))
                            .setNegativeButton(getString(R.string.btn_cancel), new SendMailCancelListener(this));
                    dialog.create().show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment registers itself for the right menu here; without this, onPageChanged never
        // runs.
        mainActivity.setRightMenuListener(this);
        mainActivity.setTabFlags(0);
        loadData();
    }


    @OnClick({R.id.icHuman, R.id.icEnergy})
    public void onClickInfoIcons(View view) {
        switch (view.getId()) {
            case R.id.icHuman:
                InfoDialogFragment humanInfo = InfoDialogFragment.newInstance(R.string.app_name, R.string.info_icon_man);
                humanInfo.show(getFragmentManager(), "tag_dialog_info");
                break;
            case R.id.icEnergy:
                InfoDialogFragment energyInfo = InfoDialogFragment.newInstance(R.string.app_name, R.string.info_icon_energy);
                energyInfo.show(getFragmentManager(), "tag_dialog_info");
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inject must follow inflation, because it looks the fields up in this view.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing is the usual point where the comment is stored.
        saveComment();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
