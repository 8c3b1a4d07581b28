/*
 * Stores and reads DevAdsVo records in the installed_app SQLite table through DevScoreDbHelper. A
 * process-wide singleton keeps the Context from the latest getInstance call. Each operation opens
 * a database from that context and closes it before returning. toContentValues and cursorToList
 * map between DevAdsVo and the same columns, keyed by appid. Write methods report success as a
 * boolean, and read methods return null on an empty result or any error; exceptions are logged,
 * not propagated.
 */
package cn.melvono.vip.feng.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.melvono.vip.feng.dao.BaseDbApi;
import cn.melvono.vip.feng.dao.db.DatabaseConstant;
import cn.melvono.vip.feng.dao.db.DevScoreDbHelper;
import cn.melvono.vip.feng.util.Logger2;
import cn.melvono.vip.feng.vo.DevAdsVo;

import java.util.ArrayList;
import java.util.List;

public class DbApiImpl implements BaseDbApi, DatabaseConstant {
	/**
	 * Replaced on every getInstance call, so every method uses the context passed most recently;
	 * getInstance must run before any database method.
	 */
	private static Context appContext = null;
	private static DbApiImpl instance = null;
	
	private DbApiImpl() {
		
	}
	
	/**
	 * Maps a record to the ten columns below, storing appid as text; other DevAdsVo fields are not
	 * written. A null record gives empty ContentValues.
	 */
	private ContentValues toContentValues(DevAdsVo devAds) {
		ContentValues ctv = new ContentValues();
		if (devAds != null){
			ctv.put("appid", String.valueOf(devAds.getSoftID()));
			ctv.put("packagename", devAds.getSoftPack());
			ctv.put("appname", devAds.getSoftName());
			ctv.put("intall_state", devAds.getInstalled());
			ctv.put("score", devAds.getSoftScore());
			ctv.put("score_state", devAds.getSoftScoreState());
			ctv.put("sign_control", devAds.getSignType());
			ctv.put("sign_mark", devAds.getSignmark());
			ctv.put("sign_id", devAds.getSignid());
			ctv.put("sign_mess", devAds.getSignMess());
		}
		
		return ctv;
	}
	
	/**
	 * Creates the instance on the first call and updates the shared context on every call.
	 */
	public static DbApiImpl getInstance(Context context) {
		appContext = context;
		if (instance == null) {
			instance = new DbApiImpl();
		}
		return instance;
	}

	/**
	 * cursorToList:将Cursor转成List集合. <br/>
	 */
	private List cursorToList(Cursor pCursor) {
		
		// Reads each row into a DevAdsVo and closes the cursor on every path; an empty cursor
		// gives null, not an empty list, so callers must check for null.
		int count = pCursor.getCount();
		if (count == 0) {
			pCursor.close();
			return null;
		}
		if (!pCursor.moveToFirst()) {
			pCursor.close();
			return null;
		}
		List result = new ArrayList();
		pCursor.moveToFirst();
		// Loops over the count taken up front, moving one row forward per pass.
		for (int i = 0; i < count; i++) {
			DevAdsVo devAds = new DevAdsVo();
			/*** 根据游标取出游戏对象的**/
			String softName = pCursor.getString(pCursor.getColumnIndex("appname"));
			devAds.setSoftName(softName);
			int installed = pCursor.getInt(pCursor.getColumnIndex("intall_state"));
			devAds.setInstalled(installed);
			String packName = pCursor.getString(pCursor.getColumnIndex("packagename"));
			devAds.setSoftPack(packName);
			String softScore = pCursor.getString(pCursor.getColumnIndex("score"));
			devAds.setSoftScore(softScore);
			int scoreState = pCursor.getInt(pCursor.getColumnIndex("score_state"));
			devAds.setSoftScoreState(scoreState);
			String signid = pCursor.getString(pCursor.getColumnIndex("sign_id"));
			devAds.setSignid(signid);
			int signmark = pCursor.getInt(pCursor.getColumnIndex("sign_mark"));
			devAds.setSignmark(signmark);
			String signMesss = pCursor.getString(pCursor.getColumnIndex("sign_mess"));
			devAds.setSignMess(signMesss);
			int signControl = pCursor.getInt(pCursor.getColumnIndex("sign_control"));
			devAds.setSignType(signControl);
			// appid is read as text and parsed; a null or non-numeric value throws
			// NumberFormatException, which the callers' catch blocks turn into a null result.
			String appid = pCursor.getString(pCursor.getColumnIndex("appid"));
			devAds.setSoftID(Integer.valueOf(appid));
			
			result.add(devAds);
			
			pCursor.moveToNext();
		}
		/*** 关闭游标**/
		pCursor.close();
		return result;

	}

