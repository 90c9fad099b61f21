/*
 * Binds one measurement's results to a status screen and opens an explanatory dialog when a title
 * or value view is tapped. Static tables map each BodySystem ordinal to the view ids of its title,
 * first value and second value. bindSemaphore walks the systems, paints each value view from its
 * ScoreIndicator, and tags title views with their BodySystem and value views with their
 * ScoreIndicator. onClick reads that tag back to choose the dialog text, and this listener is
 * attached only inside bindSemaphore, so taps do nothing until it has run. The overall ResultInfo
 * and the user's age are read once in the constructor and then used by both paths.
 */
package com.selrolia.all.ui.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.BodySystem;
import com.selrolia.all.db.Measurement;
import com.selrolia.all.db.ScoreIndicator;
import com.selrolia.all.ui.fragments.utils.BriefResInfoDialog;
import com.selrolia.all.ui.view.result.ResultInfo;
import com.selrolia.vision.ru.R;

public final class FunctionStatusView implements View.OnClickListener {

  /**
   * Each table has one slot per BodySystem constant and is indexed by ordinal. Slots not assigned
   * in the static block stay 0: the psycho systems get title and first-value ids but no
   * second-value id, and SCORE_SEMAFORE gets none.
   */
  private static final int[] titleViewIds = new int[BodySystem.values().length];
  private static final int[] firstValueViewIds = new int[BodySystem.values().length];
  private static final int[] secondValueViewIds = new int[BodySystem.values().length];

