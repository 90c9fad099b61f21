/*
 * Feeds an expandable help list whose groups come from HelpContent built from app resources. Each
 * group has exactly one child, a view built up front in the constructor by stacking one image or
 * text view per help item. getChildView hands back that cached view, so the inflation and span
 * work runs once per adapter. Group rows show the group title and reuse convertView. Text items of
 * the span types get pictures placed inline over single characters whose positions come from
 * integer resources.
 */
package com.selrolia.all.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrolia.all.ui.view.HelpContent;
import com.selrolia.all.ui.view.HelpDoubleSpan;
import com.selrolia.all.ui.view.HelpGroup;
import com.selrolia.all.ui.view.HelpItem;
import com.selrolia.all.ui.view.HelpItemType;
import com.selrolia.vision.ru.R;

import java.util.List;

final class HelpExpandableAdapter extends BaseExpandableListAdapter {

   private LayoutInflater inflater;
   private HelpFragment fragment;
   private HelpContent helpData;

   HelpExpandableAdapter(HelpFragment fragment, Context context) {
      super();
      this.fragment = fragment;
      inflater = LayoutInflater.from(context);
      helpData = HelpContent.buildGroups(context.getResources());
      // One cached child per group, indexed by group position; built eagerly because getChildView
      // ignores convertView and returns these.
      childViews = new View[helpData.getGroups().size()];
      for (int i = 0; i < childViews.length; i++) {
         childViews[i] = createChildView(i);
      }
   }
   
   @SuppressLint("InflateParams") 
   private View createChildView(int groupPosition) {
      // Inflated with no parent because the view is kept and attached later by the list.
      View childView = inflater.inflate(R.layout.layout_item_expandable_list_help_child, null, false);
      ViewGroup itemRoot = (ViewGroup) childView.findViewById(R.id.itemHelpRoot);
      HelpGroup helpGroup = (HelpGroup) helpData.getGroups().get(groupPosition);
      List<HelpItem> helpItems = (List<HelpItem>) helpGroup.getItems();
      for (HelpItem helpItem : helpItems) {
         // Each item appends one view to itemRoot in list order, so the child shows items top to
         // bottom as HelpContent lists them.
         if(HelpItemType.IMG == helpItem.getType()) {
            ImageView imageView = (ImageView) inflater.inflate(R.layout.layout_help_image, null, false);
            imageView.setImageResource(helpItem.getResId());
            itemRoot.addView(imageView);
         } else {
            View textView;
            if(HelpItemType.ATT == helpItem.getType()) {
               textView = inflater.inflate(R.layout.layout_help_text_at, null, false);
            } else if(HelpItemType.TITLE == helpItem.getType()) {
               textView = inflater.inflate(R.layout.layout_help_text_title, null, false);
            } else if(HelpItemType.SPAN == helpItem.getType() ) {
               textView = inflater.inflate(R.layout.layout_help_text, null, false);
               // Loads the text itself, rather than passing the id to setText, so spans can be
               // added before display.
               String text = fragment.getString(helpItem.getResId());
               SpannableString s = new SpannableString(text);
               setImage(s, helpItem.getSpan().getImageResIndex(), helpItem.getSpan().getImageRes());
               TextView helpText = (TextView) textView.findViewById(R.id.tvHelpText);
               helpText.setText(s);
               itemRoot.addView(textView);
               // Skips the shared setText below, which would replace the spanned text with the
               // plain resource string.
               continue;
            } else if(HelpItemType.DOUBLE_SPAN == helpItem.getType()) {
               textView = inflater.inflate(R.layout.layout_help_text, null, false);
               String stringToLoad = fragment.getString(helpItem.getResId());
               
               SpannableString s = new SpannableString(stringToLoad);
               Log.v("", "id begin " + helpItem.getResId() + " " + stringToLoad + " " + s);
               
               HelpDoubleSpan doubleSpan = helpItem.getDoubleSpan();
               Log.v("", "id 1 " + helpItem.getResId() + " " + doubleSpan.toString());
               setImage(s, doubleSpan.getImageResIndex(), doubleSpan.getImageRes());
               // Two pictures on one string; each position comes from its own integer resource.
               setImage(s, doubleSpan.getImageResIndex1(), doubleSpan.getImageRes1());

                  TextView helpText = (TextView) textView.findViewById(R.id.tvHelpText);
                  helpText.setText(s);
                  itemRoot.addView(textView);
               
               
               continue;
            } else if(HelpItemType.TXT_CENTER == helpItem.getType()) {
               textView = inflater.inflate(R.layout.layout_help_text_center, null, false);
            } else {
               textView = inflater.inflate(R.layout.layout_help_text, null, false);
            }
            
            // Reached for ATT, TITLE, TXT_CENTER and plain text; these differ only in layout and
            // take their text straight from the resource id.
            TextView helpText = (TextView) textView.findViewById(R.id.tvHelpText);
            helpText.setText(helpItem.getResId());
            itemRoot.addView(textView);
         }
      }
      return childView;
   }

   /**
    * Puts the picture over the one character at the position the integer resource holds.
    */
   private void setImage(SpannableString s, int indexRes, int imageRes) {
      // With a stored value of 5 the span runs from 5 to 6, covering the sixth character; a value
      // at or past the string's length makes setSpan throw IndexOutOfBoundsException.
      int index = fragment.getResources().getInteger(indexRes);
      s.setSpan(new ImageSpan(inflater.getContext(), imageRes), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
   }
   
   @Override
   public final Object getChild(int groupPosition, int childPosition) {
      // No item objects are exposed; views come straight from the cached children and group
      // titles.
      return null;
   }

   @Override
   public final long getChildId(int groupPosition, int childPosition) {
      return 0;
   }

   @Override
   public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
      return childViews[groupPosition];
   }

   private View[] childViews;
   
   @Override
   public final int getChildrenCount(int groupPosition) {
      return 1; // дочернее представление только одно на каждую группу!!!
   }

   @Override
   public final Object getGroup(int groupPosition) {
      return null;
   }

   @Override
   public final int getGroupCount() {
      return helpData.getGroups().size();
   }

   @Override
   public final long getGroupId(int groupPosition) {
      return 0;
   }

   @Override
   public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      if (convertView == null) {
         // Group rows are recycled; only the title text is reset on each call.
         convertView = inflater.inflate(R.layout.layout_item_expandable_list_help_parent, parent, false); 
      }

      HelpGroup groupItem = (HelpGroup) helpData.getGroups().get(groupPosition);
      String groupName = groupItem.getTitle();
      
      TextView title = (TextView) convertView.findViewById(R.id.tvHelpItemName);
      title.setText(groupName);
      return convertView;
   }

   @Override
   public final boolean hasStableIds() {
      // Every id is zero, so ids are reported as unstable.
      return false;
   }

   @Override
   public final boolean isChildSelectable(int groupPosition, int childPosition) {
      // Children cannot be selected; they hold static help content.
      return false;
   }
}
