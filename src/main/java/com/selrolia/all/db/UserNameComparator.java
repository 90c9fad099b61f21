/*
 * Orders UserRecord objects by name ignoring case, and places a null record before any non-null
 * record.
 */
package com.selrolia.all.db;

import java.util.Comparator;

public final class UserNameComparator implements Comparator {
	public @Override int compare( Object a, Object b ) {
		UserRecord o1 = (UserRecord) a;
		UserRecord o2 = (UserRecord) b;
		return o1 == null? (o2 == null? 0 : -1) : (o2 == null? 1 : o1.getName().compareToIgnoreCase( o2.getName() ));
	}
}
