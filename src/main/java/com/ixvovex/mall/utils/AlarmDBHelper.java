/*
 * One SQLiteOpenHelper class serves two database files. The default constructor opens the alarm
 * database, while a name ending in version_manager.db opens the version database, and the stored
 * name decides which single table onCreate and onUpgrade build or drop. Alarm methods convert
 * AlarmModel to and from rows through populateContent and populateModel, and version methods do
 * the same for Version through their own overloads. Each data method opens the database itself
 * through getWritableDatabase or getReadableDatabase, so callers need no separate open step.
 */
package com.ixvovex.mall.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.ixvovex.mall.bean.AlarmModel;
import com.ixvovex.mall.bean.Version;

import java.util.ArrayList;
import java.util.List;

public class AlarmDBHelper extends SQLiteOpenHelper {  
	/**
	 * Set in the constructor before the database is first opened, so onCreate and onUpgrade can
	 * read it when SQLiteOpenHelper calls them.
	 */
	private String name;
    public static final int DATABASE_VERSION = 1;  
    public static final String DATABASE_NAME = "alarmclock.db";
    public static final String VERSION_MANAGER="version_manager.db";
    
    //创建闹钟表  
    private static final String SQL_CREATE_ALARM =  
        "CREATE TABLE " + "alarm" + " (" +  
        "_id VARCHAR,"+  
        "time TEXT," +
        "create_time TEXT," +
        "name TEXT," +  
        "tone TEXT," +  
        "enabled BOOLEAN" +  
        " )";  
        
    //创建版本表  
    private static final String SQL_CREATE_VERSION =  
        "CREATE TABLE " + "version" + " (" +  
        "_id INTEGER PRIMARY KEY AUTOINCREMENT,"+  
        "versionName TEXT," +
        "versionCode INTEGER," +
        "flavors TEXT," +  
        "shielding INTEGER" +  
        " )";  
  
    //删除闹钟表  
    private static final String SQL_DELETE_ALARM =  
        "DROP TABLE IF EXISTS " + "alarm";  

    //删除版本表  
    private static final String SQL_DELETE_VERSION =  
        "DROP TABLE IF EXISTS " + "version";  
       
    public AlarmDBHelper(Context context) {  
    	this(context, DATABASE_NAME);
        name=DATABASE_NAME;
    }  
    
    public AlarmDBHelper(Context context,String name){
    	super(context, name, null, DATABASE_VERSION);  
    	this.name =name;
    }
  
    @Override  
    public void onCreate(SQLiteDatabase sqLiteDatabase) {  
    	// The alarm file must match exactly, while the version file only needs the suffix, so a
    	// full path ending in version_manager.db still qualifies. Any other name creates no table.
    	if(name.equals(DATABASE_NAME)){
    		sqLiteDatabase.execSQL(SQL_CREATE_ALARM);  
    	}else if(name.endsWith(VERSION_MANAGER)){
    		sqLiteDatabase.execSQL(SQL_CREATE_VERSION);  
    	}
          
    }  
  
    @Override  
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {  
        // Dropping the table loses every stored alarm (or version row) before onCreate builds it again.
        if(name.equals(DATABASE_NAME)){
    		sqLiteDatabase.execSQL(SQL_DELETE_ALARM); 
    	}else if(name.endsWith(VERSION_MANAGER)){
    		sqLiteDatabase.execSQL(SQL_DELETE_VERSION);  
    	}
        onCreate(sqLiteDatabase);  
    }  
      
  
    private AlarmModel populateModel(Cursor c) {  
        AlarmModel model = new AlarmModel();  
        // _id is declared VARCHAR but is read back with getLong.
        model.id = c.getLong(c.getColumnIndex("_id"));  
         model.time= c.getString(c.getColumnIndex("time"));  
         model.name= c.getString(c.getColumnIndex("name"));  
         model.createTime= c.getString(c.getColumnIndex("create_time"));  
         // An empty tone string maps back to a null Uri, mirroring populateContent, which stores a
         // null tone as the empty string.
         model.alarmTone= !"".equals(c.getString(c.getColumnIndex("tone"))) ?  Uri.parse(c.getString(c.getColumnIndex("tone"))) : null;  
        // SQLite keeps the boolean as an integer, so any nonzero value means enabled.
        model.isEnabled= c.getInt(c.getColumnIndex("enabled")) != 0;  
        return model;  
    }  
  
    private ContentValues populateContent(AlarmModel model) {  
        ContentValues values = new ContentValues();  
         values.put("_id", model.id);  
        values.put("name", model.name);  
        values.put("time", model.time);  
        values.put("create_time", model.createTime);  
        values.put("tone", model.alarmTone != null ? model.alarmTone.toString() : "");  
        values.put("enabled", model.isEnabled);  
        return values;  
    }  
  
