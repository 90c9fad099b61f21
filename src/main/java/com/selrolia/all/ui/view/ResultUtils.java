/*
 * Turns numeric levels from a measurement into the data used on result screens. buildResultInfo
 * maps a plus level to a colour, then maps that colour to a display level and a hint string, and
 * stores the minus level as the state. describeResult turns two scores into colour groups, maps
 * the stored state to a StatusColor, and hands all of these to ResultDescriber for the text.
 */
package com.selrolia.all.ui.view;

import android.content.res.Resources;

import com.selrolia.all.protocol.status.ColorGroup;
import com.selrolia.all.protocol.status.ColorLevel;
import com.selrolia.all.protocol.status.ScoreCalculator;
import com.selrolia.all.protocol.status.StatusColor;
import com.selrolia.all.protocol.status.ValueLevel;
import com.selrolia.all.ui.view.result.ResultInfo;
import com.selrolia.vision.ru.R;

public final class ResultUtils {

  public static ResultInfo buildResultInfo(int levelPlus, int levelMinus) {
    ResultInfo info = new ResultInfo();
    // levelMinus is stored unchanged as the state that describeResult reads back.
    info.setState(levelMinus);

    // определить цветовой семафор
    ColorType currentColor;
    // Levels 1 to 5 run from red to green, and 0 or any value outside 1 to 5 becomes black.
    switch (levelPlus) {
      case 1: {
        currentColor = ColorType.clRed;
        break;
      }
      case 2: {
        currentColor = ColorType.clOrange;
        break;
      }
      case 3: {
        currentColor = ColorType.clYellow;
        break;
      }
      case 4: {
        currentColor = ColorType.clLime;
        break;
      }
      case 5: {
        currentColor = ColorType.clGreen;
        break;
      }
      case 0:
      default: {
        currentColor = ColorType.clBlack;
      }
    }


    // Black and red share level 1 and the level-1 hint, so a plus level of 0 or 9 gives the same
    // result as 1. For example, levelPlus 4 gives clLime, then level 4 and the hint cSingleRes_4.
    int level;
    switch (currentColor) {
      case clBlack:
      case clRed:
        level = 1;
        break;
      case clOrange:
        level = 2;
        break;
      case clYellow:
        level = 3;
        break;
      case clLime:
        level = 4;
        break;
      case clGreen:
        level = 5;
        break;
      default:
        level = -1;
        break;
    }
    info.setLevel(level);


    int hintRes = -1;

    switch (currentColor) {
      case clBlack:
      case clRed:
        hintRes = R.string.cSingleRes_1;
        break;
      case clOrange:
        hintRes = R.string.cSingleRes_2;
        break;
      case clYellow:
        hintRes = R.string.cSingleRes_3;
        break;
      case clLime:
        hintRes = R.string.cSingleRes_4;
        break;
      case clGreen:
        hintRes = R.string.cSingleRes_5;
        break;
      default:
        break;
    }
    info.setHintRes(hintRes);

    return info;
  }

  public static String describeResult(ResultInfo resultInfo, String resultText, int resYScore, int resXScore, Resources resources) {
    // resYScore drives the colour side and resXScore the value side; each is turned into a code
    // and then into a ColorGroup.
    ColorLevel colorLevel = ScoreCalculator.getColorLevel(resYScore);
    ValueLevel valueLevel = ScoreCalculator.getValueLevel(resXScore);
    //
    int state = resultInfo.getState();
    // the plain orange level is reported with the code of its first variant
    int statusCode = (colorLevel == ColorLevel.ooOrange ? ColorLevel.ooOrange1 : colorLevel).getCode();
    int valueCode = valueLevel.getCode();

    ColorGroup statusGroup = ColorGroup.fromCode(statusCode);
    ColorGroup valueGroup = ColorGroup.fromCode(valueCode);

    // States 1 to 7 map to these colours in order. Any other state leaves systemState null, and it
    // is passed to ResultDescriber as null.
    StatusColor systemState = null;
    if (state == 1) {
      systemState = StatusColor.Green;
    } else if (state == 2) {
      systemState = StatusColor.GreenBlinding;
    } else if (state == 3) {
      systemState = StatusColor.Yellow;
    } else if (state == 4) {
      systemState = StatusColor.YellowBlinding;
    } else if (state == 5) {
      systemState = StatusColor.Orange;
    } else if (state == 6) {
      systemState = StatusColor.RedBlinding;
    } else if (state == 7) {
      systemState = StatusColor.Red;
    }

    return new ResultDescriber(statusGroup, valueGroup, systemState, resources).describe();
  }
}
