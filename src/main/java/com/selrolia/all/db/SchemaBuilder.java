/*
 * Builds and runs the CREATE TABLE statements for three tables: users, measurements tied to a
 * user, and reminders tied to a user. createTables sets the database, then for each table calls
 * startTable, the column helpers and finishStatement, which all append to one shared
 * StringBuilder. The database reference is cleared at the end, so the helpers only work inside
 * that call.
 */
package com.selrolia.all.db;

import android.database.sqlite.SQLiteDatabase;

final class SchemaBuilder {

  private final StringBuilder sql = new StringBuilder();
  private SQLiteDatabase database;

  private void finishStatement() {
    sql.append(")");
    database.execSQL(sql.toString());
  }

  private void startTable(String tabName) {
    sql.setLength(0);
    // "if not exists" leaves an existing table untouched, so running this on an existing database
    // neither fails nor changes its columns.
    sql.append("create table if not exists ").append(tabName).append("(_id");
    // ON CONFLICT REPLACE makes an insert with an existing _id replace that row instead of
    // failing.
    sql.append(" INTEGER PRIMARY KEY ON CONFLICT REPLACE");
  }

  private void addIntegerColumn(String colName, int defaultValue) {
    sql.append(",").append(colName);
    // Every integer column built here is declared not null with default 0.
    sql.append(" integer not null default 0");
  }

  private void addTextColumn(String colName, boolean nullable) {
    sql.append(",").append(colName).append(" text");
    if (!nullable) {
      sql.append(" not null");
    }
  }

  private void addUsridColumn() {
    sql.append(",").append("usrid");
    // The cascade clauses let SQLite remove or renumber a user's rows along with the user when
    // foreign keys are enforced.
    sql.append(" integer not null references ").append("usr").append("(_id)");
    sql.append(" on delete cascade on update cascade");
  }

  private void addBlobColumn(String colName) {
    sql.append(",").append(colName);
    sql.append(" blob");
  }

  final void createTables(SQLiteDatabase db) {
    database = db;

    startTable("usr");
    addTextColumn("name", false);
    addTextColumn("data", false);
    finishStatement();

    startTable("htr");
    addUsridColumn();
    addIntegerColumn("ts", 0);
    addIntegerColumn("sent", 0);
    addTextColumn("cmnt", true);
    addBlobColumn("v_r1");
    addBlobColumn("v_r2");
    addBlobColumn("v_r3");
    addBlobColumn("v_x");
    addBlobColumn("v_y");
    finishStatement();

    startTable("rem");
    addUsridColumn();
    addTextColumn("name", false);
    addIntegerColumn("is_active", 0);
    addIntegerColumn("days", 0);
    addTextColumn("time", false);
    finishStatement();

    database = null;
  }

} // SchemaBuilder
