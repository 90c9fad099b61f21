/*
 * Shows three graphs for one body system, picked from a list, over a time range picked with filter
 * buttons. When the activity is created, the organ list is filled to match the user's sex and the
 * today filter is applied. onSetFilter computes the range and starts a GraphSampleLoader.
 * onDataLoaded takes the loaded measurements, builds a GraphRenderer attached to the three graph
 * containers, and redraws the selected organ. onOrganSelected maps a list position to graphs, and
 * onPageChanged mails an image of the graphs when data is present.
 */
package com.selrolia.all.ui.fragments.items;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.BodySystem;
import com.selrolia.all.db.Measurement;
import com.selrolia.all.db.ScoreEntry;
import com.selrolia.all.mail.MailSender;
import com.selrolia.all.html.node.Image;
import com.selrolia.all.ui.MainActivity;
import com.selrolia.all.ui.fragments.ContentFragment;
import com.selrolia.all.ui.fragments.items.adapter.OrganListAdapter;
import com.selrolia.all.ui.view.graph.GraphRenderer;
import com.selrolia.vision.ru.R;

public class GraphFragment extends com.selrolia.all.ui.fragments.BaseListLoadingFragment implements ContentFragment {

    @InjectView(R.id.tvGraph0)
    TextView tvGraph0;
    @InjectView(android.R.id.list)
    ListView list;

    @InjectView(R.id.graph1)
    ViewGroup graph1;

    @InjectView(R.id.filterDataToday)
    View viewFilter;

    @InjectView(R.id.graph2)
    ViewGroup graph2;

    @InjectView(R.id.tvGraph2)
    TextView tvGraph2;
    @InjectView(R.id.graph0)
    ViewGroup graph0;
    @InjectView(R.id.tvGraph1)
    TextView tvGraph1;
    @InjectView(R.id.graphBlock)
    ViewGroup graphBlock;

    /**
     * True only after a non-empty load has been drawn. It blocks the mail export while loading or
     * when there is no data.
     */
    boolean hasData = false;
    private boolean isMale;
    /**
     * The label text of the selected filter, sent as the interval of the mailed image.
     */
    private String filterName;

    /**
     * Null until a non-empty load arrives, and reset to null by an empty one. onOrganSelected
     * draws nothing while it is null.
     */
    Measurement[] journalData;

    /**
     * Replaced on each non-empty load. renderGraph needs it, so it must be built before any graph
     * is drawn.
     */
    GraphRenderer graphRenderer;

    OrganListAdapter adapter;

    /**
     * index picks the title view and graph slot 0, 1 or 2. Any other index returns before anything
     * is drawn.
     */
    private void renderGraph(int index, ScoreEntry scoreEntry) {
        String captureTitle = getString(scoreEntry.indicator.titleResId);
        switch (index) {
            case 0:
                tvGraph0.setText(captureTitle);
                break;
            case 1:
                // Indicators ordered before IMUN_SYSTEM in BodySystem keep their plain title.
                // IMUN_SYSTEM and every later one get the status format in slot 1 and the risk
                // format in slot 2.
                if (scoreEntry.indicator.ordinal() < BodySystem.IMUN_SYSTEM.ordinal()) {
                    tvGraph1.setText(captureTitle);
                } else {
                    tvGraph1.setText(String.format(getString(R.string.graph_title_status), captureTitle));
                }
                break;
            case 2:
                if (scoreEntry.indicator.ordinal() < BodySystem.IMUN_SYSTEM.ordinal()) {
                    tvGraph2.setText(captureTitle);
                } else {
                    tvGraph2.setText(String.format(getString(R.string.graph_title_risk), captureTitle));
                }
                break;
            default:
                return;
        }
        getResources();
        // The graph key is the indicator name followed by scoreEntry.level.
        graphRenderer.drawGraph(index, scoreEntry.indicator.name() + scoreEntry.level, scoreEntry, journalData);
    }