	/**
	 * 查询用户所有已安装的游戏数据
	 * 
	 * @return devAds的集合
	 */
	private List queryInstalledApps(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		// Runs a query on installed_app with the given clauses; any failure closes the database
		// and returns null.
		SQLiteDatabase readableDatabase = null;
		List result = null;
		try {
			readableDatabase = new DevScoreDbHelper(appContext).getReadableDatabase();
			result = new ArrayList();
			Cursor query = readableDatabase.query("installed_app", columns, selection, selectionArgs, groupBy, having, orderBy);
			result = cursorToList(query);
			readableDatabase.close();
		} catch (Exception e) {
			Logger2.error("BaseDbApiImpl", e);
			if (readableDatabase != null)
				readableDatabase.close();
			result = null;
		}
		return result;

	}
	
	/**
	 * Deletes the row with the given appid, or every row when id is null or blank. Returns true
	 * only when at least one row was removed, so deleting from an empty table gives false.
	 */
	@Override
	public boolean delete(String id) {
		SQLiteDatabase writableDatabase = null;
		boolean result = true;
		try {
			writableDatabase = new DevScoreDbHelper(appContext).getWritableDatabase();
			int delete = 0;
			if (id != null && id.trim().length() > 0) {
				delete = writableDatabase.delete("installed_app", "appid=?", new String[]{id});
			} else {
				delete = writableDatabase.delete("installed_app", null, null);
			}
			if (delete <= 0)
				result = false;
			writableDatabase.close();
			return result;
		} catch (Exception e) {
			Logger2.error("BaseDbApiImpl", e);
			if (writableDatabase != null)
				writableDatabase.close();
		}
		return false;
	}

	/**
	 * Inserts all records in one transaction and returns true only if every insert gave a row id;
	 * a null or empty argument inserts nothing and returns false. Example: with three records
	 * where the second fails, the result is false, yet the other two still commit, because the
	 * transaction is marked successful either way.
	 */
	@Override
	public boolean insert(DevAdsVo... devAds) {
		SQLiteDatabase writableDatabase = null;
		try {
			writableDatabase = new DevScoreDbHelper(appContext).getWritableDatabase();
			boolean result = false;
			boolean allInserted = true;
			long insert = 0;
			if (devAds != null && devAds.length > 0) {
				writableDatabase.beginTransaction(); // 手动设置开始事务
				for (int i = 0; i < devAds.length; i++) {
					ContentValues contentValues = toContentValues(devAds[i]);
					insert = writableDatabase.insert("installed_app", null, contentValues);
					// SQLiteDatabase.insert returns -1 on failure instead of throwing, so failure
					// is tracked with a flag.
					if (insert <= 0)
						allInserted = false;
				}
				// 设置事务处理成功，不设置会自动回滚不提交
				writableDatabase.setTransactionSuccessful();
				// 处理完成
				writableDatabase.endTransaction();
				// Any row that failed to insert makes the result false.
				if (allInserted) {
					result = true;
				} else {
					result = false;
				}

			}
			writableDatabase.close();
			return result;
		} catch (Exception e) {
			Logger2.error("BaseDbApiImpl", e);
			if (writableDatabase != null)
				writableDatabase.close();
		}
		return false;
	}

	/**
	 * With both a selection and its arguments, delegates to queryInstalledApps; otherwise returns
	 * every row, so a selection without arguments is ignored. The result is null when nothing
	 * matches or on error.
	 */
	@Override
	public List select(String selection, String[] selectionArgs) {
		SQLiteDatabase readableDatabase = null;
		List result = null;
		try {
			readableDatabase = new DevScoreDbHelper(appContext).getReadableDatabase();
			if (selection != null && selectionArgs != null) {
				result = queryInstalledApps(null, selection, selectionArgs, null, null, null);
			}else{
				// 查询
				Cursor query = readableDatabase.query("installed_app", null, null, null, null, null, null);
				// 转为集合返回
				result = cursorToList(query);
			}
			readableDatabase.close();
		} catch (Exception e) {
			Logger2.error("BaseDbApiImpl", e);
			if (readableDatabase != null)
				readableDatabase.close();
			result = null;
		}
		return result;
	}

	/**
	 * Overwrites all mapped columns of the row whose appid equals the record's id, and returns
	 * true only when at least one row changed. A null record throws at getSoftID inside the try
	 * and yields false.
	 */
	@Override
	public boolean update(DevAdsVo devAds) {
		SQLiteDatabase writableDatabase = null;
		boolean result = true;
		try {
			writableDatabase = new DevScoreDbHelper(appContext).getWritableDatabase();
			ContentValues contentValues = toContentValues(devAds);
			int update = writableDatabase.update("installed_app", contentValues, "appid=?", new String[]{String.valueOf(devAds.getSoftID())});
			if(update <= 0 ){
				result = false;
			}
			writableDatabase.close();
		} catch (Exception e) {
			Logger2.error("BaseDbApiImpl", e);
			if (writableDatabase != null)
				writableDatabase.close();
			result = false;
		}
		return result;
	}

}
