/*
 * Exposes the users, measurements and reminders tables through content URIs under one authority.
 * Each call matches the URI to a case, which picks the table and whether rows are addressed by
 * their own id or by a user id, both taken from the last path segment. Calls that change rows
 * notify observers of the URI. The shared dbHelper is created in onCreate, after a backup copy of
 * the database file that is skipped when one already exists, and the other methods rely on it.
 */
package com.selrolia.all.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.reminder.FileCopier;

import java.io.File;
import java.util.Arrays;

/**
 * Content provider for the application's SQLite database.
 * It also backs up the database file and logs every call.
 */

public class SelroliaContentProvider extends ContentProvider {

  /**
   * "#" in a pattern matches one numeric segment; a URI that fits no pattern gives NO_MATCH, which
   * each switch sends to its default branch.
   */
  private static final UriMatcher
  uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

  //
  // Every URI contains an id or none.
  // Parent URIs carry the user id, which is the parent id
  // of measurements and reminders.
  //
  private static final int
    queryUsrId = 1,
    queryUsrNoId = 2,
    queryHtrId = 3,
    queryHtrParent = 4,
    queryRemId = 5,
    queryRemParent = 6,
    queryRemNoParent = 7;

  static {
    uriMatcher.addURI("com.selrolia.vision", "usr", queryUsrNoId);          // usr-list
    uriMatcher.addURI("com.selrolia.vision", "usr/#", queryUsrId);          // usr-pick
    uriMatcher.addURI("com.selrolia.vision", "htr/#", queryHtrId);          // htr-pick
    uriMatcher.addURI("com.selrolia.vision", "htr/usr/#", queryHtrParent);  // htr-list
    uriMatcher.addURI("com.selrolia.vision", "rem/#", queryRemId);          // rem-pick
    uriMatcher.addURI("com.selrolia.vision", "rem/usr/#", queryRemParent);  // rem-list
    uriMatcher.addURI("com.selrolia.vision", "rem", queryRemNoParent);
  }

  // User (Profile)
  public static final Uri
    usrUri = Uri.parse("content://com.selrolia.vision/usr"),
    usrIdUri = Uri.parse("content://com.selrolia.vision/usr/#");

  // Measurements
  private static Uri                                          // "/htr"
    htrUri = Uri.parse("content://com.selrolia.vision/htr");
  /**
   * These item forms end in a literal "#"; insert appends the new row id to them to build the URI
   * it returns.
   */
  public static final Uri
    htrIdUri = Uri.parse("content://com.selrolia.vision/htr/#"),
    htrUsrUri = Uri.parse("content://com.selrolia.vision/htr/usr/#");

  // Reminders
  public static final Uri
    remUri = Uri.parse("content://com.selrolia.vision/rem"),
    remIdUri = Uri.parse("content://com.selrolia.vision/rem/#"),
    remUsrUri = Uri.parse("content://com.selrolia.vision/rem/usr/#");

  //
  // Notification on inserting, updating and deleting records
  //
  private void notifyChange(Uri uri) {
    // A null observer means no registered observer is left out of the notification.
    ContentResolver resolver = getContext().getContentResolver();
    resolver.notifyChange(uri, null);
  }

  /**
   * Set in onCreate and used by every query, insert, update and delete.
   */
  private SQLiteOpenHelper dbHelper;

  /**
   * Backup database file.
   * Backup is made to external cache.
   * @param inc Version number is included into file name
   */
  public static boolean backupDatabase(Context ctx, int inc) {
    // Copies the database file to the external cache, e.g. inc 0 gives db-backup-v0.sqlite.
    // Returns false when that file already has content, when the source is empty or when the copy
    // fails, so an existing backup is never overwritten.
    FileCopier cp = new FileCopier();
    cp.setSource(ctx.getDatabasePath("ProviGenDatabase"));
    File dir = ctx.getExternalCacheDir();
    String fileName = "db-backup-v" + inc + ".sqlite";
    File dst = new File(dir, fileName);
    return cp.setDestination(dst).copy(false);
  }

