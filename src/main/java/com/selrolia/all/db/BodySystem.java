/*
 * Lists the scored body systems, each with its title string, its picture and whether it has a
 * second value. The indicator getters hand the work to Measurement. The three static arrays group
 * the organs shown to everyone, to men and to women. SCORE_SEMAFORE and the psycho-emotional
 * entries belong to none of these groups.
 */
package com.selrolia.all.db;

import android.content.res.Resources;

import com.selrolia.vision.ru.R;

/**
 * The body systems a measurement scores. SCORE_SEMAFORE is the overall score and the three
 * psycho-emotional systems have one value; the organs have a second one.
 */
public enum BodySystem {
    SCORE_SEMAFORE(false, R.string.organ_score_semafore, R.drawable.organ_score_semafore),
    PSYCHO_EMOTIONAL_COMPENSATORY_FORCES(false, R.string.organ_psycho_compensatory, R.drawable.organ_psycho),
    PSYCHO_EMOTIONAL_FATIGUE(false, R.string.organ_psycho_fatigue, R.drawable.organ_psycho),
    PSYCHO_EMOTIONAL_NEUROSIS(false, R.string.organ_psycho_neurosis, R.drawable.organ_psycho),
    IMUN_SYSTEM(true, R.string.organ_imun_system, R.drawable.organ_imun_system),
    CARDIO_SYSTEM(true, R.string.organ_cardio_system, R.drawable.organ_cardio_system),
    SPINE_CERVIVAL(true, R.string.organ_spine_cervical, R.drawable.organ_spine),
    SPINE_THARACIC(true, R.string.organ_spine_thoracic, R.drawable.organ_spine),
    SPINE_LUMBOSACRAL(true, R.string.organ_spine_lumbosacral, R.drawable.organ_spine),
    BRONCHI(true, R.string.organ_bronchi, R.drawable.organ_bronchi),
    LUNGS(true, R.string.organ_lungs, R.drawable.organ_lungs),
    LIVER(true, R.string.organ_liver, R.drawable.organ_liver),
    STOMACH(true, R.string.organ_stomach, R.drawable.organ_stomach),
    COLON(true, R.string.organ_colon, R.drawable.organ_colon),
    PANCREAS(true, R.string.organ_pancreas, R.drawable.organ_pancreas),
    THYROID(true, R.string.organ_thyroid, R.drawable.organ_thyroid),
    ADRENALS(true, R.string.organ_adrenals, R.drawable.organ_adrenals),
    KIDNEY(true, R.string.organ_kidney, R.drawable.organ_kidney),
    BLADDER(true, R.string.organ_bladder, R.drawable.organ_bladder),
    PROSTATE(true, R.string.organ_prostate, R.drawable.organ_prostate),
    UTERUS(true, R.string.organ_uterus, R.drawable.organ_uterus),
    FALLOPIAN_TUBES(true, R.string.organ_fallopian_tubes, R.drawable.organ_fallopian_tubes);

    /**
     * Holds every entry that has a second value except the sex-specific ones, which the next two
     * arrays list.
     */
    public static final BodySystem[] COMMON_SYSTEMS = {IMUN_SYSTEM, CARDIO_SYSTEM, SPINE_CERVIVAL,
            SPINE_THARACIC, SPINE_LUMBOSACRAL, BRONCHI, LUNGS, LIVER, STOMACH, COLON, PANCREAS, THYROID,
            ADRENALS, KIDNEY, BLADDER};
    public static final BodySystem[] MALE_SYSTEMS = {PROSTATE};
    public static final BodySystem[] FEMALE_SYSTEMS = {UTERUS, FALLOPIAN_TUBES};

    /**
     * getSecondIndicator itself does not check this flag; callers read it.
     */
    public final boolean hasSecondValue;
    public final int titleResId;
    public final int imageRes;

    BodySystem(boolean hasSecondValue, int titleResId, int imageRes) {
        this.hasSecondValue = hasSecondValue;
        this.titleResId = titleResId;
        this.imageRes = imageRes;
    }

    public static BodySystem[] all() {
        // values() returns a fresh copy on each call, so callers may change the array without
        // affecting the enum.
        return values();
    }

    public final String getName(Resources resources) {
        // Looked up in the given Resources, so the name follows that object's locale.
        return resources.getString(titleResId);
    }

    public final ScoreIndicator getFirstIndicator(Measurement measurement) {
        return measurement.indicatorFor(this);
    }

    public final ScoreIndicator getSecondIndicator(Measurement measurement) {
        return measurement.secondaryIndicatorFor(this);
    }

    public final ScoreIndicator getTotalIndicator(Measurement measurement) {
        // Unlike the other two getters, this builds a new ScoreIndicator on each call instead of
        // asking Measurement.
        return new ScoreIndicator(this, 2, measurement);
    }
}
