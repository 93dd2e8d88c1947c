/*
 * Schema helper for OrmLite on Android: it compares the columns SQLite reports for an entity's
 * table with the entity's fields and adds the ones that are missing.
 */
package com.evnelia.huapipi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds static helpers only.
 */
public class DataBaseUtil {

	public enum OPERATION_TYPE {
		ADD
	}

	/**
	 * ADD: every column of the entity that its table lacks is added with ALTER TABLE, defined as
	 * OrmLite would create it. Existing columns and rows stay as they are. A table that does not
	 * exist yet is left alone (onCreate makes it).
	 */
	public static <T> void upgradeTable(SQLiteDatabase db, ConnectionSource connectionSource, Class<T> clazz,
			OPERATION_TYPE type) {
		try {
			// TableInfo gives the table name and the field types from the entity's annotations.
			TableInfo<T, Object> tableInfo = new TableInfo<T, Object>(connectionSource, null, clazz);
			DatabaseType databaseType = connectionSource.getDatabaseType();
			String tableName = tableInfo.getTableName();
			StringBuilder escapedTable = new StringBuilder();
			databaseType.appendEscapedEntityName(escapedTable, tableName);

			Set<String> columns = new HashSet<String>();
			Cursor cursor = db.rawQuery("PRAGMA table_info(" + escapedTable + ")", null);
			try {
				int nameIndex = cursor.getColumnIndex("name");
				while (cursor.moveToNext()) {
					columns.add(cursor.getString(nameIndex));
				}
			} finally {
				cursor.close();
			}
			if (columns.isEmpty()) {
				return;
			}

			for (FieldType fieldType : tableInfo.getFieldTypes()) {
				// Foreign collections have no column of their own, so they are skipped along with
				// columns already present.
				if (fieldType.isForeignCollection() || columns.contains(fieldType.getColumnName())) {
					continue;
				}
				StringBuilder sb = new StringBuilder();
				List<String> additionalArgs = new ArrayList<String>();
				List<String> statementsBefore = new ArrayList<String>();
				List<String> statementsAfter = new ArrayList<String>();
				List<String> queriesAfter = new ArrayList<String>();
				// appendColumnArg writes the column's name, type and constraints into sb as it
				// would for CREATE TABLE. Example: if pending_task lacks uid, this runs ALTER
				// TABLE on pending_task with ADD COLUMN and uid's INTEGER definition.
				databaseType.appendColumnArg(tableName, sb, fieldType, additionalArgs, statementsBefore,
						statementsAfter, queriesAfter);
				db.execSQL("ALTER TABLE " + escapedTable + " ADD COLUMN " + sb);
			}
		} catch (SQLException e) {
			// An SQLException from OrmLite becomes unchecked, so a failed upgrade stops the
			// caller.
			throw new RuntimeException(e);
		}
	}
}