    /**
     * Slot 0 always shows the SCORE_SEMAFORE indicator. Slots 1 and 2 show the given system, built
     * with 0 and 1 as the second constructor argument.
     */
    private void showOrgan(BodySystem bodySystem) {
        renderGraph(0, new ScoreEntry(BodySystem.SCORE_SEMAFORE));
        renderGraph(1, new ScoreEntry(bodySystem, 0));
        renderGraph(2, new ScoreEntry(bodySystem, 1));
    }

    static void onDataLoaded(GraphFragment fragment, long from, long to, Measurement[] data) {
        MainActivity mainActivity = (MainActivity) fragment.getActivity();
        // The fragment left its activity while the data was loading: nothing to show it on.
        if (mainActivity == null) return;
        // Null and empty data are handled alike: the graphs are left untouched and the message
        // block is shown instead.
        if (data != null && data.length > 0) {
            fragment.journalData = data;
            fragment.hasData = false;
            // Old graph views are removed before the new renderer attaches, so the graphs of
            // earlier loads do not pile up in the containers.
            fragment.graph0.removeAllViews();
            fragment.graph1.removeAllViews();
            fragment.graph2.removeAllViews();
            // the flag tells whether the range is shorter than two days
            fragment.graphRenderer = new GraphRenderer(fragment.activity, to - from < 172800000L);
            fragment.graphRenderer.attachTo(fragment.graph0, 0);
            fragment.graphRenderer.attachTo(fragment.graph1, 1);
            fragment.graphRenderer.attachTo(fragment.graph2, 2);
            // Redraws whatever organ the adapter has selected, so changing the filter keeps the
            // current organ.
            fragment.onOrganSelected(fragment.adapter.getSelectedIndex());
            fragment.hideLoading();
            // Set only after drawing and hiding the loading view, so a mail request during the
            // rebuild is ignored.
            fragment.hasData = true;
            // The two branches pass the same value, 128, to updateTabFlags with the two arguments
            // swapped.
            mainActivity.updateTabFlags(0, 128);
        } else {
            fragment.hasData = false;
            fragment.journalData = null;
            fragment.showMessageBlock();
            mainActivity.updateTabFlags(128, 0);
        }
    }

    /**
     * index is a position in the list chosen by sex. Positions 15 and 16 mean prostate and the
     * psychological graphs for a male user. For a female user they mean uterus and fallopian
     * tubes, and 17 means the psychological graphs. Positions outside 0 to 17 do nothing.
     */
    final void onOrganSelected(int index) {
        if (journalData == null) return;
        switch (index) {
            case 0:
                showOrgan(BodySystem.IMUN_SYSTEM);
                break;
            case 1:
                showOrgan(BodySystem.CARDIO_SYSTEM);
                break;
            case 2:
                showOrgan(BodySystem.SPINE_CERVIVAL);
                break;
            case 3:
                showOrgan(BodySystem.SPINE_THARACIC);
                break;
            case 4:
                showOrgan(BodySystem.SPINE_LUMBOSACRAL);
                break;
            case 5:
                showOrgan(BodySystem.BRONCHI);
                break;
            case 6:
                showOrgan(BodySystem.LUNGS);
                break;
            case 7:
                showOrgan(BodySystem.LIVER);
                break;
            case 8:
                showOrgan(BodySystem.STOMACH);
                break;
            case 9:
                showOrgan(BodySystem.COLON);
                break;
            case 10:
                showOrgan(BodySystem.PANCREAS);
                break;
            case 11:
                showOrgan(BodySystem.THYROID);
                break;
            case 12:
                showOrgan(BodySystem.ADRENALS);
                break;
            case 13:
                showOrgan(BodySystem.KIDNEY);
                break;
            case 14:
                showOrgan(BodySystem.BLADDER);
                break;
            case 15:
                showOrgan(isMale ? BodySystem.PROSTATE : BodySystem.UTERUS);
                break;
            case 16:
                if (isMale) {
                    showPsychoGraphs();
                } else {
                    showOrgan(BodySystem.FALLOPIAN_TUBES);
                }
                break;
            case 17:
                showPsychoGraphs();
                break;
        }
    }

