/*
 * Builds the measurement report mail: a greeting, an overall rating, a table of the three
 * psycho-emotional systems, a main table of common and sex-specific body systems, a legend, an
 * optional user comment, and then whatever buildProposal adds. Rating cells take their background
 * from a fixed palette indexed by score. The advisor setting addRecommendation adds a fourth
 * column that lists potions with links for each system. onDone marks the measurement as sent once
 * MailSender has finished with it.
 */
package com.selrolia.all.mail;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.BodySystem;
import com.selrolia.all.db.Measurement;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.html.node.Table;
import com.selrolia.all.html.node.TextBlock;
import com.selrolia.all.ui.view.result.ResultInfo;
import com.selrolia.vision.Potion;
import com.selrolia.vision.ShopCatalog;
import com.selrolia.vision.ru.R;

final class TestReportContent extends ReportBuilder {

    private final ResultInfo summary;
    private final boolean detailed;
    private final Measurement measures;

    /**
     * Reports the user's latest measurement, which may be null; build then returns null.
     */
    TestReportContent(UserRecord user) {
        this(user, user.getLatestMeasurement());
    }

    TestReportContent(UserRecord user, Measurement measures) {
        attachPdf = true;
        resources = SelroliaApp.getInstance().getResources();
        this.user = user;
        // detailed sets both the main table's column count and whether addMeasure adds the potion
        // column, so the two stay in step.
        this.detailed = this.getAdvisorInfo().addRecommendation;
        this.measures = measures;
        // summary stays null without a measurement, and build never reads it in that case.
        if (this.measures != null)
            this.summary = this.measures.getSemaforeIndicator();
        else
            this.summary = null;
    }

    /**
     * Indexed by ratings 1 to 5; makeRatingCell never uses index 0, since ratings at or below zero
     * return before the lookup.
     */
    private static final int[] COLORS = {
            0xFFFFFF, 0xFF3E02, 0xE27E4C, 0xE2BD4C, 0x88E24C, 0x6BC430
    };

    /**
     * Clamps and colours one score: 7 becomes 5 and gets COLORS[5], 3 gets "3" and COLORS[3],
     * while 0 or -2 give a blank cell with no colour. A cell is always added, so rows keep their
     * shape.
     */
    static TextBlock makeRatingCell(Table parent, int rating) {
        if (rating > 5) rating = 5;
        else if (rating <= 0) {
            return parent.appendText().setText(" ");
        }
        TextBlock cell = parent.appendText().setText("" + rating);
        cell.backgroundColor = COLORS[rating];
        return cell;
    }

    /**
     * Adds the system name and its Y score; systems with a second value also get the X score and,
     * in detailed mode, a cell of comma-separated potion links coloured by the effective score. So
     * one system adds two, three or four cells.
     */
    private void addMeasure(Table T, BodySystem sys) {
        T.appendText().setText(sys.getName(resources));
        makeRatingCell(T, measures.getResYScore(sys));
        if (sys.hasSecondValue) {
            makeRatingCell(T, measures.getResXScore(sys));
            if (detailed) {
                Potion[] potions = ShopCatalog.getInstance().getPotions(sys);
                TextBlock cell = T.appendText();
                boolean needc = false;
                for (Potion p : potions) {
                    if (needc) cell.append(", ");
                    else needc = true;
                    cell.appendLink(p.getName(), p.getUrl());
                }
                int rating = measures.getEffectiveScore(sys);
                // A non-positive effective score leaves the potion cell uncoloured.
                if (rating > 0) cell.backgroundColor = COLORS[rating];
            }
        }
    }

    @Override
    final String getSubject() {
        return String.format(
                resources.getString(R.string.email_last_measure_subject),
                user.getName(),
                measures.getDateTimeText()
        );
    }

    @Override
    final ReportBuilder build() {
        // Clears earlier content so a second build does not duplicate the report.
        reset();
        if (measures != null) {
            addTopBar();
            appendSpacer().height = 2;
            appendText().setFormat(
                    resources,
                    R.string.htestrep_greet,
                    user.getName(),
                    measures.getDateTimeText());
            appendText().setFormat(resources, R.string.see_attach).flags = PINNED;
            appendSpacer().height = 2;
            // Даём краткую информацию по результатам измерения
            int rating = summary.getLevel();
            Table table = addTable(2);
            table.bordered = true;
            table.appendText().setText(
                    resources.getString(summary.getTitle())
            ).maxWidth = 480;
            makeRatingCell(table, rating).highlighted = true;
            appendSpacer().height = 2;
            // Формируем таблицу с эмоциональными контурами
            table = addTable(2);
            table.bordered = true;
            addMeasure(table, BodySystem.PSYCHO_EMOTIONAL_COMPENSATORY_FORCES);
            addMeasure(table, BodySystem.PSYCHO_EMOTIONAL_FATIGUE);
            addMeasure(table, BodySystem.PSYCHO_EMOTIONAL_NEUROSIS);
            appendSpacer().height = 2;
            // Формируем таблицу с результатом измерения основных блоков
            int cols = detailed ? 4 : 3;
            table = addTable(cols);
            table.bordered = true;
            table.appendText().appendResource(resources, R.string.htestrep_maintab_colhdr1)
                    .bold = true;
            table.appendText().appendResource(resources, R.string.htestrep_maintab_colhdr2)
                    .bold = true;
            table.appendText().appendResource(resources, R.string.htestrep_maintab_colhdr3)
                    .bold = true;
            if (detailed) {
                table.appendText().appendResource(resources, R.string.htestrep_maintab_colhdr4)
                        .bold = true;
            }
            for (BodySystem bs : BodySystem.COMMON_SYSTEMS) addMeasure(table, bs);
            // Sex 0 selects the male systems; any other value selects the female ones.
            if (this.user.getSex() == 0) {
                for (BodySystem bs : BodySystem.MALE_SYSTEMS) addMeasure(table, bs);
            } else {
                for (BodySystem bs : BodySystem.FEMALE_SYSTEMS) addMeasure(table, bs);
            }
            // добавляем таблицу с расшифровкой цветовых пиктограмм
            table = addTable(2);
            table.appendText().appendResource(resources, R.string.htestrep_maintab_colhdr2).bold = true;
            table.appendText().appendResource(resources, R.string.info_icon_man);
            table.appendText().appendResource(resources, R.string.htestrep_maintab_colhdr3).bold = true;
            table.appendText().appendResource(resources, R.string.info_icon_energy);

            appendSpacer().height = 8;
            TextBlock commentBlock = null;
            // Обрабатываем комментарий
            String comment = measures.getComment();
            // A comment that is null or only whitespace adds no block and no extra spacer.
            if (comment != null) {
                comment = comment.trim();
                if (comment.length() > 0)
                    commentBlock = addText(VISIBLE | COLLAPSED)
                            .appendResource(resources, R.string.test_results_user_comment)
                            .append("\n")
                            .append(comment);
            }

            if (commentBlock != null) {
                appendSpacer().height = 8;
            }

            // With a measurement the result comes from buildProposal; without one, build returns
            // null.
            return buildProposal();
        }
        return null;
    }

    @Override
    final void onDone() {
        // MailSender calls this after a successful send, and also when no recipient was found.
        measures.markSent();
    }
}
