/*
 * Runs one measurement for the active user. onResume starts a session once, and a MeasureThread
 * worker drives the progress wheel while the session reports each point through onDataReceived.
 * Progress lights the six organ icons in turn. The finish dialog is shown only once, and the time
 * of the measurement is saved under a per-user preference key. Stopping, whether by error or
 * because a session is already running, sets the state to STOPPING, refreshes the run button and
 * posts a delayed stop task. The state field is read by the activity through getState.
 */
package com.selrolia.all.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.common.util.AppUtils;
import com.selrolia.all.SelroliaApp;
import com.selrolia.all.core.measure.MeasureSession;
import com.selrolia.all.core.measure.MeasureStage;
import com.selrolia.all.protocol.measure.MeasureData;
import com.selrolia.all.protocol.measure.MeasureDataListener;
import com.selrolia.all.ui.fragments.dialogs.DialogHelper;
import com.selrolia.all.ui.fragments.utils.EndMeasureDialogFragment;
import com.selrolia.all.ui.view.ProgressWheel;
import com.selrolia.vision.ru.R;

public class RunMeasureFragmentNew extends BaseLoadingFragment implements MeasureDataListener {

    /**
     * Starts at INIT; onResume starts a measurement only from this state, so coming back from a
     * pause does not start a second one.
     */
    MeasureState state = MeasureState.INIT;
    int stepCount = 0;
    int maxSteps = 568;
    /**
     * Passed unchanged to session.start.
     */
    private int sensorMode = 3;
    private MeasureThread worker;
    /**
     * Cleared on the first finish, so a later call to onMeasureFinished does nothing.
     */
    boolean firstRun = true;

    /**
     * Looked up by hand in onActivityCreated, not injected, so it is null before then.
     */
    Button btnStop;
    @InjectView(R.id.progressWheel)
    ProgressWheel progressWheel;
    @InjectView(R.id.ivOran5)
    ImageView ivOrgan5;
    @InjectView(R.id.ivOran2)
    ImageView ivOrgan2;
    @InjectView(R.id.ivOran6)
    ImageView ivOrgan6;
    @InjectView(R.id.ivOran3)
    ImageView ivOrgan3;
    @InjectView(R.id.ivOran4)
    ImageView ivOrgan4;
    @InjectView(R.id.ivOran1)
    ImageView ivOrgan1;
    @InjectView(R.id.tvAttention)
    TextView tvAttention;
    @InjectView(R.id.tvProgressMessage)
    TextView tvProgressMessage;

    public static RunMeasureFragmentNew newInstance() {
        return new RunMeasureFragmentNew();
    }

    /**
     * The stop task runs ten seconds after this on the fragment's view, so the view must exist
     * when this is called.
     */
    private void stopMeasure(long delay) {
        state = MeasureState.STOPPING;
        mainActivity.updateRunButton();
        getView().postDelayed(new StopMeasureDelayedTask(this), 10000L);
    }

    private void highlightOrgan(View image) {
        // runOnUiThread lets this be called from any thread while the icon is changed on the UI
        // thread.
        mainActivity.runOnUiThread(new OrganHighlighter(this, image));
    }

    // Highlights the organ icons one after another as the progress passes each step.
    static void selectOrgans(RunMeasureFragmentNew fragment, int progress) {
        // The thresholds rise in steps of 16: progress 50 passes 16, 32 and 48, so it lights
        // organs 1 to 3. The isSelected test stops an icon that is already selected from being
        // posted again.
        if (!fragment.ivOrgan1.isSelected() && progress > 16) {
            fragment.highlightOrgan(fragment.ivOrgan1);
        }
        if (!fragment.ivOrgan2.isSelected() && progress > 32) {
            fragment.highlightOrgan(fragment.ivOrgan2);
        }
        if (!fragment.ivOrgan3.isSelected() && progress > 48) {
            fragment.highlightOrgan(fragment.ivOrgan3);
        }
        if (!fragment.ivOrgan4.isSelected() && progress > 64) {
            fragment.highlightOrgan(fragment.ivOrgan4);
        }
        if (!fragment.ivOrgan5.isSelected() && progress > 80) {
            fragment.highlightOrgan(fragment.ivOrgan5);
        }
        if (!fragment.ivOrgan6.isSelected() && progress > 96) {
            fragment.highlightOrgan(fragment.ivOrgan6);
        }
    }

