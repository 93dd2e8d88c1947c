/*
 * Static helpers over OrmLite DAOs supplied by the caller: deleting a drawing together with its
 * files, looking up a drawing by cloud id, listing pending tasks for a user, and finding a chat
 * user or that user's nickname by chat_id. Query-building SQLExceptions are printed, and the
 * helper then returns null or an empty nickname.
 */
package com.evnelia.huapipi.db;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.bean.PendingTask;
import com.evnelia.huapipi.canves.DrawBean;
import com.evnelia.huapipi.canves.FloorInfo;
import com.evnelia.huapipi.original.db.entity.HxUser;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.FileUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

public class DaoQueries {
	
	/**
	 * Deletes the template image, the synthesized file and every floor file listed in the
	 * floorWrok JSON, all but the kept paths, and only then deletes the row.
	 */
	public static void delDataAndFile(RuntimeExceptionDao<DrawBean, Integer> dao,DrawBean drawBean,String... kept){
		List<String> keep = Arrays.asList(kept);
		if(!keep.contains(drawBean.getStenicLocalPath())) FileUtils.deleteFileByPath(drawBean.getStenicLocalPath());
		if(!keep.contains(drawBean.getSynPath())) FileUtils.deleteFileByPath(drawBean.getSynPath());
		// floorWrok holds a JSON array of FloorInfo; only the local paths of the parsed floors are
		// candidates for deletion.
		List<FloorInfo> floorInfos = JSONObject.parseArray(drawBean.getFloorWrok(), FloorInfo.class);
		if(CollectionUtils.isNotEmpty(floorInfos)){
			for(FloorInfo floorInfo : floorInfos){
				if(!keep.contains(floorInfo.getLocalPath())) FileUtils.deleteFileByPath(floorInfo.getLocalPath());
			}
		}
		dao.delete(drawBean);
	}
	
	/**
	 * Returns the first drawing whose cloudPid column equals the id, or null when nothing matches
	 * or the query throws.
	 */
	public static DrawBean queryDrawCloundPid(RuntimeExceptionDao<DrawBean, Integer> dao ,int cloundPid){
		DrawBean drawBean = null;
		try {
			QueryBuilder<DrawBean, Integer> qb = dao.queryBuilder();
			Where<DrawBean, Integer> where = qb.where();
			where.eq("cloudPid",cloundPid);
			drawBean = qb.queryForFirst();
			if(drawBean == null){
				drawBean = null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return drawBean;
	 }
	 
	 
	  /**
	   * Returns the rows whose uid matches, but only when the table has at least one row, because
	   * the first-row check uses a builder with no filter. It returns null for an empty table or
	   * on SQLException; when rows exist but none match, it returns whatever queryForEq gave.
	   */
	  public static List<PendingTask> selGroupUserId(RuntimeExceptionDao<PendingTask, Integer> dao, int uid){
			List<PendingTask> users = null;
			try {
				QueryBuilder<PendingTask, Integer> qb = dao.queryBuilder();
				users = dao.queryForEq("uid", uid);
				PendingTask orderPendingSell = qb.queryForFirst();
				if (orderPendingSell != null) {
					return users ;
				}else {
					return null ;
				}
			} catch (SQLException e) {
				e.printStackTrace();
				users = null;
			}
			return users ;
		}
	  
	  
		/**
		 * 按 chat_id 查询环信本地数据库中的单个用户
		 */
		public static HxUser  selHxUser(RuntimeExceptionDao<HxUser, Integer> dao,String id){
			HxUser  con  =null; 
		 try {
			 QueryBuilder<HxUser, Integer> qb = dao.queryBuilder();
		            Where<HxUser, Integer> where = qb.where();
		            where.eq("chat_id",id);
		            con = qb.queryForFirst();
					if (con == null) {
						return null ;
					}
		 } catch (SQLException e) {
				  e.printStackTrace();
		         }
		         return con ;
		}
		
		/**
		 * Does the same chat_id lookup as selHxUser but returns the nickname. It gives an empty
		 * string when no user matches or the query throws, and otherwise whatever getNickname
		 * returns.
		 */
		public static String  selHxUserNickName(RuntimeExceptionDao<HxUser, Integer> dao,String id){
			String  nickName  ="";
			try {
				QueryBuilder<HxUser, Integer> qb = dao.queryBuilder();
		        Where<HxUser, Integer> where = qb.where();
		        where.eq("chat_id",id);

		        HxUser con = qb.queryForFirst(); ;
				if (con != null) {
					nickName = con.getNickname() ;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return nickName ;
		}  
	 
	 
	  
	  
	  public static void orderByUpdateTime(){
		  
	  }
	 
}
