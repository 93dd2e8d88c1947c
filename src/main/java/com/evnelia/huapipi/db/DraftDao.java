/*
 * Keeps one ORMLite RuntimeExceptionDao over WorkBean rows for each instance, built from the app's
 * database helper, so most calls raise SQL failures as unchecked exceptions. Drafts are written
 * through save, insert (create-or-update), updateById (the whole row) or updateVcode (one column).
 * They are read by primary key, by the current user's uid, or by a single column through
 * queryFirst. The context is kept only for making vcodes.
 */
package com.evnelia.huapipi.db;

import android.content.Context;

import com.evnelia.huapipi.bean.WorkBean;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.util.AppUtil;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;

import org.apache.commons.lang3.StringUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * Drafts of the drawing board: the rows of WorkBean's table (new_work_image), keyed by their
 * generated Long id.
 */
public class DraftDao {
	private final Context context;
	/**
	 * RuntimeExceptionDao rethrows SQLException unchecked, so only the builder-based queries below
	 * need their own try blocks.
	 */
	private final RuntimeExceptionDao<WorkBean, Long> dao;

	public DraftDao(Context context) {
		this.context = context;
		try {
			dao = RuntimeExceptionDao.createDao(AppDatabaseHelper.getHelper(context).getConnectionSource(),
					WorkBean.class);
		} catch (SQLException e) {
			// Without a DAO the object is useless, so construction fails outright instead of
			// leaving a null field.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Inserts the draft and returns its new id (also set on the draft).
	 */
	public Long save(WorkBean draft) {
		dao.create(draft);
		return draft.getId();
	}

	/**
	 * Inserts the draft, or overwrites its row when the draft already has one. Returns the number
	 * of rows written, or -1 when the write fails.
	 */
	public int insert(WorkBean draft) {
		try {
			// createOrUpdate inserts when the id is null or has no row and updates otherwise;
			// getNumLinesChanged is normally 1 for either path.
			return dao.createOrUpdate(draft).getNumLinesChanged();
		} catch (RuntimeException e) {
			e.printStackTrace();
			// The -1 separates a thrown failure from a write that changed 0 rows.
			return -1;
		}
	}

	/**
	 * Writes every field of the draft over the row with the draft's id.
	 */
	public void updateById(WorkBean draft) {
		dao.update(draft);
	}

	/**
	 * A draft without a vcode gets one, made as the other drawing screens make it (the creation
	 * time hashed with a number from 1 to 10); a draft that has one keeps it. The vcode is then
	 * written to the draft's row when the draft has an id.
	 */
	public void updateVcode(WorkBean draft) {
		if (StringUtils.isBlank(draft.getVcode())) {
			// Falling back to the current time keeps the hash input non-null for drafts without a
			// creation time.
			Long createTime = draft.getCreateTime() != null ? draft.getCreateTime() : System.currentTimeMillis();
			// Math.random() lies in [0,1), so the value before the cast lies in [1,11) and
			// truncates to 1..10; for example 0.37 gives 4.7, which becomes 4.
			long m = (long) (Math.random() * 10 + 1);
			draft.setVcode(AppUtil.getWorkMD5(context, createTime, m));
		}
		// A draft that was never saved has no row to patch, so the vcode stays only on the object
		// until the draft is saved.
		if (draft.getId() == null) {
			return;
		}
		try {
			UpdateBuilder<WorkBean, Long> ub = dao.updateBuilder();
			// Only the vcode column changes; the row's other columns stay as stored, unlike
			// updateById. SelectArg binds the values as parameters.
			ub.updateColumnValue("vcode", new SelectArg(draft.getVcode()));
			ub.where().eq("id", new SelectArg(draft.getId()));
			ub.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The current user's drafts, last modified first.
	 */
	public List<WorkBean> getListByUid() {
		try {
			// Passing false to orderBy sorts descending. The uid is compared as a long.
			return dao.queryBuilder().orderBy("modifyTime", false).where().eq("uid", new SelectArg((long) AppState.userId))
					.query();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public WorkBean queryById(Long id) {
		return dao.queryForId(id);
	}

	/**
	 * The first draft with this server work id, or null.
	 */
	public WorkBean queryByWorkId(Long workId) {
		return queryFirst("workID", workId);
	}

	/**
	 * The first draft with this cloud id, or null.
	 */
	public WorkBean queryByYpid(int ypid) {
		return queryFirst("ypid", ypid);
	}

	private WorkBean queryFirst(String column, Object value) {
		try {
			// queryForFirst returns null when no row matches, which is the null the callers
			// document.
			return dao.queryBuilder().where().eq(column, new SelectArg(value)).queryForFirst();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
}
