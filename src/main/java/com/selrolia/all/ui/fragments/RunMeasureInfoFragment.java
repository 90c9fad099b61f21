/*
 * Shows the steps to follow before a measurement and starts one when the button is pressed.
 * onActivityCreated fills the instruction block from a list of string ids. runMeasure stores the
 * checkbox state for the active user and then shows RunMeasureFragmentNew.
 */
package com.selrolia.all.ui.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.common.util.AppUtils;
import com.selrolia.vision.ru.R;

public class RunMeasureInfoFragment extends BaseLoadingFragment {

    /**
     * An attention id must be followed by the entry it marks. Index 2 marks index 3, and the last
     * entry is skipped because the loop stops before it.
     */
    private static int[] instructionIds = {
            R.string.instruction_1,
            R.string.instruction_2,
            R.string.text_run_m_info_attention, R.string.text_run_m_info_attention_1,
            R.string.instruction_3,
            R.string.instruction_4,
            R.string.instruction_5,
            R.string.instruction_6,
            R.string.text_run_m_info_attention
    };

    @InjectView(R.id.blockInstruction)
    ViewGroup blockInstruction;
    @InjectView(R.id.checkBoxShow)
    CheckBox checkBoxShow;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(mainActivity);
        // The bound of length minus one keeps i + 1 in range. For example, i = 2 takes entries 2
        // and 3, i++ moves to 3, and the loop step carries it on to 4.
        for (int i = 0; i < instructionIds.length - 1; i++) {
            TextView tv;
            // An attention marker shows the entry that follows it in the attention layout.
            if (R.string.text_run_m_info_attention == instructionIds[i]) {
                View attView = inflater.inflate(R.layout.layout_instruction_text_at, null, false);
                TextView atInfoTv = (TextView) attView.findViewById(R.id.tvInstructionText);
                atInfoTv.setText(instructionIds[i + 1]);
                blockInstruction.addView(attView);
                i++;
            } else {
                tv = (TextView) inflater.inflate(R.layout.layout_instruction_text, null, false);
                // Plain entries are read as HTML, while the marked entry is set from its id as
                // plain text.
                tv.setText(Html.fromHtml(getString(instructionIds[i])));
                blockInstruction.addView(tv);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_run_measure_info, container, false);
        ButterKnife.inject(this, v);
        return v;
    }

    @SuppressWarnings("ConstantConditions")
    @OnClick(R.id.btnRunMeasure)
    public void runMeasure(View view) {
        // The key ends in the user's row id; row 7 gives "not_show_again7".
        String key = "not_show_again" + user.getRowId();
        boolean isCheck = checkBoxShow.isChecked();
        AppUtils.getPreferences().edit().putBoolean(key, isCheck).commit();
        // The choice is saved before the fragment switches.
        mainActivity.showFragment(RunMeasureFragmentNew.newInstance());
    }

}
