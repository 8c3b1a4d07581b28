/*
 * Defines the local SQLite schema and keeps it current. onCreate builds all six tables (topic,
 * three history tables, MDownload and MLocalVideo) at version 3, and onUpgrade brings an older
 * file forward in steps. Every column apart from _id and the MDownload counters is TEXT. Every
 * table uses CREATE TABLE IF NOT EXISTS, so running a step against a table that already exists
 * does nothing.
 */
package com.selnevo.app04.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "selritra.db";

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version, so each
	 * schema change needs a matching "oldVersion < n" block there.
	 */
	private static final int DATABASE_VERSION = 3;

	public DataHelper(final Context context) {

		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {

		final String sql = "CREATE TABLE IF NOT EXISTS topic (" +
				"  _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"myid TEXT, typeid TEXT, topicid TEXT, image TEXT, title TEXT, isRSS TEXT," +
				"  link TEXT " +
				" ) ";

		db.execSQL(sql);

		String sql1 = "CREATE TABLE IF NOT EXISTS MVideoHistory (" +
				"  _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"myid TEXT, t TEXT, classes TEXT, p TEXT, date TEXT, ding TEXT," +
				"  startlight TEXT,  click TEXT,  actor TEXT,  area TEXT,  release TEXT," +
				"  ishot TEXT,  saveType TEXT,  TopicID TEXT " +
				" ) ";

		db.execSQL(sql1);

		String sql2 = "CREATE TABLE IF NOT EXISTS MNewHistory (" +
				"  _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"" +
				"myid TEXT, t TEXT, classes TEXT, p TEXT, date TEXT, n TEXT," +
				"  categoryid TEXT,  form TEXT,  ishot TEXT,  saveType TEXT,  TopicID TEXT " +
				" ) ";

		db.execSQL(sql2);

		String sql3 = "CREATE TABLE IF NOT EXISTS MPictureHistory (" +
				"  _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"" +
				"myid TEXT, t TEXT, classes TEXT, n TEXT, date TEXT, url TEXT,  saveType " +
				"TEXT,  TopicID TEXT " +
				" ) ";

		db.execSQL(sql3);

		String sql4 = "CREATE TABLE IF NOT EXISTS MDownload (" +
				"  _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"" +
				"download_id TEXT, video_name TEXT, count INTEGER, down_url TEXT, " +
				"video_parent TEXT, video_pic TEXT, down_now INTEGER, down_now_count INTEGER," +
				" down_count INTEGER " +
				" ) ";

		db.execSQL(sql4);

		String sql5 = "CREATE TABLE IF NOT EXISTS MLocalVideo (" +
				"  _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"" +
				"download_id TEXT, video_name TEXT, video_parent TEXT, video_image TEXT ) ";

		db.execSQL(sql5);

	}

	/**
	 * The blocks are not exclusive: a version 1 database passes both checks, so it first gets the
	 * two download tables and then the rebuilt topic table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		if (oldVersion < 2) {

			// Same DDL as in onCreate; the two copies must match, or fresh and upgraded installs
			// end up with different download tables.
			String sql4 = "CREATE TABLE IF NOT EXISTS MDownload (" +
					"  _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"" +
					"download_id TEXT, video_name TEXT, count INTEGER, down_url TEXT, " +
					"video_parent TEXT, video_pic TEXT, down_now INTEGER, down_now_count INTEGER," +
					" down_count INTEGER " +
					" ) ";

			db.execSQL(sql4);

			String sql5 = "CREATE TABLE IF NOT EXISTS MLocalVideo (" +
					"  _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"" +
					"download_id TEXT, video_name TEXT, video_parent TEXT, video_image TEXT ) ";

			db.execSQL(sql5);

		}
		if (oldVersion < 3) {

			// The old table is renamed aside, a fresh topic table with the full version 3 columns
			// is created, and the rows are copied across before the renamed copy is dropped.
			db.execSQL("ALTER TABLE topic RENAME TO temp_topic");

			db.execSQL("CREATE TABLE IF NOT EXISTS topic (  _id INTEGER PRIMARY KEY AUTOINCREMENT, myid " +
					"TEXT, typeid TEXT, topicid TEXT, image TEXT, title TEXT, isRSS TEXT,  link TEXT  ) ");

			// SELECT * plus one '' literal only fits the eight new columns if the old table had
			// exactly seven, so each copied row gets an empty string in the last column, link.
			db.execSQL("INSERT INTO topic SELECT *,'' FROM temp_topic");
			db.execSQL("DROP TABLE temp_topic");
		}

	}
}