    /** 
     * 创建新闹钟  
     * @param newModel 新闹钟记录  
     * @return 新闹钟标识  
     */  
    public long createAlarm(AlarmModel newModel) {  
        ContentValues values = populateContent(newModel);  
  
        // insert returns the SQLite row id, or -1 on failure, not model.id. The alarm table
        // declares no key, so a repeated _id is stored again rather than rejected.
        return this.getWritableDatabase().insert("alarm", null, values);  
    }  
  
    /** 
     * 更新闹钟 
     * @param newModel 新闹钟记录  
     * @return 更新的闹钟数量  
     */  
    public long updateAlarm(AlarmModel newModel) {  
        ContentValues values = populateContent(newModel);  
  
        // Rows are matched by _id as text, and the count of changed rows is returned, which is 0
        // when none match.
        return this.getWritableDatabase().update("alarm", values, "_id = ?", new String[] {String.valueOf(newModel.id)});  
    }  
  
    /** 
     * 获取闹钟 
     * @param id 闹钟标识 
     * @return 闹钟记录  
     */  
    public AlarmModel getAlarm(long id) {  
        SQLiteDatabase db = this.getReadableDatabase();  
         String selectQuery = "SELECT * FROM " + "alarm" + " WHERE _id = " + id;  
        Cursor c = db.rawQuery(selectQuery, null);  
  
        // moveToNext on a fresh cursor moves to the first row. When several rows share the id,
        // only the first is returned, and no row gives null.
        AlarmModel model = c.moveToNext() ? populateModel(c) : null;  
        c.close();
        return model;
    }  
    
    /** 
     * 获取闹钟 
     * @return 闹钟记录，没有时为null  
     */  
    public List<AlarmModel> getAlarms() {  
        SQLiteDatabase db = this.getReadableDatabase();  
         String selectQuery = "SELECT * FROM alarm" ;
        Cursor c = db.rawQuery(selectQuery, null);  
        List<AlarmModel> alarmList=new ArrayList<AlarmModel>();
        while(c.moveToNext()){
        	alarmList.add(populateModel(c));
        }
        c.close();
        
        if(alarmList.isEmpty()){
        	alarmList=null;
        }
        
        return alarmList;  
    }  
  
    /** 
     * 删除闹钟 
     * @param id 闹钟标识 
     * @return 删除的闹钟数量  
     */  
    public int deleteAlarm(long id) {  
        // The id is bound as text, and the return value counts deleted rows, so 0 means no alarm
        // had that id.
        return this.getWritableDatabase().delete("alarm", "_id = ?", new String[] { String.valueOf(id) });  
    } 
    
    
    public Version getVersion(String versionName){
    	// The null check comes first because SQLite refuses a null bind argument.
    	if (versionName == null) {
    		return null;
    	}
    	SQLiteDatabase db = this.getReadableDatabase();  
    	 String selectQuery = "SELECT * FROM " + "version" + " WHERE versionName = ?";  
        Cursor c = db.rawQuery(selectQuery, new String[] {versionName});  
  
        Version version = c.moveToNext() ? populateVersion(c) : null;  
        c.close();
        return version;
        
    } 
    
    /**
     * The _id column is not read, so a Version carries no row key and is later matched by
     * versionName.
     */
    private Version populateVersion(Cursor cursor) {
    	Version version = new Version();
    	version.versionCode  = cursor.getInt(cursor.getColumnIndex("versionCode"));
    	version.versionName = cursor.getString(cursor.getColumnIndex("versionName"));
    	version.flavors = cursor.getString(cursor.getColumnIndex("flavors"));
    	// 存储值为0表示屏蔽
    	version.shielding = (cursor.getInt(cursor.getColumnIndex("shielding"))==0) ? true : false;
    	return version;
	}

  
    /** 
     * 更新版本信息 
     * @param version 版本信息  
     */  
    public void updateVersion(Version version) {  
        ContentValues values = populateContent(version);  
        // Only rows whose versionName matches are changed. If none exists, nothing is written, so
        // a new version must go through createVersion first.
        this.getWritableDatabase().update("version", values, "versionName = ? ", new String[] {String.valueOf(version.versionName)});  
    }  
    
    private ContentValues populateContent(Version version) {  
        ContentValues values = new ContentValues();  
        
        		values.put("versionCode", version.versionCode);
        		
        		values.put("versionName", version.versionName);
        		
        		values.put("flavors", version.flavors);
        		// Inverted on purpose to match populateVersion(): shielding true is stored as 0.
        		values.put("shielding", version.shielding ? 0 : 1 );
    	return values;
    }
    /** 
     * 存储版本信息 
     * @param model 存储的版本信息 
     */  
    public void createVersion(Version model) {  
    	ContentValues values = populateContent(model);  
        
        // versionName has no unique constraint, so calling this twice for one name adds two rows,
        // and getVersion then returns whichever comes first.
        this.getWritableDatabase().insert("version", null, values);  
    }
}
