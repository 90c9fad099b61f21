/*
 * Holds one user's row: a row id, a name column and a JSON text column that carries the other
 * profile fields (sex, password, email, birth date, mail list). Loading fills the fields from a
 * cursor but leaves the JSON unparsed until a getter or setter first needs it. Setters change only
 * the in-memory object, and save() writes back just the columns that differ from what was loaded.
 * Reads, updates and deletes of a single row go through the id-based URI, while listing, lookup by
 * name, counting and inserts go through the list URI.
 */
package com.selrolia.all.db;

import android.content.ContentValues;
import android.content.CursorLoader;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.util.Log;

import com.common.util.Utils;
import com.selrolia.all.SelroliaApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserRecord {
	private static UriRecords userTable = new UriRecords( SelroliaContentProvider.usrIdUri );
	private static UriRecords userListTable = new UriRecords( SelroliaContentProvider.usrUri );
	/**
	 * Cursor column positions that fillFrom reads.
	 */
	static final int COL_ROWID=0, COL_NAME=1, COL_DATA=2;

	/**
	 * -1 marks a record not yet inserted; save() tests rowId > 0 to choose update over insert.
	 */
	private long rowId=-1;
	/**
	 * originalName is the name as loaded, so save() can tell whether to write the name column;
	 * rawData is the JSON text as last loaded or saved.
	 */
	private String originalName, rawData;
	String name;
	private JSONObject data;
	
	public UserRecord() {
		this.data = new JSONObject();
		//default birthdate 18 years back, so it is never empty even if it is never edited
		try {
			// 18 years of 31536000000 ms each is 567648000000 ms, which getAge() divides by its
			// longer year to give 17.
			this.data.put( "bd", System.currentTimeMillis() - 18l * 31536000000l );
		} catch (JSONException e) {}
		this.rawData = "";
		this.originalName = "";
		this.name = "";
	}

	public final void delete() {
		final long rowId = getRowId();
		// The key is the row id in hex plus a suffix, so row 26 gives "1a_lhthts". HTestCountdown
		// reads the same key, so it is removed along with the row.
		final String hiddenMeasures = Long.toHexString( rowId ) +"_lhthts"; //last hidden test timestamp
		Utils.getPreferences().edit().remove( hiddenMeasures ).commit();
		userTable.delete( this.rowId );
 	}

	public static UserRecord loadById( long id ) {
		UserRecord e = new UserRecord();
		return e.reload( id )? e : null;
	}

	/**
	 * Character values are cleaned first, and an empty result is stored as null. That removes the
	 * key, so the matching getter falls back to its default. Returns this so setters can be
	 * chained.
	 */
	private UserRecord putValue( String name, Object value ) {
		if( value != null && value instanceof CharSequence ) {
			value = Utils.toCleanString((CharSequence) value );
			if( ((String) value).isEmpty() )
				value = null;
		}
		try {
			getJsonData().put( name, value );
		} catch( JSONException e ) {
			//never
		}
		return this;
	}

	private UserRecord fillFrom( Cursor c ) {
		// Clearing the parsed object makes getJsonData() reparse the newly loaded rawData on its
		// next use.
		this.data = null;
		rowId = c.getLong( COL_ROWID );
		originalName = name =c.getString( COL_NAME );
		rawData = c.getString( COL_DATA );
		SelroliaApp.logDebug( "User-" + rowId +" " + name +": " +rawData.toString() );
		return this;
	}

	/**
	 * Returns false when the query yields no cursor or no row, or when reading throws; a cursor
	 * that was obtained is closed in each case.
	 */
	public final boolean reload( long id ) {
		Cursor c = userTable.queryAll( id );
		if( c == null )
			return false;
		try {
			if( c.moveToFirst() ) {
				fillFrom( c );
				return true;
			}
		} catch( Exception ex ) {
			Log.wtf( "eyecheck", "@ reload("+ id +")", ex );
		} finally {
			c.close();
		}
		return false;
	}

	public static UserRecord findByName( String name ) {
		final Cursor c = userListTable.query( -1, "name=?", new String[]{ name }, null );
		try {
			return !c.moveToFirst()? null : new UserRecord().fillFrom( c );
		} finally {
			c.close();
		}
	}

	public static UserRecord [] loadAll() {
		final ArrayList<UserRecord> res = new ArrayList<UserRecord>();
		final Cursor c = userListTable.queryAll( -1 );
		try {
			while( c.moveToNext() )
				res.add( new UserRecord().fillFrom( c ));
			return res.toArray( new UserRecord[ res.size() ]);
		} finally {
			c.close();
		}
	}

	public static int count() {
		Cursor c = userListTable.queryAll( -1 );
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}

	/**
	 * Parses lazily on first use. If rawData is not valid JSON, the row is deleted from the table
	 * and null is returned.
	 */
	private JSONObject getJsonData() {
		if( data == null )
			try {
				data = new JSONObject( rawData );
			} catch( JSONException ex ) {
				Log.wtf( "eyecheck", "BAD JSON=" +rawData, ex );
				userTable.delete( rowId );
			}
		return data;
	}

	/**
	 * Only changed columns are written: the name when it differs from the loaded name, and the
	 * JSON when its text differs from rawData. If neither changed, nothing is written. Otherwise
	 * an existing row is updated, or a new row is inserted and its returned id is kept. When the
	 * JSON was never touched, data stays null and the data column is left as it is.
	 */
	public final UserRecord save() {
		final ContentValues cv = new ContentValues();
		if( name != null && !name.equals( originalName ))
			cv.put( "name", name );
		if( data != null ) {
			final String jsonStr = data.toString();
			if( !jsonStr.equals( rawData )) {
				cv.put( "data", jsonStr );
				rawData = jsonStr;
			}
		}
		if( cv.size() > 0 ) {
			if( rowId > 0 )
				userTable.update( rowId, cv );
			else
				rowId = userListTable.insert( -1, cv );
		}
		return this;
	}

	public final long getRowId() {
		return rowId;
	}
	
	public final int getSex() {
		return getJsonData().optInt( "sx", 0 );
	}
	
	/**
	 * Any nonzero type is stored as 1.
	 */
	public final UserRecord setSex( int type ) {
		return putValue( "sx", type == 0? 0 : 1 );
	}

	public final String getPassword() {
		return getJsonData().optString( "pw", "" );
	}

	public final String getEmail() {
		return getJsonData().optString( "pwe", "" );
	}

	public final long getBirthDate() {
		return getJsonData().optLong( "bd", 0 );
	}

	public final int getAge() {
		//approximate length of a year in milliseconds
		final long years = (System.currentTimeMillis() - getBirthDate()) / 31564800000l;
		return (int) (years < 1? 0 : years);
	}

	public final String getBirthDateText() {
		return DateFormat.getMediumDateFormat( SelroliaApp.getInstance() ).format( new Date( getBirthDate() ));
	}

	public final UserRecord setBirthDate( int year, int month, int day ) {
		// Stores noon local time of that day; month is zero-based, as GregorianCalendar expects.
		return putValue( "bd", new GregorianCalendar( year, month, day, 12, 0, 0 ).getTimeInMillis() );
	}

	public final String getName() {
		return name;
	}

	public final UserRecord setName( CharSequence name ) {
		this.name = Utils.toCleanString( name );
		return this;
	}

	/**
	 * Null and empty addresses are skipped, and the new array replaces any earlier list.
	 */
	public final UserRecord setMailList( String [] emails ) {
		JSONArray ar = new JSONArray();
		for( String e : emails ) {
			if( e != null && !e.isEmpty() )
				ar.put( e );
		}
		return putValue( "ml", ar );
	}

	/**
	 * Entries starting with "!" count as not activated and are left out when activatedOnly is
	 * true; for example ["a","!b","c"] gives ["a","c"]. When an entry can't be read as a string,
	 * it is removed from the in-memory array and the whole list is read again.
	 */
	public final String[] getMailList( boolean activatedOnly ) {
		for(;;) {
			final JSONArray ar = getJsonData().optJSONArray( "ml" );
			if( ar == null )
				return new String[0];
			final String[] res = new String[ ar.length() ];
			int idx=0, i=0;
			try {
				for( ; i<res.length; ++i ) {
					final String m = ar.getString( i );
					if( !activatedOnly || !m.startsWith( "!" ))
						res[ idx++ ] = m;
				}
				return idx<res.length? Arrays.copyOf( res, idx ) : res;
			} catch( JSONException e ) {
				//drop the broken entry and read the list again
				ar.remove( i );
			}
		}
	}
	
	public final UserRecord setPassword( CharSequence password ) {
		return putValue( "pw", password );
	}

	public final UserRecord setEmail( CharSequence email ) {
		// Stores whatever MailSender.validateEmail returns for the text, cleaned like the other
		// strings.
		return putValue( "pwe", com.selrolia.all.mail.MailSender.validateEmail(email.toString()));
	}

	public @Override String toString() {
		return name;
	}

	/**
	 * Returns this user's measurements ordered by their ts column; the caller closes the cursor.
	 */
	public final Cursor queryHistory( boolean asc ) {
		return Measurement.measureUserTable.query( rowId, null, null, "ts" +(asc? " ASC" : " DESC") );
	}

	public final Measurement getLatestMeasurement() {
		return Measurement.findLatest( this );
	}
	
	public final CursorLoader createLoader() {
		return new CursorLoader( SelroliaApp.getInstance(), Reminder.reminderUserTable.buildUri(rowId), null, null, null, null );
	}
}
