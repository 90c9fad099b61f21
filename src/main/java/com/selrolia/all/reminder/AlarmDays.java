/*
 * Holds a reminder's weekdays as a bitmask (bit 0 Monday up to bit 6 Sunday) and counts the days
 * from a given date to the next set day.
 */
package com.selrolia.all.reminder;

import java.util.Calendar;

//
// b6 b5 b4 b3 b2 b1 b0
// su sa fr th we tu mo
//
public final class AlarmDays {
  private int bits;
  /**
   * Entry i is the Calendar constant for bit i.
   */
  static int[] order = { Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY };

  public AlarmDays(int m) {
    bits = m;
  }

  private boolean isSet(int dow) {
    return (bits & (1 << dow)) > 0;
  }

  public int getValue() {
    return bits;
  }

  public int daysUntil(Calendar planned) {
    int delta = -1;
    if (bits != 0) {
      // Maps Calendar's Sunday=1..Saturday=7 onto bit indexes: Monday 2 gives 0, Sunday 1 gives 6.
      int dom = (planned.get(Calendar.DAY_OF_WEEK) + 5) % 7;
      // With Monday only set and a Friday date, dom is 4 and (4+3)%7 is 0, so 3 is returned; 0
      // means the date's own day is set, -1 means no day is set.
      for (delta = 0; delta < 7; ++delta) {
        if (isSet((dom + delta) % 7)) {
          break;
        }
      }
    }
    return delta;
  }

  /**
   * dow is a bit index 0..6, not a Calendar constant.
   */
  public void setDay(int dow, boolean on) {
    if (on) bits |= 1 << dow; else bits &= ~(1 << dow);
  }

  public boolean[] toBooleans() {
    boolean[] arr = new boolean[7];
    for (int i = 0; i < 7; ++i) {
      arr[i] = isSet(i);
    }
    return arr;
  }

} // AlarmDays
