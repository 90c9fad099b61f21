package com.selrolia.all.ui.fragments.utils;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selrolia.vision.ru.R;

/**
 * Instructive dialog fragment with title and text.
 */
public class InfoDialogFragment extends DialogFragment {
    @InjectView(R.id.tvInfoText) TextView tvInfoText;
    @InjectView(R.id.tvInfoTitle) TextView tvInfoTitle;

    /**
     * Use this factory method to create an instance of this fragment using the provided parameters.
     * @param titleRes ignored; the title stays hidden
     * @param infoRes string resource for the description
     * @return A new instance of this fragment.
     */
    public static InfoDialogFragment newInstance(int titleRes, int infoRes) {
        final InfoDialogFragment fragment = new InfoDialogFragment();
        Bundle args = new Bundle();
        // titleRes is dropped. Storing app_name marks the title as undefined, and
        // onActivityCreated then leaves it hidden.
        args.putInt("title_id", R.string.app_name);
        args.putInt("text_id", infoRes);
        fragment.setArguments(args);
        return fragment;
    }

    public InfoDialogFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are null only without newInstance, and then both views keep their layout
        // contents.
        if (getArguments() != null) {
            // Undefined title means hide it:
            if (R.string.app_name != getArguments().getInt("title_id")) {
                tvInfoTitle.setText(getArguments().getInt("title_id"));
                tvInfoTitle.setVisibility(View.VISIBLE);
            }
            // text_id must be a valid string resource, or setText throws
            // Resources.NotFoundException.
            tvInfoText.setText(getArguments().getInt("text_id"));
        }
    }

    @OnClick(R.id.btnClose)
    public void onClickCloseBtn(View view) {
        this.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_info, container, false);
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
        // Dismissed on every pause, so the dialog never survives backgrounding or rotation.
        this.dismiss();
    }
}
