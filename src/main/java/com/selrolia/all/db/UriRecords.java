/*
 * Wraps the application ContentResolver for one base URI. buildUri turns an id into the target
 * URI, so callers pass ids instead of building URIs themselves.
 */
package com.selrolia.all.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.selrolia.all.SelroliaApp;

/**
 * Rows from data base with given base URI,
 * optionally addressed by an id appended to it.
 */

final class UriRecords {

  // base URI without id
  private Uri baseUri;

  UriRecords(Uri uri) {
    this.baseUri = uri;
  }

  /**
   * usrid goes through buildUri: -1 inserts at the base itself, and any other value is appended.
   * Returns the number in the last segment of the returned URI, or -1 when no URI comes back or
   * that segment is not a number.
   */
  final long insert(long usrid, ContentValues values) {
    Uri uri = SelroliaApp.getAppContentResolver().insert(buildUri(usrid), values);
    long rowid = -1;
    if (uri != null) {
      String pseg = uri.getLastPathSegment();
      if (pseg != null) {
        try {
          rowid = Long.parseLong(pseg);
        } catch (Exception ex) {
          SelroliaApp.logDebug("Could not parse id: " + baseUri + "; " + uri + "; " + pseg);
        }
      }
    }
    return rowid;
  }

  final Cursor query(long id, String where, String[] selArgs, String order) {
    return queryColumns(id, null, where, selArgs, order);
  }

  /*--[ /baseUri[/id] ]---------------------------------------------------*/

  final Cursor queryColumns(long id, String[] columns, String where, String[] selArgs, String order) {
    return SelroliaApp.getAppContentResolver()
        .query(buildUri(id), columns, where, selArgs, order);
  }

  final Uri buildUri(long id) {
    // A negative id returns the base unchanged; otherwise the id is appended, e.g. base .../rem
    // with 5 gives .../rem/5.
    return id < 0 ? baseUri : ContentUris.withAppendedId(baseUri, id);
  }

  final int update(long id, ContentValues values) {
    // No selection is passed; the row is chosen by the id in the URI.
    return SelroliaApp.getAppContentResolver().update(buildUri(id), values, null, null);
  }

  final Cursor queryAll(long id) {
    // Null projection, selection and order leave the defaults to the provider.
    return SelroliaApp.getAppContentResolver().query(buildUri(id), null, null, null, null);
  }

  final int delete(long id) {
    return SelroliaApp.getAppContentResolver().delete(buildUri(id), null, null);
  }

}
