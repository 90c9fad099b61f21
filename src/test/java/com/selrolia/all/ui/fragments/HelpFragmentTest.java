/*
 * Checks that the main screen's help button opens the help list even when no user is active, and
 * that each of its six expandable groups holds the expected number of rows and pictures. Pictures
 * are counted in two forms: ImageViews that have a drawable, and ImageSpans inside a row's text,
 * each placed on a '*' character and given a non-zero width.
 */
package com.selrolia.all.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrolia.all.ui.MainActivity;
import com.selrolia.vision.ru.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpFragmentTest {

   @Test
   public void helpOpensFromMenuWithoutUserAndEachGroupShowsTextsAndPictures() {
      MainActivity activity = Robolectric.setupActivity(MainActivity.class);
      activity.findViewById(R.id.imBtnScreenHelp).performClick();
      // Runs what the click posted to the main looper, so the help list is on screen before
      // elvHelp is looked up.
      shadowOf(Looper.getMainLooper()).idle();

      ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.elvHelp);
      ExpandableListAdapter adapter = list.getExpandableListAdapter();
      assertEquals(6, adapter.getGroupCount());
      // Per group, items is the child count of itemHelpRoot and pictures is the number of
      // ImageViews plus ImageSpans; for example, group 3 has 13 rows with 6 pictures among them.
      int[] items = {2, 9, 4, 13, 9, 2};
      int[] pictures = {0, 1, 1, 6, 1, 0};
      for (int g = 0; g < 6; g++) {
         assertTrue(list.expandGroup(g));
         // Only child 0 of each group is built, with a null convertView so a fresh view is
         // inflated, and the test expects all of the group's rows inside that child's
         // itemHelpRoot.
         ViewGroup root = (ViewGroup) adapter.getChildView(g, 0, true, null, list).findViewById(R.id.itemHelpRoot);
         assertEquals(items[g], root.getChildCount());
         int found = 0;
         for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof ImageView) {
               assertNotNull(((ImageView) v).getDrawable());
               found++;
            } else {
               // Every row that is not an ImageView is cast to TextView, so a row of any other
               // type fails the test with ClassCastException.
               CharSequence text = ((TextView) v).getText();
               assertTrue(text.length() > 0);
               if (text instanceof Spanned) {
                  for (ImageSpan span : ((Spanned) text).getSpans(0, text.length(), ImageSpan.class)) {
                     // The span must sit on a '*' placeholder, and its drawable must have bounds
                     // with a width, since a span with empty bounds shows nothing.
                     assertEquals('*', text.charAt(((Spanned) text).getSpanStart(span)));
                     assertTrue(span.getDrawable().getBounds().width() > 0);
                     found++;
                  }
               }
            }
         }
         assertEquals(pictures[g], found);
      }
   }
}