  /**
   * delete
   */
  @Override
  public int delete(Uri uri, String selection, String[] selArgs) {
    SelroliaApp.logDebug("delete " + uri);

    String table;
    String idSelection = "_id=?";
    // Only the id in the last path segment selects the row; the selection and selArgs passed in
    // are not used.
    String[] idArgs = { uri.getLastPathSegment() };

    switch (uriMatcher.match(uri)) {
    case queryUsrId:
      table = "usr";
      // Deleting a user first removes that user's measurements and reminders by usrid, even when
      // no user row with that id exists.
      dbHelper.getWritableDatabase().delete("htr", "usrid=?", idArgs);
      dbHelper.getWritableDatabase().delete("rem", "usrid=?", idArgs);
      break;
    case queryHtrId:
      table = "htr";
      break;
    case queryRemId:
      table = "rem";
      break;
    default:
      throw new SQLiteException("Could not delete: " + uri);
    }

    int rows = dbHelper.getWritableDatabase().delete(table, idSelection, idArgs);
    // Observers are notified only when at least one row of the addressed table was deleted.
    if (rows > 0) {
      notifyChange(uri);
    }

    return rows;
  } // delete

  /**
   * getType
   */
  @Override
  public String getType(Uri uri) {
    SelroliaApp.logDebug("getType: " + uri);
    String contentType = null;
    // List URIs map to dir types and single-row URIs to item types; an unknown URI raises
    // SQLiteException instead of returning null.
    switch (uriMatcher.match(uri)) {
    case queryUsrNoId:
      contentType = "vnd.android.cursor.dir/application/usr-list";
      break;
    case queryUsrId:
      contentType = "vnd.android.cursor.item/application/usr";
      break;
    case queryHtrParent:
      contentType = "vnd.android.cursor.dir/application/htr-list";
      break;
    case queryHtrId:
      contentType = "vnd.android.cursor.item/application/htr";
      break;
    case queryRemParent:
      contentType = "vnd.android.cursor.dir/application/rem-list";
      break;
    case queryRemNoParent:
      contentType = "vnd.android.cursor.dir/application/rem-all";
      break;
    case queryRemId:
      contentType = "vnd.android.cursor.item/application/rem";
      break;
    default:
      throw new SQLiteException("The URI is unknown: " + uri);
    }
    return contentType;
  } // getType

  /**
   * insert
   */
  @Override
  public Uri insert(Uri uri, ContentValues values) {
    SelroliaApp.logDebug("insert " + uri);
    Uri itemUri = null;
    boolean invalid = false;
    String tableName = null;
    boolean parentId = false;

    // Inserts are accepted only on the user list URI and on the per-user measurement and reminder
    // URIs; any other form throws below.
    switch (uriMatcher.match(uri)) {
    case queryUsrNoId:
      invalid = false;
      tableName = "usr";
      itemUri = usrIdUri;
      break;
    case queryHtrParent:
      invalid = false;
      tableName = "htr";
      itemUri = htrIdUri;
      parentId = true;
      break;
    case queryRemParent:
      invalid = false;
      tableName = "rem";
      itemUri = remIdUri;
      parentId = true;
      break;
    default:
      invalid = true;
      break;
    }
    if (invalid) {
      throw new SQLiteException("Could not insert to " + uri);
    } else {
      if (parentId) {
        // The user id from the path overwrites any usrid already in values, so the row always
        // belongs to the user in the URI; values must not be null here.
        values.put("usrid", uri.getLastPathSegment());
      }
      long row = dbHelper.getWritableDatabase().insert(tableName, null, values);
      // SQLite returns -1 on failure, which is turned into 0 so the returned URI still ends in a
      // number. A new row 12 yields an item URI ending in 12; a failed insert yields one ending in
      // 0.
      if (row > 0) {
        notifyChange(uri);
      } else {
        row = 0;
      }
      itemUri = Uri.withAppendedPath(itemUri, String.valueOf(row));
    }
    return itemUri;
  } // insert

  /**
   * onCreate
   */
  @Override
  public boolean onCreate() {
    SelroliaApp.logDebug("onCreate: ctx=" + getContext());
    // The backup copy is taken before the helper is created.
    backupDatabase(getContext(), 0);
    dbHelper = new ProviGenOpenHelper(this);
    return true;
  }

