/*
 * Maps QuestionVideoBean objects to the QUESTION_BEAN table, keyed by an int id in the _id column.
 * The bindValues overloads write the id and six nullable strings to parameters 1 to 7. The
 * readEntity methods read the same seven columns back from a cursor offset, in Properties order.
 * The class declares no DDL methods, so DaoMaster's schema helpers neither create nor drop
 * QUESTION_BEAN; the table has to exist before this DAO uses it.
 */
package com.android.xstone.whoisthis.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.xstone.whoisthis.model.bean.QuestionVideoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "QUESTION_BEAN".
*/
public class QuestionVideoBeanDao extends AbstractDao<QuestionVideoBean, Integer> {

    public static final String TABLENAME = "QUESTION_BEAN";

    /**
     * Properties of entity QuestionVideoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The int id is the primary key and maps to _id; the other six properties are nullable
         * strings.
         */
        public final static Property Id = new Property(0, int.class, "id", true, "_id");
        public final static Property QuestionId = new Property(1, String.class, "questionId", false, "QUESTION_ID");
        public final static Property Desc = new Property(2, String.class, "desc", false, "DESC");
        public final static Property ContentType = new Property(3, String.class, "contentType", false, "CONTENT_TYPE");
        public final static Property PlayUrl = new Property(4, String.class, "playUrl", false, "PLAY_URL");
        public final static Property Answer = new Property(5, String.class, "answer", false, "ANSWER");
        public final static Property ErrorAnswer = new Property(6, String.class, "errorAnswer", false, "ERROR_ANSWER");
    }


    public QuestionVideoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionVideoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionVideoBean entity) {
        // Clearing first leaves each skipped null string as NULL, rather than a value from an
        // earlier bind of the same statement.
        stmt.clearBindings();
 
        // The primitive id is always bound, so inserts store the caller's id, including 0, rather
        // than leaving the choice to the database.
        stmt.bindLong(1, entity.getId());
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
 
        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(4, contentType);
        }
 
        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(5, playUrl);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(6, answer);
        }
 
        String errorAnswer = entity.getErrorAnswer();
        if (errorAnswer != null) {
            stmt.bindString(7, errorAnswer);
        }
    }

    /**
     * Identical binding for a plain Android SQLiteStatement; keep both overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionVideoBean entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
 
        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(4, contentType);
        }
 
        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(5, playUrl);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(6, answer);
        }
 
        String errorAnswer = entity.getErrorAnswer();
        if (errorAnswer != null) {
            stmt.bindString(7, errorAnswer);
        }
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // getInt reads the stored integer as an int, matching the Integer key type.
        return cursor.getInt(offset + 0);
    }    

    @Override
    public QuestionVideoBean readEntity(Cursor cursor, int offset) {
        // Each string column becomes null only when the cursor reports SQL NULL. The offset shifts
        // all seven positions; for example, offset 3 reads the id from column 3 and errorAnswer
        // from column 9.
        QuestionVideoBean entity = new QuestionVideoBean( //
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // questionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // desc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contentType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // playUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // answer
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // errorAnswer
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QuestionVideoBean entity, int offset) {
        // Overwrites all seven fields of the given object in place, using the same positions as
        // the constructing readEntity.
        entity.setId(cursor.getInt(offset + 0));
        entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContentType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPlayUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAnswer(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setErrorAnswer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Integer updateKeyAfterInsert(QuestionVideoBean entity, long rowId) {
        // The rowId is ignored, and the id already on the entity is returned as the key.
        return entity.getId();
    }
    
    @Override
    public Integer getKey(QuestionVideoBean entity) {
        if(entity != null) {
            // Boxes the primitive id, so the key is null only for a null entity.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionVideoBean entity) {
        // Every call throws: a primitive int id always holds some value, so whether the entity was
        // stored cannot be told from it.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
