package com.selrolia.all.ui.fragments.utils;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrolia.vision.ru.R;

/**
 * Dialog shown at the end of a measurement; its OK button notifies the listener.
 */
public class EndMeasureDialogFragment extends DialogFragment {
    private OnEndMeasureListener callback;

    /**
     * Use this factory method to create an instance of this fragment
     * @return A new instance of this fragment.
     */
    public static EndMeasureDialogFragment newInstance() {
        EndMeasureDialogFragment fragment = new EndMeasureDialogFragment();
        return fragment;
    }

    public EndMeasureDialogFragment() {
    }

    /**
     * Must be set before OK is clicked, because onClickBtnOk calls it unchecked. It is also not
     * restored when the fragment is recreated.
     */
    public final void setCallback(OnEndMeasureListener callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick(R.id.btnOk)
    public void onClickBtnOk(View view) {
        // The dialog stays open; closing it is left to the callback or to onPause.
        callback.onConfirm();
    }

    /** The system calls this to get the DialogFragment's layout, regardless
     of whether it's being displayed as a dialog or an embedded fragment. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_end_measure, container, false);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No border around dialog unless we specify this:
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed whenever the host pauses, so it never outlives the screen that showed it.
        this.dismiss();
    }
}
