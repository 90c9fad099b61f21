/*
 * Holds one reminder for a user: name, days, time and active flag, read from a cursor row or built
 * in memory. Setters change only memory until save is called. save inserts under the user while
 * the reminder has no row id and updates by row id after that; delete removes by row id.
 */
package com.selrolia.all.db;

import android.content.ContentValues;
import android.database.Cursor;

public final class Reminder {
    /**
     * reminderTable addresses rows by their own id; reminderUserTable inserts and lists under a user id.
     */
    private static UriRecords reminderTable = new UriRecords(SelroliaContentProvider.remIdUri);
    static final UriRecords reminderUserTable =  new UriRecords(SelroliaContentProvider.remUsrUri);

    private long userId;
    private String name;
    private int days;
    private String time;
    private int active;
    private long rowId;

    /**
     * Leaves rowId and userId at 0, so save would insert under user 0.
     */
    public Reminder() {
    }

    public Reminder(long userId, String name, int days, String time, boolean isActive) {
        this.userId = userId;
        this.name = name;
        this.days = days;
        this.time = time;
        // Stored as 1 or 0 to match the integer is_active column.
        this.active = isActive ? 1 : 0;
    }

    public Reminder(Cursor cur) {
        rowId = cur.getLong(cur.getColumnIndexOrThrow("_id"));
        userId = cur.getLong(cur.getColumnIndexOrThrow("usrid"));
        name = cur.getString(cur.getColumnIndexOrThrow("name"));
        days = cur.getInt(cur.getColumnIndexOrThrow("days"));
        time = cur.getString(cur.getColumnIndexOrThrow("time"));
        active = cur.getInt(cur.getColumnIndexOrThrow("is_active"));
    }

    public final void save() {
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("days", days);
        cv.put("time", time);
        cv.put("is_active", active);
        // rowId stays 0 until the first insert and then holds the returned id, so a second save
        // updates that row.
        if (rowId > 0) {
            reminderTable.update(rowId, cv);
        } else {
            rowId = reminderUserTable.insert(userId,cv);
        }
    }

    public final void setDays(int days) {
        this.days = days;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final void setActive(boolean isActive) {
        if (isActive) {
            this.active = 1;
        } else {
            this.active = 0;
        }
    }

    public final void delete() {
        // rowId is kept after delete, so a later save takes the update branch rather than
        // inserting.
        reminderTable.delete(rowId);
    }

    public final void setName(String string) {
        name = string;
    }

    public final int getDays() {
        return days;
    }

    public final String getTime() {
        return time;
    }

    public final long getUserId() {
        return userId;
    }

    public final String getName() {
        return name;
    }

    /**
     * Only 1 counts as active; any other stored number reads false.
     */
    public final boolean isActive() {
        return this.active == 1;
    }
}