  static {
    // Every lookup goes through ordinal(), so reordering BodySystem constants needs no change
    // here. A new constant needs its ids added in this block.
    firstValueViewIds[BodySystem.IMUN_SYSTEM.ordinal()] = R.id.tvMainFuncImunSystemVal0;
    firstValueViewIds[BodySystem.CARDIO_SYSTEM.ordinal()] = R.id.tvMainFuncCardioSystemVal0;
    firstValueViewIds[BodySystem.SPINE_CERVIVAL.ordinal()] = R.id.tvMainFuncSpineCervicalVal0;
    firstValueViewIds[BodySystem.SPINE_THARACIC.ordinal()] = R.id.tvMainFuncSpineThoracicVal0;
    firstValueViewIds[BodySystem.SPINE_LUMBOSACRAL.ordinal()] = R.id.tvMainFuncSpineLubosacralVal0;
    firstValueViewIds[BodySystem.BRONCHI.ordinal()] = R.id.tvMainFuncBronchiVal0;
    firstValueViewIds[BodySystem.LUNGS.ordinal()] = R.id.tvMainFuncLungsVal0;
    firstValueViewIds[BodySystem.LIVER.ordinal()] = R.id.tvMainFuncLiverVal0;
    firstValueViewIds[BodySystem.STOMACH.ordinal()] = R.id.tvMainFuncStomachVal0;
    firstValueViewIds[BodySystem.COLON.ordinal()] = R.id.tvMainFuncColonVal0;
    firstValueViewIds[BodySystem.PANCREAS.ordinal()] = R.id.tvMainFuncPancreasVal0;
    firstValueViewIds[BodySystem.THYROID.ordinal()] = R.id.tvMainFuncThyroidVal0;
    firstValueViewIds[BodySystem.ADRENALS.ordinal()] = R.id.tvMainFuncAdrenalsVal0;
    firstValueViewIds[BodySystem.KIDNEY.ordinal()] = R.id.tvMainFuncKidneyVal0;
    firstValueViewIds[BodySystem.BLADDER.ordinal()] = R.id.tvMainFuncBladerVal0;
    firstValueViewIds[BodySystem.PROSTATE.ordinal()] = R.id.tvMainFuncProstateVal0;
    firstValueViewIds[BodySystem.UTERUS.ordinal()] = R.id.tvMainFuncUterusVal0;
    firstValueViewIds[BodySystem.FALLOPIAN_TUBES.ordinal()] = R.id.tvMainFuncFallopianTubesVal0;

    secondValueViewIds[BodySystem.IMUN_SYSTEM.ordinal()] = R.id.tvMainFuncImunSystemVal1;
    secondValueViewIds[BodySystem.CARDIO_SYSTEM.ordinal()] = R.id.tvMainFuncCardioSystemVal1;
    secondValueViewIds[BodySystem.SPINE_CERVIVAL.ordinal()] = R.id.tvMainFuncSpineCervicalVal1;
    secondValueViewIds[BodySystem.SPINE_THARACIC.ordinal()] = R.id.tvMainFuncSpineThoracicVal1;
    secondValueViewIds[BodySystem.SPINE_LUMBOSACRAL.ordinal()] = R.id.tvMainFuncSpineLubosacralVal1;
    secondValueViewIds[BodySystem.BRONCHI.ordinal()] = R.id.tvMainFuncBronchiVal1;
    secondValueViewIds[BodySystem.LUNGS.ordinal()] = R.id.tvMainFuncLungsVal1;
    secondValueViewIds[BodySystem.LIVER.ordinal()] = R.id.tvMainFuncLiverVal1;
    secondValueViewIds[BodySystem.STOMACH.ordinal()] = R.id.tvMainFuncStomachVal1;
    secondValueViewIds[BodySystem.COLON.ordinal()] = R.id.tvMainFuncColonVal1;
    secondValueViewIds[BodySystem.PANCREAS.ordinal()] = R.id.tvMainFuncPancreasVal1;
    secondValueViewIds[BodySystem.THYROID.ordinal()] = R.id.tvMainFuncThyroidVal1;
    secondValueViewIds[BodySystem.ADRENALS.ordinal()] = R.id.tvMainFuncAdrenalsVal1;
    secondValueViewIds[BodySystem.KIDNEY.ordinal()] = R.id.tvMainFuncKidneyVal1;
    secondValueViewIds[BodySystem.BLADDER.ordinal()] = R.id.tvMainFuncBladerVal1;
    secondValueViewIds[BodySystem.PROSTATE.ordinal()] = R.id.tvMainFuncProstateVal1;
    secondValueViewIds[BodySystem.UTERUS.ordinal()] = R.id.tvMainFuncUterusVal1;
    secondValueViewIds[BodySystem.FALLOPIAN_TUBES.ordinal()] = R.id.tvMainFuncFallopianTubesVal1;

    //psycho
    firstValueViewIds[BodySystem.PSYCHO_EMOTIONAL_COMPENSATORY_FORCES.ordinal()] = R.id.tvMainPsychoStatus0;
    firstValueViewIds[BodySystem.PSYCHO_EMOTIONAL_FATIGUE.ordinal()] = R.id.tvMainPsychoStatus1;
    firstValueViewIds[BodySystem.PSYCHO_EMOTIONAL_NEUROSIS.ordinal()] = R.id.tvMainPsychoStatus2;

    //titles
    titleViewIds[BodySystem.PSYCHO_EMOTIONAL_COMPENSATORY_FORCES.ordinal()] = R.id.txtMainPsychoStatus0;
    titleViewIds[BodySystem.PSYCHO_EMOTIONAL_FATIGUE.ordinal()] = R.id.txtMainPsychoStatus1;
    titleViewIds[BodySystem.PSYCHO_EMOTIONAL_NEUROSIS.ordinal()] = R.id.txtMainPsychoStatus2;

    titleViewIds[BodySystem.IMUN_SYSTEM.ordinal()] = R.id.tvMainFuncImunSystem;
    titleViewIds[BodySystem.CARDIO_SYSTEM.ordinal()] = R.id.tvMainFuncCardioSystem;
    titleViewIds[BodySystem.SPINE_CERVIVAL.ordinal()] = R.id.tvMainFuncSpineCervical;
    titleViewIds[BodySystem.SPINE_THARACIC.ordinal()] = R.id.tvMainFuncSpineThoracic;
    titleViewIds[BodySystem.SPINE_LUMBOSACRAL.ordinal()] = R.id.tvMainFuncSpineLubosacral;
    titleViewIds[BodySystem.BRONCHI.ordinal()] = R.id.tvMainFuncBronchi;
    titleViewIds[BodySystem.LUNGS.ordinal()] = R.id.tvMainFuncLungs;
    titleViewIds[BodySystem.LIVER.ordinal()] = R.id.tvMainFuncLiver;
    titleViewIds[BodySystem.STOMACH.ordinal()] = R.id.tvMainFuncStomach;
    titleViewIds[BodySystem.COLON.ordinal()] = R.id.tvMainFuncColon;
    titleViewIds[BodySystem.PANCREAS.ordinal()] = R.id.tvMainFuncPancreas;
    titleViewIds[BodySystem.THYROID.ordinal()] = R.id.tvMainFuncThyroid;
    titleViewIds[BodySystem.ADRENALS.ordinal()] = R.id.tvMainFuncAdrenals;
    titleViewIds[BodySystem.KIDNEY.ordinal()] = R.id.tvMainFuncKidney;
    titleViewIds[BodySystem.BLADDER.ordinal()] = R.id.tvMainFuncBlader;
    titleViewIds[BodySystem.PROSTATE.ordinal()] = R.id.tvMainFuncProstate;
    titleViewIds[BodySystem.UTERUS.ordinal()] = R.id.tvMainFuncUterus;
    titleViewIds[BodySystem.FALLOPIAN_TUBES.ordinal()] = R.id.tvMainFuncFallopianTubes;
  }

