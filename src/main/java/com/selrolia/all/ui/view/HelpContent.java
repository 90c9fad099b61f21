/*
 * Holds the help screen's content as six groups, each made of a title string and an ordered list
 * of typed help items. A static block fills a table that maps group indexes 0 to 5 to item lists,
 * once per class load. buildGroups resolves each title through the given Resources and pairs title
 * i with list i, in array order. Most items carry a string id, but IMG items carry a drawable id,
 * and SPAN or DOUBLE_SPAN items also carry an ImageSpan or a HelpDoubleSpan built from
 * integer-resource and drawable pairs.
 */
package com.selrolia.all.ui.view;

import android.content.res.Resources;

import com.selrolia.vision.ru.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class HelpContent {

  /**
   * This array sets the number and order of groups: buildGroups makes one group per entry, and
   * entry i needs its items stored under key i below.
   */
  private static final int[] groupTitleIds = new int[]{
          R.string.group_1,
          R.string.group_2,
          R.string.group_3,
          R.string.group_4,
          R.string.group_5,
          R.string.group_6,
  };

  /**
   * A raw Hashtable keyed by boxed Integer. put(0, ...) and get(i) both autobox, so int keys match
   * through Integer equality. A missing key gives null, and buildGroups would then set null as
   * that group's items.
   */
  private static final Hashtable groupItemsByIndex = new Hashtable();

  /**
   * Created lazily by getGroups, so read it only through that method.
   */
  private List groups;

  static {
    // Each group gets a new list before it is stored; reusing one list would make the groups share
    // their items.
    List<HelpItem> items = new ArrayList<HelpItem>();
    items.add(new HelpItem(HelpItemType.ATT, R.string.gr_1_att_1));
    items.add(new HelpItem(HelpItemType.TXT, R.string.gr_1_txt_1));
    groupItemsByIndex.put(0, items);

    items = new ArrayList<HelpItem>();
    items.add(new HelpItem(HelpItemType.TXT, R.string.gr_2_txt_1));
    items.add(new HelpItem(HelpItemType.ATT, R.string.gr_2_att_1));
    items.add(new HelpItem(HelpItemType.TXT, R.string.gr_2_txt_2));
    items.add(new HelpItem(HelpItemType.TXT, R.string.gr_2_txt_3));
    items.add(new HelpItem(HelpItemType.ATT, R.string.gr_2_att_2));
    items.add(new HelpItem(HelpItemType.TXT, R.string.gr_2_txt_4));
    items.add(new HelpItem(HelpItemType.ATT, R.string.gr_2_att_3));
    // IMG items pass a drawable id in the slot where the other items pass a string id.
    items.add(new HelpItem(HelpItemType.IMG, R.drawable.ic_help_instruction));
    items.add(new HelpItem(HelpItemType.TXT_CENTER, R.string.gr_2_txt_5));
    groupItemsByIndex.put(1, items);

    items = new ArrayList<HelpItem>();
    items.add(new HelpItem(HelpItemType.TXT, R.string.gr_3_txt_1));
    items.add(new HelpItem(HelpItemType.TXT, R.string.gr_3_txt_2));
    // SPAN items fill the third argument with an ImageSpan and leave the fourth null. DOUBLE_SPAN
    // items do the reverse and pass a HelpDoubleSpan that carries two integer-resource and
    // drawable pairs.
    items.add(new HelpItem(HelpItemType.SPAN, R.string.gr_3_txt_3, new ImageSpan(R.integer.index_firts_image_in_help_help, R.drawable.home_norm), null));
    items.add(new HelpItem(HelpItemType.ATT, R.string.gr_3_att_1));
    groupItemsByIndex.put(2, items);

    items = new ArrayList<HelpItem>();
    items.add(new HelpItem(HelpItemType.TXT, R.string.gr_4_txt_1));
    items.add(new HelpItem(HelpItemType.DOUBLE_SPAN, R.string.gr_4_txt_2, null, new HelpDoubleSpan(R.integer.index_second_image_in_help_help, R.drawable.ic_human_help, R.integer.index_third_image_in_help_help, R.drawable.ic_energy_help)));
    items.add(new HelpItem(HelpItemType.TXT, R.string.gr_4_txt_15));
    items.add(new HelpItem(HelpItemType.TXT, R.string.gr_4_txt_16));
    items.add(new HelpItem(HelpItemType.SPAN, R.string.gr_4_txt_17, new ImageSpan(R.integer.index_fourth_image_in_help_help, R.drawable.grafik_norm), null));
    items.add(new HelpItem(HelpItemType.TITLE, R.string.gr_4_title_1));
    items.add(new HelpItem(HelpItemType.TXT, R.string.gr_4_txt_9));
    items.add(new HelpItem(HelpItemType.TXT, R.string.gr_4_txt_10));
    items.add(new HelpItem(HelpItemType.TXT, R.string.gr_4_txt_18));
    items.add(new HelpItem(HelpItemType.TITLE, R.string.gr_4_title_2));
    items.add(new HelpItem(HelpItemType.SPAN, R.string.gr_4_txt_12, new ImageSpan(R.integer.index_fifth_image_in_help_help, R.drawable.ic_calendar_reg_normal_help), null));
    items.add(new HelpItem(HelpItemType.TITLE, R.string.gr_4_title_3));
    items.add(new HelpItem(HelpItemType.DOUBLE_SPAN, R.string.gr_4_txt_13, null, new HelpDoubleSpan(R.integer.index_sixth_image_in_help_help, R.drawable.ic_human_help, R.integer.index_seventh_image_in_help_help, R.drawable.ic_energy_help)));
    groupItemsByIndex.put(3, items);

    items = new ArrayList<HelpItem>();
    items.add(new HelpItem(HelpItemType.TITLE, R.string.gr_5_txt_1));
    items.add(new HelpItem(HelpItemType.TXT, R.string.gr_5_txt_2));
    items.add(new HelpItem(HelpItemType.TITLE, R.string.gr_5_txt_3));
    items.add(new HelpItem(HelpItemType.SPAN, R.string.gr_5_txt_4, new ImageSpan(R.integer.index_eight_image_in_help_help, R.drawable.settings_norm), null));
    items.add(new HelpItem(HelpItemType.ATT, R.string.gr_5_att_1));
    items.add(new HelpItem(HelpItemType.TITLE, R.string.gr_5_title_1));
    items.add(new HelpItem(HelpItemType.TXT, R.string.gr_5_txt_5));
    items.add(new HelpItem(HelpItemType.TITLE, R.string.gr_5_title_2));
    items.add(new HelpItem(HelpItemType.TXT, R.string.gr_5_txt_6));
    groupItemsByIndex.put(4, items);

    items = new ArrayList<HelpItem>();
    items.add(new HelpItem(HelpItemType.TXT, R.string.gr_6_txt_1));
    items.add(new HelpItem(HelpItemType.ATT, R.string.gr_6_att_1));
    groupItemsByIndex.put(5, items);
  }

  /**
   * Returns a new HelpContent on each call, but the item lists are taken from the static table and
   * handed to setItems as they are.
   */
  public static HelpContent buildGroups(Resources res) {
    HelpContent helpContent = new HelpContent();
    for (int i = 0; i < groupTitleIds.length; i++) {
      final HelpGroup helpGroup = new HelpGroup();
      helpGroup.setTitle(res.getString(groupTitleIds[i]));
      helpGroup.setItems((List) groupItemsByIndex.get(i));
      helpContent.getGroups().add(helpGroup);
    }
    return helpContent;
  }

  /**
   * Returns the same list on every call and creates an empty one on first use; buildGroups appends
   * to it directly.
   */
  public final List getGroups() {
    if (groups == null) {
      groups = new ArrayList<HelpGroup>();
    }
    return groups;
  }
}