    // Stores the time of the user's last measurement and shows the end dialog, only once.
    static void onMeasureFinished(RunMeasureFragmentNew fragment, int result) {
        if (fragment.firstRun) {
            fragment.firstRun = false;
            SelroliaApp.getInstance().measuring = false;
            // The key is the row id in hex plus a suffix; for example, row 26 gives "1a_lhthts".
            long id = fragment.user.getRowId();
            long currentTimeMillis = System.currentTimeMillis();
            String key = new StringBuilder(String.valueOf(Long.toHexString(id))).append("_lhthts").toString();
            // commit writes at once, before the dialog opens.
            AppUtils.getPreferences().edit().putLong(key, currentTimeMillis).commit();
            EndMeasureDialogFragment dialog = EndMeasureDialogFragment.newInstance();
            dialog.setCallback(new EndMeasureListener(fragment, dialog));
            dialog.show(fragment.mainActivity.getFragmentManager(), "tag_dialog_end_measure");
        }
    }

    /**
     * Cancels the worker but keeps the field, so startMeasure's progress check can still read that
     * worker.
     */
    private void resetProgress() {
        stepCount = 0;
        progressWheel.reset();
        ivOrgan1.setSelected(false);
        ivOrgan2.setSelected(false);
        ivOrgan3.setSelected(false);
        ivOrgan4.setSelected(false);
        ivOrgan5.setSelected(false);
        ivOrgan6.setSelected(false);
        if (worker != null) {
            worker.cancel();
        }
    }

    /**
     * The session's answers: the point number drives the worker's progress; the state goes to
     * MeasureEndRunnable.
     */
    @Override
    public final void onDataReceived(MeasureData data) {
        // The point number is stored before the UI work is posted, so the worker can read the new
        // count.
        stepCount = data.getPointNumber();
        mainActivity.runOnUiThread(new MeasureEndRunnable(this, data.getState()));
    }

    /**
     * Called from the worker thread; the wheel redraws itself on the UI thread.
     */
    final void setProgress(int progress) {
        progressWheel.setProgress(progress);
    }

    public final void setStage(MeasureStage stage) {
        tvProgressMessage.setText(stage.textRes);
        tvProgressMessage.setVisibility(View.VISIBLE);
    }

    public final MeasureState getState() {
        return state;
    }

    public final void startMeasure() {
        // A new start is allowed only when there is no worker, or its progress is at most 92.
        if(worker == null || worker.getProgress() <= 92) {
            MeasureSession session = SelroliaApp.getInstance().getUsbHelper().getMeasureSession();
            // With no session the state goes straight to STOPPED and no stop task is posted.
            if (session == null) {
                state = MeasureState.STOPPED;
                mainActivity.updateRunButton();
            } else {
                // A session that is already running is stopped instead of joined, and the progress
                // is cleared.
                if (session.isRunning()) {
                    session.setRunning(false);
                    btnStop.setEnabled(false);
                    btnStop.setText(R.string.btn_run_m_info_run);
                    AppUtils.showMessage(mainActivity, R.string.msg_main_activity_cant_start);
                    stopMeasure(10000);
                    resetProgress();
                } else {
                    state = MeasureState.STARTED;
                    mainActivity.setMenuEnabled(false);
                    btnStop.setText(R.string.btn_stop_m_info_run);
                    // The listener is set before start, so the first data from the session reaches
                    // this fragment.
                    session.setListener(this);
                    session.start(sensorMode);
                    worker = new MeasureThread(this);
                    // Minimum priority keeps the progress thread behind the UI thread.
                    worker.setPriority(Thread.MIN_PRIORITY);
                    worker.start();
                    mainActivity.updateRunButton();
                }
            }
        }
    }

    public final void onMeasureError() {
        // The button shows the run label but stays disabled until the stop task runs.
        btnStop.setText(R.string.btn_run_m_info_run);
        btnStop.setEnabled(false);
        resetProgress();
        tvProgressMessage.setVisibility(View.GONE);
        stopMeasure(10000);

        // The artefact message is shown after the stop is scheduled.
        DialogHelper.createAlertDialog(mainActivity, null).
                setMessage(R.string.text_run_m_artefacts).create().show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so getView is not null here.
        btnStop = (Button) getView().findViewById(R.id.btnStopMeasure);
        btnStop.setOnClickListener(new StopButtonListener(this));
        tvAttention.setText(getString(R.string.text_run_m_attention));
        tvProgressMessage.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_run_measure, container, false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only INIT starts a measurement; STARTED, STOPPING and STOPPED are left alone.
        if (state == MeasureState.INIT) {
            startMeasure();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The worker holds this fragment, so it ends with it.
        if (worker != null) {
            worker.cancel();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Sets the visible hint each time the state is saved.
        setUserVisibleHint(true);
    }

}