  /**
   * Every id lookup runs under this view. For each system whose title view it contains, it must
   * also contain that system's value views, because those are looked up without a null check.
   */
  private View rootView;
  private FragmentManager fragmentManager;
  private Measurement dataSource;
  /**
   * Read from the measurement once, in the constructor. bindSemaphore uses its level for the
   * rating, and onClick passes it to describeResult.
   */
  private ResultInfo resultInfo;
  /**
   * The active user's age at construction time. Only the FALLOPIAN_TUBES check in onClick reads
   * it.
   */
  private int userAge;

  /**
   * The measurement is dereferenced at once, so it must not be null.
   */
  public FunctionStatusView(View rootView, Measurement measurement, FragmentManager fragmentManager) {
    this.rootView = rootView;
    this.dataSource = measurement;
    this.resultInfo = this.dataSource.getSemaforeIndicator();
    this.fragmentManager = fragmentManager;
    this.userAge = SelroliaApp.getInstance().getActiveUser().getAge();
  }

  /**
   * Maps a level to a description string. Levels 2 to 5 each have their own text, while 1 and any
   * other value, such as 0 or 6, get the level-1 text. It is used for title taps on single-value
   * systems and for value taps outside mode 1.
   */
  private static String getResultDescription(Resources resources, ScoreIndicator scoreIndicator) {
    String result;
    switch (scoreIndicator.level) {
      case 2:
        result = resources.getString(R.string.cResultDesс_2);
        break;
      case 3:
        result = resources.getString(R.string.cResultDesс_3);
        break;
      case 4:
        result = resources.getString(R.string.cResultDesс_4);
        break;
      case 5:
        result = resources.getString(R.string.cResultDesс_5);
        break;
      case 1:
      default:
        result = resources.getString(R.string.cResultDesс_1);
    }
    return result;
  }

  /**
   * The slot in viewIds is chosen by the indicator's own BodySystem, not by the caller's loop
   * variable. Background and text come from the indicator, and the indicator itself becomes the
   * tag that onClick later casts back.
   */
  private void bindResultView(int[] viewIds, ScoreIndicator scoreIndicator) {
    TextView textView = (TextView) rootView.findViewById(viewIds[scoreIndicator.indicator.ordinal()]);
    textView.setBackgroundResource(scoreIndicator.getColorRes());
    textView.setText(scoreIndicator.getLabel());
    textView.setTag(scoreIndicator);
    textView.setOnClickListener(this);
  }

  /**
   * Fills the overall rating view and then every system row, and returns this so the call can be
   * chained after the constructor. The rating picks one of five drawables from the ResultInfo
   * level, and any level outside 2 to 5, such as 0, shows rating_1.
   */
  public final FunctionStatusView bindSemaphore(TextView scoreTextView) {
    ScoreIndicator scoreIndicator = new ScoreIndicator(BodySystem.SCORE_SEMAFORE, 0, resultInfo.getLevel());
    int res;
    switch (scoreIndicator.level) {
      case 2:
        res = R.drawable.rating_2;
        break;
      case 3:
        res = R.drawable.rating_3;
        break;
      case 4:
        res = R.drawable.rating_4;
        break;
      case 5:
        res = R.drawable.rating_5;
        break;
      case 1:
      default:
        res = R.drawable.rating_1;
    }

    scoreTextView.setBackgroundResource(res);
    scoreTextView.setText(scoreIndicator.getLabel());
    scoreTextView.setTag(scoreIndicator);

    // Each row depends on its title lookup. When a system's title view is not found, its value
    // views are not touched either.
    for (BodySystem system : BodySystem.values()) {
      TextView textView = (TextView) rootView.findViewById(titleViewIds[system.ordinal()]);
      if (textView != null) {
        // Titles are tagged with the BodySystem and value views with a ScoreIndicator; onClick
        // relies on this split to tell the two kinds of tap apart.
        textView.setTag(system);
        textView.setOnClickListener(this);
        ScoreIndicator indicator = system.getFirstIndicator(dataSource);
        bindResultView(firstValueViewIds, indicator);
        // The second value is bound only for systems flagged hasSecondValue, and such a system
        // then needs a second-value id in the table.
        if (system.hasSecondValue) {
          indicator = system.getSecondIndicator(dataSource);
          bindResultView(secondValueViewIds, indicator);
        }
      }
    }
    return this;
  }

  public final ResultInfo getResultInfo() {
    return resultInfo;
  }

