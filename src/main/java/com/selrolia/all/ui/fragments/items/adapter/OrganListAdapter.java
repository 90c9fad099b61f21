/*
 * ArrayAdapter over a fixed array of organ names that draws one row as selected. The selection is
 * a single index held here: callers set it and then call notifyDataSetChanged, and getView
 * compares each row's position with it to choose the text colour and background. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.selrolia.all.ui.fragments.items.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrolia.vision.ru.R;

/**
 * Adapter for the list of organ names with a highlighted selection.
 */
public final class OrganListAdapter extends ArrayAdapter <String> {
    /**
     * Colour state list for unselected rows, so their text can still react to pressed or focused
     * states; the selected row uses the plain selectedTextColor instead.
     */
    private ColorStateList textColorSelector;
    /**
     * Not bounds-checked; an out-of-range value simply leaves no row highlighted.
     */
    private int selectedIndex;              // selection position
    private int selectedTextColor;          // selected list item text color
    private LayoutInflater inflater;

    /**
     * Holds the two child views that getView changes on every call; it is static, so it keeps no
     * reference to the adapter.
     */
    private static class ViewHolder {
        private TextView nameView;          // organ name
        private View backgroundView;        // background for selection
        private ViewHolder(){}
    }

    public OrganListAdapter(Context context, String[] organNames) {
        super(context, R.layout.layout_item_list_oran, organNames);
        inflater = LayoutInflater.from(context);
        textColorSelector =
                context.getResources().getColorStateList(R.color.font_list_graph_text_selector);
        selectedTextColor = context.getResources().getColor(R.color.white);
        // Row 0 starts highlighted.
        selectedIndex = 0;  // Default index
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setSelectedIndex(int index) {
        // Only stores the index; rows show it after they are redrawn, for example after
        // notifyDataSetChanged.
        selectedIndex = index;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        ViewHolder fields;

        // New rows are inflated once and keep a ViewHolder in their tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_list_oran, parent, false);
            fields = new ViewHolder();
            fields.nameView = (TextView) convertView.findViewById(R.id.itemOranName);
            fields.backgroundView = convertView.findViewById(R.id.itemOrganBg);
            convertView.setTag(fields);
        } else {
            fields = (ViewHolder) convertView.getTag();
        }

        String name = getItem(index);
        fields.nameView.setText(name);

        // List item bg & text color
        if (selectedIndex == index) {   // selected item
            // Both branches set both the text colour and the background, because a recycled row
            // may arrive styled as the old selection. For example, with selectedIndex 2, a view
            // reused from row 2 for row 5 is reset to the selector styles.
            fields.nameView.setTextColor(selectedTextColor);
            fields.backgroundView.setBackgroundResource(R.color.list_item_selected);
        } else {
            fields.nameView.setTextColor(textColorSelector);
            fields.backgroundView.setBackgroundResource(R.drawable.list_item_bg_selector);
        }

        return convertView;
    }
}
