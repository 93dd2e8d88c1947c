/*
 * Opens the SQLite file huapp.db at schema version 16 through OrmLite, hands out one shared
 * helper, and caches one DAO per entity the first time it is requested. onCreate creates the five
 * entity tables when they are absent. onUpgrade adds columns for older versions and then reruns
 * onCreate, so any table that is still missing also gets created.
 */
package com.evnelia.huapipi.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evnelia.huapipi.bean.PendingTask;
import com.evnelia.huapipi.bean.WorkBean;
import com.evnelia.huapipi.bean.WorkImageLmdBean;
import com.evnelia.huapipi.canves.DrawBean;
import com.evnelia.huapipi.original.db.entity.HxUser;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class AppDatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static AppDatabaseHelper instance;

	public AppDatabaseHelper(Context context) {
		super(context, "huapp.db", null, 16);
	}

	/**
	 * The first caller's context builds the shared helper; later calls get that same instance
	 * whatever context they pass.
	 */
	public static synchronized AppDatabaseHelper getHelper(Context context) {
		if (instance == null) {
			synchronized (AppDatabaseHelper.class) {
				if (instance == null) {
					instance = new AppDatabaseHelper(context);
				}
			}
		}

		return instance;
	}

	/**
	 * Each DAO field starts null, is filled by its getter on first use and is then reused.
	 */
	private RuntimeExceptionDao<WorkBean, Integer> workDataDao = null;
	private RuntimeExceptionDao<DrawBean, Integer> drawDataDao = null;
	private RuntimeExceptionDao<WorkImageLmdBean, Integer> tempDao = null;
	private RuntimeExceptionDao<HxUser, Integer> hxUserDao = null;

	private RuntimeExceptionDao<PendingTask, Integer> queueGroupDao = null;
	public RuntimeExceptionDao<DrawBean, Integer> getDrawDataDao() {
		if (drawDataDao == null) {
			drawDataDao = getRuntimeExceptionDao(DrawBean.class);
		}
		return drawDataDao;
	}



	public RuntimeExceptionDao<HxUser, Integer> getHxUserDao() {
		if (hxUserDao == null) {
			hxUserDao = getRuntimeExceptionDao(HxUser.class);
		}
		return hxUserDao;
	}

	public RuntimeExceptionDao<PendingTask, Integer> getQueueGroupDao() {
		if (queueGroupDao == null) {
			queueGroupDao = getRuntimeExceptionDao(PendingTask.class);
		}
		return queueGroupDao;
	}
	
	

	public RuntimeExceptionDao<WorkImageLmdBean, Integer> getTempDao() {
		if (tempDao == null) {
			tempDao = getRuntimeExceptionDao(WorkImageLmdBean.class);
		}
		return tempDao;
	}

	public RuntimeExceptionDao<WorkBean, Integer> getWorkDataDao() {
		if (workDataDao == null) {
			workDataDao = getRuntimeExceptionDao(WorkBean.class);
		}
		return workDataDao;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, DrawBean.class);
			TableUtils.createTableIfNotExists(connectionSource, WorkBean.class);
			TableUtils.createTableIfNotExists(connectionSource, WorkImageLmdBean.class);
			TableUtils.createTableIfNotExists(connectionSource, HxUser.class);
			TableUtils.createTableIfNotExists(connectionSource, PendingTask.class);
		} catch (SQLException e) {
			// A failure while creating a table is rethrown unchecked, so opening the database
			// fails instead of continuing with a partial schema.
			throw new RuntimeException(e);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
			// Any database older than 16 gets WorkBean upgraded with ADD. For example, oldVersion
			// 13 takes this step and the HxUser step below, while 15 takes only this one.
			if (oldVersion < 16) {
				DataBaseUtil.upgradeTable(database, connectionSource, WorkBean.class, DataBaseUtil.OPERATION_TYPE.ADD);
			}

		if (oldVersion > 12) {
			if (oldVersion < 14) {
				DataBaseUtil.upgradeTable(database, connectionSource, HxUser.class,
						DataBaseUtil.OPERATION_TYPE.ADD);
			}
		}
		// This runs after the column upgrades so that tables for entities added in later versions
		// are created; existing tables are left in place.
		this.onCreate(database, connectionSource);
	}


}