  @Override
  public final void onClick(View view) {
    // Views with no tag, or with a tag of any other type, are ignored and no dialog opens.
    Object tag = view.getTag();
    if (tag != null) {
      BodySystem bodySystem = null;
      ScoreIndicator scoreIndicator = null;
      if (tag instanceof BodySystem) {
        bodySystem = (BodySystem) tag;
      } else if (tag instanceof ScoreIndicator) {
        scoreIndicator = (ScoreIndicator) tag;
      } else {
        return;
      }
      Resources resources = SelroliaApp.getInstance().getResources();
      DialogFragment dialogFragment = null;
      if (bodySystem != null) {
        String s = "";
        // The Y score is passed to describeResult as resYScore and the X score as resXScore.
        int resPlusScore = dataSource.getResYScore(bodySystem);
        int resMinusScore = dataSource.getResXScore(bodySystem);
        // Two-value systems get combined text from ResultUtils.describeResult, built from the
        // shared ResultInfo state. Single-value systems get the generic description of their total
        // indicator's level.
        if (bodySystem.hasSecondValue) {
          s = ResultUtils.describeResult(resultInfo, s, resPlusScore, resMinusScore, resources);
        } else {
          ScoreIndicator totalIndicator = bodySystem.getTotalIndicator(dataSource);
          s = getResultDescription(resources, totalIndicator);
        }
        // true marks a title tap; both value-tap branches below pass false.
        dialogFragment = new BriefResInfoDialog().configure(true, bodySystem, s);
      } else if (scoreIndicator.mode == 1) {
        StringBuilder sb = new StringBuilder();

        switch (scoreIndicator.level) {
          case 5:
            sb.append(resources.getString(R.string.cSingleEnergy_5));
            break;
          case 4:
            sb.append(resources.getString(R.string.cSingleEnergy_4));
            break;
          case 3:
            sb.append(resources.getString(R.string.cSingleEnergy_3));
            break;
          case 2:
            sb.append(resources.getString(R.string.cSingleEnergy_2));
            break;
          case 1:
            sb.append(resources.getString(R.string.cSingleEnergy_1));
            break;
          // A level outside 1 to 5 returns before any dialog is built.
          default:
            return;
        }

        // Levels 1 and 2 add the repeat note, and level 3 and above do not.
        if (scoreIndicator.level < 3) {
          sb.append("\n\n").append(resources.getString(R.string.cSingleEnergy_Repeat));
        }

        // UTERUS always gets the woman note, but FALLOPIAN_TUBES gets it only for ages 12 to 60
        // inclusive at level 3 or below. For example, FALLOPIAN_TUBES at age 30 and level 2
        // collects the base text, the repeat note, the woman note and the extomy note, while age
        // 61 at the same level drops only the woman note.
        if (BodySystem.UTERUS == scoreIndicator.indicator || (BodySystem.FALLOPIAN_TUBES == scoreIndicator.indicator && userAge >= 12 && userAge <= 60 && scoreIndicator.level <= 3)) {
          sb.append("\n\n").append(resources.getString(R.string.cSingleEnergy_Woman));
        }

        // This note does not depend on level or age.
        if (BodySystem.THYROID == scoreIndicator.indicator || BodySystem.FALLOPIAN_TUBES == scoreIndicator.indicator || BodySystem.UTERUS == scoreIndicator.indicator) {
          sb.append("\n\n").append(resources.getString(R.string.cSingleEnergy_Extomy));
        }
        dialogFragment = new BriefResInfoDialog().configure(false, scoreIndicator.indicator, sb.toString());

      } else {
        // For other value taps, two-value systems join a lead message with two texts for the
        // level, while single-value systems reuse getResultDescription. An unknown level ends
        // without a dialog in the two-value case, but in the single-value case it falls back to
        // the level-1 text.
        StringBuilder sb = new StringBuilder();
        //double single state
        if (scoreIndicator.indicator.hasSecondValue) {
          sb.append(resources.getString(R.string.cSingleState_message)).append(" ");
          switch (scoreIndicator.level) {
            case 5:
              sb.append(resources.getString(R.string.cSingleState_1_5));
              sb.append("\n\n").append(resources.getString(R.string.cSingleState_2_5));
              break;
            case 4:
              sb.append(resources.getString(R.string.cSingleState_1_4));
              sb.append("\n\n").append(resources.getString(R.string.cSingleState_2_4));
              break;
            case 3:
              sb.append(resources.getString(R.string.cSingleState_1_3));
              sb.append("\n\n").append(resources.getString(R.string.cSingleState_2_3));
              break;
            case 2:
              sb.append(resources.getString(R.string.cSingleState_1_2));
              sb.append("\n\n").append(resources.getString(R.string.cSingleState_2_2));
              break;
            case 1:
              sb.append(resources.getString(R.string.cSingleState_1_1));
              sb.append("\n\n").append(resources.getString(R.string.cSingleState_2_1));
              break;
            default:
              return;
          }
        } else {
          sb.append(FunctionStatusView.getResultDescription(resources, scoreIndicator));
        }
        dialogFragment = new BriefResInfoDialog().configure(false, scoreIndicator.indicator, sb.toString());
      }
      if (dialogFragment != null) {
        // The dialog is shown under the fixed tag "tag_info" through the FragmentManager given to
        // the constructor.
        dialogFragment.show(fragmentManager, "tag_info");
      }
    }
  }
}
