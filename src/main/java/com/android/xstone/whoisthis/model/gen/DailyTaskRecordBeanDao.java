/*
 * Maps DailyTaskRecordBean objects to rows of DAILY_TASK_RECORD_BEAN for greenDAO, keyed by the
 * text column RECORD_TIME. createTable and dropTable issue the table DDL. The bindValues overloads
 * write an entity into statement parameters 1 to 4. The readEntity methods read the same four
 * columns back, starting at a cursor offset. The Properties ordinals, the CREATE TABLE column
 * order, the bind indexes minus one and the cursor offsets all follow one order, so a new column
 * must go at the same position in every one of them.
 */
package com.android.xstone.whoisthis.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.xstone.whoisthis.model.bean.DailyTaskRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DAILY_TASK_RECORD_BEAN".
*/
public class DailyTaskRecordBeanDao extends AbstractDao<DailyTaskRecordBean, String> {

    public static final String TABLENAME = "DAILY_TASK_RECORD_BEAN";

    /**
     * Properties of entity DailyTaskRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make recordTime the entity key; that key is a string,
         * not the SQLite rowid.
         */
        public final static Property RecordTime = new Property(0, String.class, "recordTime", true, "RECORD_TIME");
        public final static Property Reweard100State = new Property(1, int.class, "reweard100State", false, "REWEARD100_STATE");
        public final static Property Reweard200State = new Property(2, int.class, "reweard200State", false, "REWEARD200_STATE");
        public final static Property TodayAnswerNum = new Property(3, int.class, "todayAnswerNum", false, "TODAY_ANSWER_NUM");
    }


    public DailyTaskRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DailyTaskRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table is already present; with
        // false it fails in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DAILY_TASK_RECORD_BEAN\" (" + //
                "\"RECORD_TIME\" TEXT PRIMARY KEY NOT NULL ," + // 0: recordTime
                "\"REWEARD100_STATE\" INTEGER NOT NULL ," + // 1: reweard100State
                "\"REWEARD200_STATE\" INTEGER NOT NULL ," + // 2: reweard200State
                "\"TODAY_ANSWER_NUM\" INTEGER NOT NULL );"); // 3: todayAnswerNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAILY_TASK_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DailyTaskRecordBean entity) {
        // Clearing first makes every parameter NULL, so a skipped null recordTime binds NULL
        // rather than a value left from an earlier use of the statement. A NULL key then violates
        // the NOT NULL primary key, and the write fails.
        stmt.clearBindings();
 
        String recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindString(1, recordTime);
        }
        stmt.bindLong(2, entity.getReweard100State());
        stmt.bindLong(3, entity.getReweard200State());
        stmt.bindLong(4, entity.getTodayAnswerNum());
    }

    /**
     * Same bindings as the overload above, but for a plain Android SQLiteStatement; both must be
     * changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DailyTaskRecordBean entity) {
        stmt.clearBindings();
 
        String recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindString(1, recordTime);
        }
        stmt.bindLong(2, entity.getReweard100State());
        stmt.bindLong(3, entity.getReweard200State());
        stmt.bindLong(4, entity.getTodayAnswerNum());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns null rather than a string when the key column holds SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DailyTaskRecordBean readEntity(Cursor cursor, int offset) {
        DailyTaskRecordBean entity = new DailyTaskRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // recordTime
            cursor.getInt(offset + 1), // reweard100State
            cursor.getInt(offset + 2), // reweard200State
            cursor.getInt(offset + 3) // todayAnswerNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DailyTaskRecordBean entity, int offset) {
        // Overwrites all four fields of the given entity in place, from the same column positions
        // as the constructing readEntity.
        entity.setRecordTime(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setReweard100State(cursor.getInt(offset + 1));
        entity.setReweard200State(cursor.getInt(offset + 2));
        entity.setTodayAnswerNum(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DailyTaskRecordBean entity, long rowId) {
        // The key is the text RECORD_TIME, so the SQLite rowId from the insert is ignored and the
        // entity's existing key is returned unchanged.
        return entity.getRecordTime();
    }
    
    @Override
    public String getKey(DailyTaskRecordBean entity) {
        if(entity != null) {
            return entity.getRecordTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DailyTaskRecordBean entity) {
        // Only a null recordTime counts as having no key.
        return entity.getRecordTime() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