  /**
   * query
   */
  @Override
  public Cursor query(Uri uri, String[] cols, String where, String[] selArgs, String sortOrder) {
    SelroliaApp.logDebug("query " + uri);

    boolean byId = false;
    boolean byUserId = false;
    String tabname = null;
    String[] columns;
    Uri notifyUri = null;

    switch (uriMatcher.match(uri)) {
    case queryUsrId:
      columns = TableColumns.userColumns;
      notifyUri = usrUri;
      tabname = "usr";
      byId = true;
      break;
    case queryUsrNoId:
      columns = TableColumns.userColumns;
      notifyUri = usrUri;
      tabname = "usr";
      byId = false;
      break;
    case queryHtrId:
      columns = TableColumns.measureColumns;
      notifyUri = htrUri;
      tabname = "htr";
      byId = true;
      break;
    case queryHtrParent:
      columns = TableColumns.measureColumns;
      notifyUri = htrUri;
      tabname = "htr";
      byUserId = true;
      break;
    case queryRemParent:
      columns = TableColumns.reminderColumns;
      notifyUri = remUri;
      tabname = "rem";
      byUserId = true;
      break;
    case queryRemId:
      columns = TableColumns.reminderColumns;
      notifyUri = remUri;
      tabname = "rem";
      byId = true;
      break;
    case queryRemNoParent:
      columns = TableColumns.reminderColumns;
      notifyUri = remUri;
      tabname = "rem";
      break;
    default:
      throw new SQLiteException("The URI is unknown: " + uri);
    }

    /* columns */
    if (cols == null) {
      // Without a projection, the table's full column list from TableColumns is used.
      cols = columns;
    }

    /* ordering */
    if (sortOrder == null) {
      sortOrder = "_id ASC";
    }

    // An id URI replaces any caller selection, arguments and sort order with the row id, e.g.
    // rem/5 runs _id=? with {"5"}.
    if (byId) {
      where = "_id=?";
      selArgs = new String[]{ uri.getLastPathSegment() };
      sortOrder = null;
    } else if (byUserId) {
      // For per-user URIs the caller's selection is kept and combined with usrid, whose argument
      // goes last. For example, "ts>?" with {"100"} on htr/usr/7 becomes "(ts>?)and(usrid=?)" with
      // {"100","7"}.
      if (where != null && !where.trim().isEmpty()) {
        where = "(" + where + ")and(usrid=?)";
      } else {
        // without a selection its arguments are dropped
        where = "usrid=?";
        selArgs = null;
      }
      int len = selArgs == null ? 0 : selArgs.length;
      if (len == 0) {
        selArgs = new String[] { uri.getLastPathSegment() };
      } else {
        // copyOf returns a new array one longer, so the caller's array is left unchanged.
        selArgs = Arrays.copyOf(selArgs, len + 1);
        selArgs[len] = uri.getLastPathSegment();
      }
    }

    /* query exec */
    Cursor cursor =  dbHelper.getReadableDatabase()
                            .query(tabname, cols, where, selArgs, null, null, sortOrder);
    // The cursor watches the table-level URI whichever form was queried; the all-reminders case
    // passes the caller's selection through unchanged.
    cursor.setNotificationUri(getContext().getContentResolver(), notifyUri);

    return cursor;
  } // query

  /**
   * update()
   */
  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selArgs) {
    SelroliaApp.logDebug("update " + uri);
    String table, where = "_id=?";

    switch (uriMatcher.match(uri)) {
    case queryUsrId:
      table = "usr";
      break;
    case queryHtrId:
      table = "htr";
      break;
    case queryRemId:
      table = "rem";
      break;
    default:
      throw new SQLiteException("Could not update: " + uri);
    }
    // As in delete, only the id in the URI selects the row and the caller's arguments are
    // replaced.
    selArgs = new String[] { uri.getLastPathSegment() };

    int rowsUpdated = dbHelper.getWritableDatabase()
        .update(table, values, where, selArgs);
    // Observers are notified only when a row actually changed.
    if (rowsUpdated > 0) {
      notifyChange(uri);
    }
    return rowsUpdated;
  } // update

} // SelroliaContentProvider
