/*
 * Stores and reads the app's local SQLite data through one writable handle opened in the
 * constructor: a topic list, browsing records for videos, news and pictures kept per save type,
 * and two download tables, MDownload for videos in progress and MLocalVideo for finished ones.
 * Most writes run inside beginTransaction/endTransaction blocks that catch and print any
 * exception, so a failed write is rolled back and not thrown to the caller. Reads turn each cursor
 * row into a fresh entity by column name and close the cursor through closeCursor. Every method
 * goes through the shared db field, so none may be called after closeDB has nulled it.
 */
package com.selnevo.app04.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.selnevo.app04.entity.DownloadingVideo;
import com.selnevo.app04.entity.LocalVideo;
import com.selnevo.app04.entity.MNew;
import com.selnevo.app04.entity.MPicture;
import com.selnevo.app04.entity.MVideo;
import com.selnevo.app04.entity.Topic;

import java.util.ArrayList;
import java.util.List;

public class DataManager {
	
	/**
	 * Single handle shared by every method; it stays open until closeDB, which closes it and sets
	 * it to null.
	 */
	private SQLiteDatabase db;
	private DataHelper helper;
	
	public DataManager(Context context){
		helper = new DataHelper(context);
		// Opening the writable database once here means every later call reuses this one
		// connection instead of opening its own.
		db = helper.getWritableDatabase();
	}
	// 添加全部的topic
	public void addTopics(List<Topic> topics){
		// Inserts only topics whose typeid and title pair is not yet stored, so calling this twice
		// with the same list adds nothing the second time; all inserts share one transaction, so
		// an exception on any topic rolls back every insert made in this call.
		db.beginTransaction();
		try{
			for (Topic topic : topics) {
				Cursor cursor = db.rawQuery("SELECT * FROM topic where typeid = ? and title = ?", new String[]{topic.getTypeid(),topic.getTitle()});
            	if(cursor.getCount() == 0 ){
					// VALUES is positional: null fills the first column and the seven topic fields
					// must stay in the table's declared column order, since no column names are
					// given.
					db.execSQL("INSERT INTO topic VALUES(null, ?, ?, ?, ?, ?, ?, ?)",
							new Object[]{topic.getId(),topic.getTypeid(),topic.getTopicid(),topic.getImage(),
							topic.getTitle(),topic.getIsRSS(),topic.getLink()
					});
				}
				cursor.close();
			}
			// Reached only when every topic was handled; without it endTransaction would roll back
			// all the inserts.
			db.setTransactionSuccessful();
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	// 设置全部的topic
	public void setTopics(List<Topic> topics){
		// Replaces the whole topic table with the given list; the delete runs inside the same
		// transaction, so if any insert fails the old rows return with the rollback. Unlike
		// addTopics, duplicate topics in the list are all inserted.
		db.beginTransaction();
		db.delete("topic", null, null);
		try{
			for (Topic topic : topics) {
					db.execSQL("INSERT INTO topic VALUES(null, ?, ?, ?, ?, ?, ?, ?)",
							new Object[]{topic.getId(),topic.getTypeid(),topic.getTopicid(),topic.getImage(),
							topic.getTitle(),topic.getIsRSS(),topic.getLink()
					});
			}
			db.setTransactionSuccessful();
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	/*****************************电影浏览记录操作**********************************/
	public void addMovieHistory(MVideo mv, String SaveType){
		// Deleting any row with the same myid and saveType before inserting keeps at most one
		// record per item per save type; a revisited video is stored as a new row, which
		// quareMvideoHistory orders by _id, newest first.
		db.beginTransaction();
		try{				
            db.delete("MVideoHistory", "myid = ? and saveType = ?", new String[]{ mv.getId(), SaveType});
			// Fourteen values follow the null: twelve video fields, then SaveType, then TopicID,
			// in exactly the table's column order because the insert names no columns.
			db.execSQL("INSERT INTO MVideoHistory VALUES(null, ?, ?, ?, ?, ?, ?," +
					" ?, ?, ?, ?, ?, ?, ?, ?)",
					new Object[]{mv.getId(), mv.getT(), mv.getClasses(), mv.getP(), mv.getDate(), mv.getDing(),
				   mv.getStartlight(), mv.getClick(), mv.getActor(), mv.getArea(), mv.getRelease(), mv.getIshot(), SaveType, mv.getTopicID()});
			db.setTransactionSuccessful();
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Removes the record for this video's myid under one save type only; records of the same video
	 * under other save types stay.
	 */
	public void delMovieHistory(MVideo mv, String SaveType){
		db.beginTransaction();
		try{	
            db.delete("MVideoHistory", "myid = ? and saveType = ?", new String[]{ mv.getId(), SaveType});
			db.setTransactionSuccessful();
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * limit 0,20 means offset 0 and at most 20 rows, so with 25 records of this save type only the
	 * 20 with the highest _id come back, newest first; no match gives an empty list, never null.
	 */
	public ArrayList<MVideo> quareMvideoHistory(String SaveType){
		ArrayList<MVideo> mvideos = new ArrayList<MVideo>();
		 MVideo video = null;
		Cursor cursor = db.rawQuery("select * from MVideoHistory where saveType = ? order by _id desc limit 0,20", new String[]{SaveType});
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			do {
				video = new MVideo();
				// Each field is looked up by column name, so the SELECT * column order does not
				// matter here, unlike in the positional inserts.
				video.setActor(cursor.getString(cursor.getColumnIndex("actor")));
				video.setArea(cursor.getString(cursor.getColumnIndex("area")));
				video.setClasses(cursor.getString(cursor.getColumnIndex("classes")));
				video.setClick(cursor.getString(cursor.getColumnIndex("click")));
				video.setDate(cursor.getString(cursor.getColumnIndex("date")));
				video.setDing(cursor.getString(cursor.getColumnIndex("ding")));
				video.setId(cursor.getString(cursor.getColumnIndex("myid")));
				video.setIshot(cursor.getString(cursor.getColumnIndex("ishot")));
				video.setP(cursor.getString(cursor.getColumnIndex("p")));
				video.setRelease(cursor.getString(cursor.getColumnIndex("release")));
				video.setStartlight(cursor.getString(cursor.getColumnIndex("startlight")));
				video.setT(cursor.getString(cursor.getColumnIndex("t")));
				video.setTopicID(cursor.getString(cursor.getColumnIndex("TopicID")));
				mvideos.add(video);
			} while (cursor.moveToNext());
		}
		closeCursor(cursor);
		return mvideos;	
	}
	
	/**
	 * Returns null when no record matches; if several matched, the loop overwrites video on each
	 * pass and the last row read is returned.
	 */
	public MVideo quareMvideoHistoryById(String movieID, String SaveType){
		 MVideo video = null;
		Cursor cursor = db.rawQuery("select * from MVideoHistory where saveType = ? and myid = ?", new String[]{SaveType, movieID});
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			do {
				video = new MVideo();
				video.setActor(cursor.getString(cursor.getColumnIndex("actor")));
				video.setArea(cursor.getString(cursor.getColumnIndex("area")));
				video.setClasses(cursor.getString(cursor.getColumnIndex("classes")));
				video.setClick(cursor.getString(cursor.getColumnIndex("click")));
				video.setDate(cursor.getString(cursor.getColumnIndex("date")));
				video.setDing(cursor.getString(cursor.getColumnIndex("ding")));
				video.setId(cursor.getString(cursor.getColumnIndex("myid")));
				video.setIshot(cursor.getString(cursor.getColumnIndex("ishot")));
				video.setP(cursor.getString(cursor.getColumnIndex("p")));
				video.setRelease(cursor.getString(cursor.getColumnIndex("release")));
				video.setStartlight(cursor.getString(cursor.getColumnIndex("startlight")));
				video.setT(cursor.getString(cursor.getColumnIndex("t")));
				video.setTopicID(cursor.getString(cursor.getColumnIndex("TopicID")));
			} while (cursor.moveToNext());
		}
		closeCursor(cursor);
		return video;	
	}	
	/*****************************电影浏览记录操作**********************************/

	/*****************************新闻浏览记录操作**********************************/	
	public void addMNewHistory(MNew mnew, String SaveType){
		// Same delete-then-insert pattern as addMovieHistory, so each news item appears once per
		// save type.
		db.beginTransaction();
		try{	
            db.delete("MNewHistory", "myid = ? and saveType = ?", new String[]{ mnew.getId(), SaveType});
			// After the null come nine news fields, then SaveType and TopicID, eleven values in
			// all, in the table's column order.
			db.execSQL("INSERT INTO MNewHistory VALUES(null, ?, ?, ?, ?, ?, ?, ?," +
					" ?, ?, ?, ?)",
					new Object[]{mnew.getId(), mnew.getT(), mnew.getClasses(),
							mnew.getP(), mnew.getDate(), mnew.getN(), mnew.getCategoryid(), mnew.getForm(), mnew.getIshot(), SaveType, mnew.getTopicID()});
			db.setTransactionSuccessful();
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	public void delMNewHistory(MNew mnew, String SaveType){
		db.beginTransaction();
		try{	
            db.delete("MNewHistory", "myid = ? and saveType = ?", new String[]{ mnew.getId(), SaveType});
			db.setTransactionSuccessful();
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Newest-first list of at most 20 news records for the save type, built the same way as
	 * quareMvideoHistory; empty list when none.
	 */
	public ArrayList<MNew> quareMNewHistory(String SaveType){
		ArrayList<MNew> mnews = new ArrayList<MNew>();
		MNew m = null;
		Cursor cursor = db.rawQuery("select * from MNewHistory where saveType = ? order by _id desc limit 0,20", new String[]{SaveType});
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			do {
				m = new MNew();
				m.setClasses(cursor.getString(cursor.getColumnIndex("classes")));
				m.setDate(cursor.getString(cursor.getColumnIndex("date")));
				m.setId(cursor.getString(cursor.getColumnIndex("myid")));
				m.setIshot(cursor.getString(cursor.getColumnIndex("ishot")));
				m.setP(cursor.getString(cursor.getColumnIndex("p")));
				m.setT(cursor.getString(cursor.getColumnIndex("t")));
				m.setTopicID(cursor.getString(cursor.getColumnIndex("TopicID")));
				m.setForm(cursor.getString(cursor.getColumnIndex("form")));
				m.setCategoryid(cursor.getString(cursor.getColumnIndex("categoryid")));
				m.setN(cursor.getString(cursor.getColumnIndex("n")));
				mnews.add(m);
			} while (cursor.moveToNext());
		}
		closeCursor(cursor);
		return mnews;	
	}
	
	/**
	 * Returns null when nothing matches, otherwise the last matching row the loop read.
	 */
	public MNew quareMNewHistoryById(String mnewID, String SaveType){
		MNew m = null;
		Cursor cursor = db.rawQuery("select * from MNewHistory where saveType = ? and myid = ?", new String[]{SaveType, mnewID});
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			do {
				m = new MNew();
				m.setClasses(cursor.getString(cursor.getColumnIndex("classes")));
				m.setDate(cursor.getString(cursor.getColumnIndex("date")));
				m.setId(cursor.getString(cursor.getColumnIndex("myid")));
				m.setIshot(cursor.getString(cursor.getColumnIndex("ishot")));
				m.setP(cursor.getString(cursor.getColumnIndex("p")));
				m.setT(cursor.getString(cursor.getColumnIndex("t")));
				m.setTopicID(cursor.getString(cursor.getColumnIndex("TopicID")));
				m.setForm(cursor.getString(cursor.getColumnIndex("form")));
				m.setCategoryid(cursor.getString(cursor.getColumnIndex("categoryid")));
				m.setN(cursor.getString(cursor.getColumnIndex("n")));
			} while (cursor.moveToNext());
		}
		closeCursor(cursor);
		return m;	
	}	
	/*****************************新闻浏览记录操作**********************************/	
	
	
	/*****************************图片浏览记录操作**********************************/	
	public void addMPictureHistory(MPicture mPicture, String SaveType){
		// Same delete-then-insert pattern, keeping one picture record per myid and save type.
		db.beginTransaction();
		try{	
            db.delete("MPictureHistory", "myid = ? and saveType = ?", new String[]{ mPicture.getId(), SaveType});
			// Six picture fields, then SaveType and TopicID: eight values after the null, in
			// column order.
			db.execSQL("INSERT INTO MPictureHistory VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?)",
					new Object[]{mPicture.getId(), mPicture.getT(), mPicture.getClasses(), mPicture.getN(), mPicture.getDate(), mPicture.getUrl(), SaveType, mPicture.getTopicID()});
			db.setTransactionSuccessful();
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	public void delMPictureHistory(MPicture mPicture, String SaveType){
		db.beginTransaction();
		try{	
            db.delete("MPictureHistory", "myid = ? and saveType = ?", new String[]{ mPicture.getId(), SaveType});
			db.setTransactionSuccessful();
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Newest-first list of at most 20 picture records for the save type; empty list when none.
	 */
	public ArrayList<MPicture> quareMPictureHistory(String SaveType){
		ArrayList<MPicture> mpictures = new ArrayList<MPicture>();
		MPicture mp = null;
		Cursor cursor = db.rawQuery("select * from MPictureHistory where saveType = ? order by _id desc limit 0,20", new String[]{SaveType});
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			do {
				mp = new MPicture();
				mp.setClasses(cursor.getString(cursor.getColumnIndex("classes")));
				mp.setDate(cursor.getString(cursor.getColumnIndex("date")));
				mp.setId(cursor.getString(cursor.getColumnIndex("myid")));
				mp.setT(cursor.getString(cursor.getColumnIndex("t")));
				mp.setTopicID(cursor.getString(cursor.getColumnIndex("TopicID")));
				mp.setN(cursor.getString(cursor.getColumnIndex("n")));
				mp.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				mpictures.add(mp);
			} while (cursor.moveToNext());
		}
		closeCursor(cursor);
		return mpictures;	
	}
	
	/**
	 * Returns null when nothing matches, otherwise the last matching row.
	 */
	public MPicture quareMPictureHistoryById(String mpictureId, String SaveType){
		MPicture mp = null;
		Cursor cursor = db.rawQuery("select * from MPictureHistory where saveType = ? and myid = ?", new String[]{SaveType, mpictureId});
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			do {
				mp = new MPicture();
				mp.setClasses(cursor.getString(cursor.getColumnIndex("classes")));
				mp.setDate(cursor.getString(cursor.getColumnIndex("date")));
				mp.setId(cursor.getString(cursor.getColumnIndex("myid")));
				mp.setT(cursor.getString(cursor.getColumnIndex("t")));
				mp.setTopicID(cursor.getString(cursor.getColumnIndex("TopicID")));
				mp.setN(cursor.getString(cursor.getColumnIndex("n")));
				mp.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			} while (cursor.moveToNext());
		}
		closeCursor(cursor);
		return mp;	
	}	
	/*****************************图片浏览记录操作**********************************/	
	
	/*******************离线页面内容更新********************************/
//	根据电影类型， 查询本地存储的电影数据
	public ArrayList<MVideo> quaryVideosByClasses(String classes){
		// Returns every stored video of one classes value, but only rows saved with the literal
		// save type "nomal", so records saved under any other SaveType string never appear; there
		// is no ordering or row limit, unlike quareMvideoHistory.
		ArrayList<MVideo> videos = new ArrayList<MVideo>();
		Cursor cursor = db.rawQuery("SELECT * FROM MVideoHistory where classes = ? and saveType = ? ", new String[]{classes, "nomal"});
		if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
			do {
				MVideo video = new MVideo();
				video.setActor(cursor.getString(cursor.getColumnIndex("actor")));
				video.setArea(cursor.getString(cursor.getColumnIndex("area")));
				video.setClasses(cursor.getString(cursor.getColumnIndex("classes")));
				video.setClick(cursor.getString(cursor.getColumnIndex("click")));
				video.setDate(cursor.getString(cursor.getColumnIndex("date")));
				video.setDing(cursor.getString(cursor.getColumnIndex("ding")));
				video.setId(cursor.getString(cursor.getColumnIndex("myid")));
				video.setIshot(cursor.getString(cursor.getColumnIndex("ishot")));
				video.setP(cursor.getString(cursor.getColumnIndex("p")));
				video.setRelease(cursor.getString(cursor.getColumnIndex("release")));
				video.setStartlight(cursor.getString(cursor.getColumnIndex("startlight")));
				video.setT(cursor.getString(cursor.getColumnIndex("t")));
				video.setTopicID(cursor.getString(cursor.getColumnIndex("TopicID")));
				videos.add(video);
			} while (cursor.moveToNext());
		}
		closeCursor(cursor);
		return videos;
	}
	/*******************离线页面内容更新********************************/
	
	/********************topic***************************************/
	// 更新topic的rss的值
		public boolean updateTopic(String title,String isRSS,String typeid){
			// db.update returns the number of changed rows, which is never -1, so the result is
			// false only when title is empty and the update is skipped; a title and typeid that
			// match no topic still give true with zero rows changed.
			int i = -1;
			if(!TextUtils.isEmpty(title)){
				ContentValues values = new ContentValues();
				values.put("isRSS", isRSS);
				i = db.update("topic", values, "title = ? and typeid = ?", new String[]{title, typeid});
			}
			return i!=-1? true : false;
		}
	//查找匹配typeid的topic
	public ArrayList<Topic> queryTopicByTypeid(String typeid){
		// Returns all topics of one typeid in the order the query yields them, or an empty list.
		ArrayList<Topic> topics = new ArrayList<Topic>();
		Topic topic = null;
		Cursor cursor = db.rawQuery("SELECT * FROM topic where typeid = ?", new String[]{typeid});
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			do {
				topic = new Topic();
				topic.setId(cursor.getString(cursor.getColumnIndex("myid")));
				topic.setImage(cursor.getString(cursor.getColumnIndex("image")));
				topic.setIsRSS(cursor.getString(cursor.getColumnIndex("isRSS")));
				topic.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				topic.setTopicid(cursor.getString(cursor.getColumnIndex("topicid")));
				topic.setTypeid(cursor.getString(cursor.getColumnIndex("typeid")));
				topic.setLink(cursor.getString(cursor.getColumnIndex("link")));
				topics.add(topic);
			} while (cursor.moveToNext());
		}
		closeCursor(cursor);
		return topics;
	}
	//查找匹配typeid和是否支持rss的topic
	public ArrayList<Topic> queryTopicByTypeidAndRss(String typeid, String isRss){
		// isRss is compared as a string, so it must be passed in the same form that addTopics or
		// updateTopic wrote.
		ArrayList<Topic> topics = new ArrayList<Topic>();
		Topic topic = null;
		Cursor cursor = db.rawQuery("SELECT * FROM topic where typeid = ? and isRSS = ?", new String[]{typeid, isRss});
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			do {
				topic = new Topic();
				topic.setId(cursor.getString(cursor.getColumnIndex("myid")));
				topic.setImage(cursor.getString(cursor.getColumnIndex("image")));
				topic.setIsRSS(cursor.getString(cursor.getColumnIndex("isRSS")));
				topic.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				topic.setTopicid(cursor.getString(cursor.getColumnIndex("topicid")));
				topic.setTypeid(cursor.getString(cursor.getColumnIndex("typeid")));
				topic.setLink(cursor.getString(cursor.getColumnIndex("link")));
				topics.add(topic);
			} while (cursor.moveToNext());
		}
		closeCursor(cursor);
		return topics;
	}
	// 不重复的typeid
	public ArrayList<String> queryTopicType(){
		// distinct returns each typeid once: rows with typeids 1, 1, 2 give the list [1, 2].
		ArrayList<String> topicType = new ArrayList<String>();
		Cursor cursor = db.rawQuery("select distinct typeid from topic", new String[]{});
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			do {
				topicType.add(cursor.getString(cursor.getColumnIndex("typeid")));
			} while (cursor.moveToNext());
		}
		closeCursor(cursor);
		return topicType;
	}
	/********************topic***************************************/
	/**********************Download********************************/
	
	public boolean addDownLoadVideo(String download_id, String video_name, int count, 
			int down_count, String down_url, String video_parent, int downnow, String video_pic, int _downnowcount){
		// Refuses a video already present in MLocalVideo and returns false; otherwise replaces any
		// MDownload row for the same download_id and returns true only once the transaction is
		// marked successful.
		boolean b = false;
		// queryDownloadedVideo never returns null; with no finished row it returns a LocalVideo
		// whose name was never set, and only a set name counts as already downloaded.
		LocalVideo video = queryDownloadedVideo(download_id);
		if(video.getVideoName() != null)
			return b;
		db.beginTransaction();
		try{	
			db.delete("MDownload", "download_id=?", new String[]{download_id});
			// The insert order differs from the parameter order: count, down_url, video_parent,
			// video_pic, downnow, _downnowcount, and down_count last, so a call with count 5 and
			// down_count 0 stores 5 third and 0 in the final column.
			db.execSQL("INSERT INTO MDownload VALUES(null, ?, ?, ?, ?, ?, "
					+ "?, ?, ?, ?)",
					new Object[]{download_id, video_name, count, 
							down_url, video_parent, video_pic, downnow, _downnowcount, down_count});
			db.setTransactionSuccessful();
			b = true;
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return b;
	}
	
	/**
	 * Records a finished video, replacing an earlier row with the same download_id; the values go
	 * in as name, parent, then pic, not in parameter order.
	 */
	public void addLocalVideo(String download_id, String video_name, String video_pic, String video_parent){
		db.beginTransaction();
		try{	
			db.delete("MLocalVideo", "download_id = ?", new String[]{download_id});
			db.execSQL("INSERT INTO MLocalVideo VALUES(null, ?, ?, ?,?)",
					new Object[]{download_id, video_name, video_parent, video_pic});
			db.setTransactionSuccessful();
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * SQLite does the increment in one statement, so down_count is not read into Java and written
	 * back; an empty or null id does nothing and a missing row stays missing.
	 */
	public void updataDownloadVideoDownCount(String downlaoadId){
		if(!TextUtils.isEmpty(downlaoadId))
			db.execSQL("UPDATE MDownload SET down_count=down_count+1 WHERE download_id=?", new String[]{downlaoadId});
	}
	
	/**
	 * Returns 0 both for an empty id and when no MDownload row exists, so this value alone cannot
	 * tell a new download from an unknown one.
	 */
	public int queryDownloadVideoDownCount(String downloadId){
		int downCount = 0;
		if(!TextUtils.isEmpty(downloadId)){
			Cursor cursor = db.rawQuery("SELECT down_count FROM MDownload where download_id = ?", new String[]{downloadId});
			if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
				downCount = cursor.getInt(cursor.getColumnIndex("down_count"));
			}
			closeCursor(cursor);
		}
		return downCount;
	}
	
	/**
	 * An empty id gives false. With a row, count 5 and down_count 3 give false, while 5 and 5 give
	 * true. With no row both counters stay 0 and compare equal, so an unknown id reports true.
	 */
	public boolean queryDownloadVideoComplete(String downloadId){
		boolean finish = true;
		int downCount = 0;
		int count = 0;
		if(!TextUtils.isEmpty(downloadId)){
			Cursor cursor = db.rawQuery("SELECT down_count, count FROM MDownload where download_id = ?", new String[]{downloadId});
			if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
				downCount = cursor.getInt(cursor.getColumnIndex("down_count"));
				count = cursor.getInt(cursor.getColumnIndex("count"));
				Log.e("mofangapp", downCount + " ... " + count);
			}
			closeCursor(cursor);
			if( count == downCount)
				finish = true;
			else
				finish = false;
		}else{
			finish = false;
		}
		return finish;
	}
	
	/**
	 * Fills a LocalVideo from the first matching row, or returns an empty one, never null;
	 * addDownLoadVideo relies on this.
	 */
	public LocalVideo queryDownloadedVideo(String downloadId){
		LocalVideo localVideo = new LocalVideo();
		Cursor cursor = db.rawQuery("SELECT * FROM MLocalVideo where download_id = ?", new String[]{downloadId});
		if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
			localVideo.setDownloadId(cursor.getString(cursor.getColumnIndex("download_id")));
			localVideo.setVideoName(cursor.getString(cursor.getColumnIndex("video_name")));
			localVideo.setVideoImage(cursor.getString(cursor.getColumnIndex("video_image")));
			localVideo.setVideoParent(cursor.getString(cursor.getColumnIndex("video_parent")));
		}
		closeCursor(cursor);
		return localVideo;
	}
	
	/**
	 * Lists every finished video in MLocalVideo; empty list if there are none.
	 */
	public ArrayList<LocalVideo> queryDownloadedVideos(){
		ArrayList<LocalVideo> localVideos = new ArrayList<LocalVideo>();
		Cursor cursor = db.rawQuery("SELECT * FROM MLocalVideo", new String[]{});
		if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
			do {
				LocalVideo localVideo = new LocalVideo();
				localVideo.setDownloadId(cursor.getString(cursor.getColumnIndex("download_id")));
				localVideo.setVideoName(cursor.getString(cursor.getColumnIndex("video_name")));
				localVideo.setVideoImage(cursor.getString(cursor.getColumnIndex("video_image")));
				localVideo.setVideoParent(cursor.getString(cursor.getColumnIndex("video_parent")));
				localVideos.add(localVideo);
			} while (cursor.moveToNext());
		}
		closeCursor(cursor);
		return localVideos;
	}
	
	
	/**
	 * Maps each MDownload row, counters included, to a DownloadingVideo; setVideoNamme is used as
	 * the entity spells it.
	 */
	public ArrayList<DownloadingVideo> queryDownloadingVideos(){
		ArrayList<DownloadingVideo> downloadingVideos = new ArrayList<DownloadingVideo>();
		Cursor cursor = db.rawQuery("SELECT * FROM MDownload", new String[]{});
		if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
			do {
				DownloadingVideo downloadingVideo = new DownloadingVideo();
				downloadingVideo.setCount(cursor.getInt(cursor.getColumnIndex("count")));
				downloadingVideo.setDownCount(cursor.getInt(cursor.getColumnIndex("down_count")));
				downloadingVideo.setDownloadId(cursor.getString(cursor.getColumnIndex("download_id")));
				downloadingVideo.setVideoNamme(cursor.getString(cursor.getColumnIndex("video_name")));
				downloadingVideo.setVideoParent(cursor.getString(cursor.getColumnIndex("video_parent")));
				downloadingVideo.setVideoUrl(cursor.getString(cursor.getColumnIndex("down_url")));
				downloadingVideo.setDownNow(cursor.getInt(cursor.getColumnIndex("down_now")));
				downloadingVideo.setVideoPic(cursor.getString(cursor.getColumnIndex("video_pic")));
				downloadingVideo.setDownNowCount(cursor.getInt(cursor.getColumnIndex("down_now_count")));
				downloadingVideos.add(downloadingVideo);
			} while (cursor.moveToNext());
		}
		closeCursor(cursor);
		return downloadingVideos;
	}
	
	/**
	 * No where clause: every MDownload row gets the same down_now value, unlike
	 * updataDownVideoDownNowById, which touches one download_id.
	 */
	public void updataDownVideoDownNow(int down_now){
		ContentValues cv =  new ContentValues();
		cv.put("down_now", down_now);
		db.update("MDownload", cv, null, null);	
	}
	/**
	 * Sets the counter for one download only; it runs outside any transaction, so it takes effect
	 * at once.
	 */
	public void updataDownVideoDownNowCount(int down_now_count, String downloadId){
		ContentValues cv =  new ContentValues();
		cv.put("down_now_count", down_now_count);
		db.update("MDownload", cv, "download_id = ?", new String[]{downloadId});	
	}
	public void updataDownVideoDownNowById(int down_now, String downloadId){
		ContentValues cv =  new ContentValues();
		cv.put("down_now", down_now);
		db.update("MDownload", cv, "download_id = ?", new String[]{downloadId});	
	}
	
	// 下载中或已下载的记录存在时返回true
	public boolean queryCanDownVideo(String downloadId){
		// Both cursors are opened before testing, so each branch closes both; the result is false
		// only when neither MDownload nor MLocalVideo holds the id.
		boolean b = true;
		Cursor cursor = db.rawQuery("SELECT * FROM MDownload where download_id = ?", new String[]{downloadId});
		Cursor localCursor = db.rawQuery("SELECT * FROM MLocalVideo where download_id = ?", new String[]{downloadId});
		if(cursor != null && cursor.getCount() > 0){
			b = true;
			closeCursor(cursor);
			closeCursor(localCursor);
		}else if(localCursor != null && localCursor.getCount() > 0){
			b = true;
			closeCursor(cursor);
			closeCursor(localCursor);
		}else{
			b = false;
			closeCursor(cursor);
			closeCursor(localCursor);
		}
		return b;
	}
	
	/**
	 * Removes only the in-progress row; a finished copy in MLocalVideo, if present, stays.
	 */
	public void delDownloadingVideo(String downloadId){
		db.beginTransaction();
		try{	
			db.delete("MDownload", "download_id = ?", new String[]{downloadId});
			db.setTransactionSuccessful();
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Removes only the finished row; an MDownload row with the same id is left alone.
	 */
	public void delDownloadedVideo(String downloadId){
		db.beginTransaction();
		try{	
			db.delete("MLocalVideo", "download_id = ?", new String[]{downloadId});
			db.setTransactionSuccessful();
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Clears every in-progress download at once; finished videos in MLocalVideo are untouched.
	 */
	public void delAllDownloadingVideo(){
		db.beginTransaction();
		try{	
			db.delete("MDownload", null, null);
			db.setTransactionSuccessful();
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	/**********************Download********************************/
	
	private void closeCursor(Cursor cursor){
		// Tolerates null and already closed cursors, so callers can call it on every path without
		// checking first.
		if(cursor != null && !cursor.isClosed()){
			cursor.close();
		}
	}
	
	/**
	 * Closes the shared handle and nulls it; a second call does nothing, but any other method
	 * called afterwards dereferences a null db and throws NullPointerException, so a new
	 * DataManager is needed to use the database again.
	 */
	public void closeDB(){
		if(db != null && db.isOpen()){
			db.close();
			db = null;
		}
	}

}
