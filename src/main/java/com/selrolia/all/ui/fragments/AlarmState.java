/*
 * Only these four modes exist; the listeners store one in the static AlarmsFragment.state.
 */
package com.selrolia.all.ui.fragments;

/**
 * The modes of AlarmsFragment: the list, the list with delete buttons, and the form for a new or
 * an edited reminder.
 */
enum AlarmState {
   SELECTED_STATE, DELETED_STATE, CREATED_STATE, EDITED_STATE
}
