/*
 * Represents one stored measurement: owner, time, comment, sent flag and five result byte arrays,
 * read from a cursor row or built from new int results. Static finders query through two
 * UriRecords, one addressed by measurement id and one by user id. Instance methods write changes
 * back by row id only once the record is stored (rowId != -1). Score getters find a BodySystem's
 * slot in resX/resY through organIndex and pass the value through Utils.clamp with bounds 0 and 5;
 * ScoreIndicator builds on them.
 */
package com.selrolia.all.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.common.util.Utils;
import com.selrolia.all.SelroliaApp;
import com.selrolia.all.ui.view.ResultUtils;
import com.selrolia.all.ui.view.result.ResultInfo;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class Measurement {
    /**
     * Addresses single rows by measurement id; used for find, update and delete.
     */
    private static UriRecords measureTable = new UriRecords(SelroliaContentProvider.htrIdUri);
    /**
     * Addresses rows under a user id; used for per-user queries and inserts, and visible to the
     * package.
     */
    static final UriRecords measureUserTable = new UriRecords(SelroliaContentProvider.htrUsrUri);

    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
    private static final SimpleDateFormat dateTimeLongFormat = new SimpleDateFormat("HH:mm dd MMMM yyyy", Locale.getDefault());
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd.MM  HH:mm", Locale.getDefault());
    private long rowId;
    private long userId;
    private long timestamp;
    private String comment;
    private boolean sent;
    private byte[] res1;
    private byte[] res2;
    private byte[] res3;
    private byte[] resX;
    private byte[] resY;

    // order of the body systems inside the stored resX / resY arrays
    private static final BodySystem[] organOrder = {
            BodySystem.IMUN_SYSTEM,
            BodySystem.CARDIO_SYSTEM,
            BodySystem.SPINE_CERVIVAL,
            BodySystem.SPINE_THARACIC,
            BodySystem.SPINE_LUMBOSACRAL,
            BodySystem.BRONCHI,
            BodySystem.LUNGS,
            BodySystem.LIVER,
            BodySystem.STOMACH,
            BodySystem.COLON,
            BodySystem.PANCREAS,
            BodySystem.THYROID,
            BodySystem.ADRENALS,
            BodySystem.KIDNEY,
            BodySystem.BLADDER,
            BodySystem.PROSTATE,
            BodySystem.UTERUS,
            BodySystem.FALLOPIAN_TUBES,
            BodySystem.PSYCHO_EMOTIONAL_COMPENSATORY_FORCES,
            BodySystem.PSYCHO_EMOTIONAL_FATIGUE,
            BodySystem.PSYCHO_EMOTIONAL_NEUROSIS,
    };
    // body system ordinal -> position in organOrder, -1 if not stored
    private static final int[] organIndex = new int[BodySystem.all().length];

    static {
        // Every ordinal starts at -1, so a system missing from organOrder maps to -1 and indexing
        // resX/resY with it throws; callers may pass only listed systems or SCORE_SEMAFORE.
        Arrays.fill(organIndex, -1);
        int i = 0;
        for (int l = organOrder.length; i < l; i++) {
            // Example: CARDIO_SYSTEM is organOrder[1], so organIndex[CARDIO_SYSTEM.ordinal()] is 1
            // and its scores are resX[1] and resY[1].
            organIndex[organOrder[i].ordinal()] = i;
        }
    }

    /**
     * Reads the cursor's current row; each named column must be in the projection or
     * getColumnIndexOrThrow throws.
     */
    public Measurement(Cursor cursor) {
        rowId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        userId = cursor.getLong(cursor.getColumnIndexOrThrow("usrid"));
        timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("ts"));
        comment = cursor.getString(cursor.getColumnIndexOrThrow("cmnt"));
        sent = cursor.getInt(cursor.getColumnIndexOrThrow("sent")) != 0;

        res1 = cursor.getBlob(cursor.getColumnIndexOrThrow("v_r1"));
        res2 = cursor.getBlob(cursor.getColumnIndexOrThrow("v_r2"));
        res3 = cursor.getBlob(cursor.getColumnIndexOrThrow("v_r3"));
        resX = cursor.getBlob(cursor.getColumnIndexOrThrow("v_x"));
        resY = cursor.getBlob(cursor.getColumnIndexOrThrow("v_y"));
    }


    /**
     * Builds an unsaved measurement for the active user at the current time; rowId -1 marks it as
     * not stored, and userId is -1 when no user is active.
     */
    public Measurement(int[] res1, int[] res2, int[] res3, int[] resX, int[] resY) {
        UserRecord current = SelroliaApp.getInstance().getActiveUser();
        rowId = -1L;
        userId = current != null ? current.getRowId() : -1L;
        timestamp = System.currentTimeMillis();
        comment = "";
        sent = false;
        this.res1 = Utils.toBytes(res1);
        this.res2 = Utils.toBytes(res2);
        this.res3 = Utils.toBytes(res3);
        this.resX = Utils.toBytes(resX);
        this.resY = Utils.toBytes(resY);
    }

    public static Measurement findById(long id) {
        return fromCursor(measureTable.queryAll(id));
    }

    /**
     * Returns null for a null cursor or an empty result, and closes any non-null cursor.
     */
    private static Measurement fromCursor(Cursor cursor) {
        Measurement measurement = null;
        if (cursor == null) return measurement;
        try {
            if (cursor.moveToFirst()) {
                measurement = new Measurement(cursor);
            }
            return measurement;
        } finally {
            cursor.close();
        }
    }

    public static Measurement findLatest(UserRecord user) {
        // Rows come newest first and fromCursor reads only the first; a null user gives null.
        if (user != null) return fromCursor(measureUserTable.query(user.getRowId(), null, null, "ts DESC"));
        else return null;
    }

    private void fillValues(ContentValues contentvalues) {
        // a newly stored record always starts as not sent
        contentvalues.put("sent", 0);
        contentvalues.put("v_r1", res1);
        contentvalues.put("v_r2", res2);
        contentvalues.put("v_r3", res3);
        contentvalues.put("v_x", resX);
        contentvalues.put("v_y", resY);
    }

    public static Measurement[] listBetween(UserRecord user, long beginTs, long endTs)
    {
        // A null user gives an empty array, never null.
        if (user == null) return new Measurement[0];
        Cursor cur = measureUserTable.query(user.getRowId(), "ts>=? AND ts<=?",
                new String[]{"" + beginTs, "" + endTs}, "ts ASC");
        // At most 1024 rows are read and later rows are dropped; the result is trimmed to the
        // count read, so 3 rows give a length-3 array.
        Measurement[] list = new Measurement[1024];
        int count = 0;
        try {
            for (; count < list.length && cur.moveToNext(); count++) {
                list[count] = new Measurement(cur);
            }
        } finally {
            cur.close();
        }
        return Arrays.copyOf(list, count);
    }

    public static Cursor queryBetween(UserRecord user, long beginTs, long endTs) {
        // The cursor holds only _id, ts and usrid and must be closed by the caller; it cannot feed
        // the Cursor constructor, which needs every column.
        long userId = user == null ? -1 : user.getRowId();
        return measureUserTable.queryColumns(userId, new String[]{"_id", "ts", "usrid"},
                "ts>=? AND ts<=?", new String[]{"" + beginTs, "" + endTs}, "ts ASC");
    }

    private static int organIndexOf(BodySystem indicator) {
        return organIndex[indicator.ordinal()];
    }

    public final int getResYScore(BodySystem indicator) {
        // SCORE_SEMAFORE reads res3[0] rather than a resY slot; other systems use their organIndex
        // position.
        return Utils.clamp(indicator == BodySystem.SCORE_SEMAFORE ? res3[0] : resY[organIndexOf(indicator)], 0, 5);
    }


    /**
     * Writes to the database only when the text changes and the record is stored; an unsaved
     * record just keeps the text, which save later inserts.
     */
    public final Measurement setComment(CharSequence cmnt) {
        final String comment = Utils.asString(cmnt);
        if (!comment.equals(this.comment)) {
            this.comment = comment;
            if (rowId != -1L) {
                ContentValues cv = new ContentValues();
                cv.put("cmnt", comment);
                measureTable.update(rowId, cv);
            }
        }
        return this;
    }

    public final ResultInfo getSemaforeIndicator() {
        // Uses res3[0] and res3[1], so res3 needs at least two entries.
        return ResultUtils.buildResultInfo(Utils.clamp(res3[0], 0, 5), Utils.clamp(res3[1], 0, 5));
    }

    public final int getResXScore(BodySystem indicator) {
        return Utils.clamp(indicator == BodySystem.SCORE_SEMAFORE ? res3[0] : resX[organIndexOf(indicator)], 0, 5);
    }

    /**
     * Inserts a new row for the same user with the given time, a comment naming this record's
     * time, and these results with sent reset to 0; this object and its rowId stay unchanged.
     */
    public final void copyTo(long copyTimestamp) {
        final ContentValues contentvalues = new ContentValues();
        contentvalues.put("ts", copyTimestamp);
        contentvalues.put("cmnt", "Copy of " + getDateTimeText());
        fillValues(contentvalues);
        measureUserTable.insert(userId, contentvalues);
    }

    public final int[] getRes1Values() {
        return Utils.toInts(res1);
    }

    public final int getEffectiveScore(BodySystem indicator) {
        int x = getResXScore(indicator);
        int y = getResYScore(indicator);
        // Prefers the lower nonzero score: x=0 gives y; x=4,y=2 gives 2; x=3,y=0 gives 3 because a
        // zero y is ignored; x=2,y=4 gives 2.
        return x == 0 || (y > 0 && y < x) ? y : x;
    }

    public final int[] getRes2Values() {
        return Utils.toInts(res2);
    }

    public final int[] getRes3Values() {
        return Utils.toInts(res3);
    }

    public final ScoreIndicator indicatorFor(BodySystem bodySystem) {
        return new ScoreIndicator(bodySystem, 0, this);
    }

    public final int[] getResXValues() {
        return Utils.toInts(resX);
    }

    public final ScoreIndicator secondaryIndicatorFor(BodySystem indicator) {
        return new ScoreIndicator(indicator, 1, this);
    }

    public final int[] getResYValues() {
        return Utils.toInts(resY);
    }

    public final int getMinScore(BodySystem indicator) {
        int y = getResYScore(indicator);
        int x = getResXScore(indicator);
        // A plain minimum with no zero rule, unlike getEffectiveScore: x=3,y=0 gives 0.
        return y >= x ? x : y;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final String getComment() {
        return comment;
    }

    public final String getDateTimeText() {
        return dateTimeFormat.format(new Date(timestamp));
    }

    public final String getDateTimeLongText() {
        return dateTimeLongFormat.format(new Date(timestamp));
    }

    public final String getShortDateText() {
        return shortDateFormat.format(new Date(timestamp));
    }

    public final String getTimeText() {
        return timeFormat.format(new Date(timestamp));
    }

    public final String getTimeOnlyText() {
        return timeFormat.format(new Date(timestamp));
    }

    public final int getDayOfMonth() {
        // Calendar.getInstance uses the default time zone, so the day can differ between zones for
        // the same timestamp.
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(timestamp);
        return day.get(Calendar.DAY_OF_MONTH);
    }

    //sent status
    public final boolean isSent() {
        return sent;
    }

    public final void markSent() {
        // Only a stored, not yet sent record is written, so repeated calls make at most one
        // update.
        if (!sent && rowId != -1L) {
            sent = true;
            final ContentValues contentvalues = new ContentValues();
            contentvalues.put("sent", 1);
            measureTable.update(rowId, contentvalues);
        }
    }

    public final void delete() {
        // rowId is left as is, so a later save does nothing, since it only inserts when rowId is
        // -1.
        measureTable.delete(rowId);
    }

    public final long getRowId() {
        return rowId;
    }

    public final void save() {
        // Inserts at most once: after the insert rowId holds the returned id, so further calls
        // return here.
        if (rowId != -1L) return;
        final ContentValues contentvalues = new ContentValues();
        contentvalues.put("ts", timestamp);
        contentvalues.put("cmnt", comment);
        fillValues(contentvalues);
        rowId = measureUserTable.insert(userId, contentvalues);
    }
}