    /**
     * Fills the three slots with the compensatory forces, fatigue and neurosis indicators instead
     * of one body system.
     */
    private void showPsychoGraphs() {

        renderGraph(0, new ScoreEntry(BodySystem.PSYCHO_EMOTIONAL_COMPENSATORY_FORCES));
        renderGraph(1, new ScoreEntry(BodySystem.PSYCHO_EMOTIONAL_FATIGUE));
        renderGraph(2, new ScoreEntry(BodySystem.PSYCHO_EMOTIONAL_NEUROSIS));
    }

    @Override public final void onPageChanged(int id) {
        // Acts only for the mail menu id, and only while hasData is true.
        if (id == R.id.btnRightMenuMail && hasData) {
            Image img = new Image().addGraphs(graph0,graph1,graph2).addTitles(tvGraph0, tvGraph1, tvGraph2);
            img.interval = filterName;
            // The mailed title is the list text of the selected organ.
            img.title = adapter.getItem(adapter.getSelectedIndex());
            MailSender sender = new MailSender(img);
            getActivity();
            sender.start();
        }
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A sex value of 0 is treated as male. Any other value selects the female list and organs.
        isMale = user.getSex() == 0;
        String[] list = getResources().getStringArray(isMale ? R.array.organ_list_graph_man : R.array.organ_list_graph_woman);
        adapter = new OrganListAdapter(activity, list);
        setListAdapter(adapter);
        getListView().setOnItemClickListener(new OrganClickListener(this));

        // по-умолчанию выбран "сегодня"
        onSetFilter(viewFilter);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_graph, container, false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override public void onResume() {
        super.onResume();
        Log.d("selrolia", "GraphFragment resumed");
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }

    @OnClick({R.id.filterDataToday, R.id.filterDataWeek, R.id.filterDataMonth, R.id.filterData3Month,
            R.id.filterData6Month, R.id.filterData9Month, R.id.filterDataYear})
    public void onSetFilter(View filterView) {

        // A null view changes nothing; this can happen if the stored viewFilter is null.
        if (filterView == null) return;
        filterName = ((TextView)filterView).getText().toString();

        // The previous filter is deselected before the new one is selected, so only one filter is
        // highlighted.
        viewFilter.setSelected(false);
        long now = System.currentTimeMillis();
        // Rounds now down to a whole multiple of 86400000 ms, which is midnight UTC rather than
        // local midnight. For example, a now of 90000000 gives a today of 86400000.
        long today = (now / 86400000L) * 86400000L;
        long from;

        filterView.setSelected(true);
        switch (filterView.getId()) {
            case R.id.filterDataToday:
                from = today;
                break;
            case R.id.filterDataWeek:
                // The offsets are whole days before today: 7, 30, 91, 183, 274 and 365. The range
                // always ends at now, not at the end of the day.
                from = today - 604800000L;
                break;
            case R.id.filterDataMonth:
                from = today - 2592000000L;
                break;
            case R.id.filterData3Month:
                from = today - 7862400000L;
                break;
            case R.id.filterData6Month:
                from = today - 15811200000L;
                break;
            case R.id.filterData9Month:
                from = today - 23673600000L;
                break;
            case R.id.filterDataYear:
                from = today - 31536000000L;
                break;
            default:
                return;
        }

        // Remembering the new view lets the next call deselect it.
        viewFilter = filterView;
        // Cleared until onDataLoaded finishes, so the mail export waits for the new range.
        hasData = false;
        showLoading();

        // грузим данные из базы, и отрисовываем.
        new GraphSampleLoader(this, SelroliaApp.getInstance().getActiveUser(), from, now).start();

    }

    @OnClick ({R.id.btnToUp, R.id.btnToDown})
    public void scrollTo(View button) {
        // The step is a thirtieth of the list's bottom edge in pixels. For example, a bottom of
        // 900 gives a step of 30.
        final int delta = list.getBottom() / 30;
        list.post(new ScrollRunnable(this, button, delta));
    }

}
