/*
 * Lists the column names of the user, measurement and reminder tables in order. The index comments
 * give each column's position, which any code reading columns by position must match. Interface
 * fields are implicitly public, static and final.
 */
package com.selrolia.all.db;

import android.provider.BaseColumns;

public interface TableColumns extends BaseColumns {

    static final String userColumns[] = {
            "_id", // 0
            "name", // 1
            "data" // 2
    };

    static final String measureColumns[] = {
            "_id", // 0
            "usrid", // 1
            "ts", // 2
            "sent", // 3
            "cmnt", // 4
            "v_r1", // 5
            "v_r2", // 6
            "v_r3", // 7
            "v_x", // 8
            "v_y" // 9
    };

    static final String reminderColumns[] = {
            "_id", // 0
            "usrid", // 1
            "name", // 2
            "is_active", // 3
            "days", // 4
            "time" // 5
    };

}
