/*
 * Shows a dialog about one body system: its image, its name, an explanatory text and, optionally,
 * a list of recommended potions. Callers create it, call configure with the system and text, and
 * then show it. onCreateView fills the bound views. When the caller and the catalog settings both
 * allow recommendations, it starts a background loader that later posts the potion names into the
 * recommendation text view. Without a configured system or text, the dialog dismisses itself.
 */
package com.selrolia.all.ui.fragments.utils;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selrolia.all.db.BodySystem;
import com.selrolia.vision.ShopCatalog;
import com.selrolia.vision.ru.R;

public class BriefResInfoDialog extends DialogFragment {
    private String infoText;
    /**
     * Defaults to true, so recommendations are requested unless configure turns them off.
     */
    private boolean showRecs = true;
	/**
	 * Set in onCreateView before the loader thread starts; the loader reads it together with
	 * organ.
	 */
	ShopCatalog catalog;
    BodySystem organ;

    public BriefResInfoDialog() {   // Empty constructor required by DialogFragment
    }

    /**
     * Must be called before the view is created. The values live in plain fields rather than the
     * arguments bundle, so a fragment recreated by the system starts without them and dismisses
     * itself.
     */
    public final BriefResInfoDialog configure(boolean showRecs, BodySystem bodySystem, String infoText) {
        this.organ = bodySystem;
        this.infoText = infoText;
        this.showRecs = showRecs;
        return this;
    }

    @InjectView(R.id.tvInfoText) TextView tvInfoText;
    @InjectView(R.id.txtVisonRecs) TextView txtVisonRecs;
    @InjectView(R.id.ivOran) ImageView ivOran;
    @InjectView(R.id.tvOrganName) TextView tvOrganName;
    @InjectView(R.id.titVisonRecs) TextView titVisonRecs;

    @OnClick(R.id.btnClose)
    public void onClickCloseBtn(View view) {
        this.dismiss();
    }

    /** The system calls this to get the DialogFragment's layout, regardless
        of whether it's being displayed as a dialog or an embedded fragment. */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.dialog_htres_explain, container, false);
        // Binding must come before any use of the injected views below.
        ButterKnife.inject(this, view);

        if (organ != null && infoText != null) {
            String currentOrganName = organ.getName(getResources());

            ivOran.setImageResource(organ.imageRes);
            tvOrganName.setText(currentOrganName);
            tvInfoText.setText(infoText);
            catalog = ShopCatalog.getInstance();

            if (showRecs && catalog.getSettings().recommendationOnScreen) {

                final StringBuilder title = new StringBuilder()
                    .append(getString(R.string.visionrecs4)).append(" ")
                    .append(getString(organ.titleResId)).append(":");

                titVisonRecs.setText(title);
                // The placeholder stays until the loader's result is posted back.
                txtVisonRecs.setText("loading...");

                // The potion lookup runs on its own thread; only the posted updater touches the
                // views.
                new Thread(new BriefResInfoLoader(this)).start();
            } else {
                titVisonRecs.setVisibility(View.GONE);
                txtVisonRecs.setVisibility(View.GONE);
            }
        } else {
            // The inflated view is still returned below.
            this.dismiss();
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause, such as the app going to the background, closes the dialog.
        this.dismiss();
    }
}
