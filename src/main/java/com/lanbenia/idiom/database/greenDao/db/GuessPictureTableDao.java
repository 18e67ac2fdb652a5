/*
 * Maps GuessPictureTable objects to and from the guess_picture table for greenDAO, keyed by a Long
 * id. Properties fixes the six-column order 0 to 5. bindValues writes the fields to statement
 * parameters 1 to 6 in that order, and both readEntity forms read cursor columns offset+0 to
 * offset+5 in the same order. A change to any column position has to be made in all of these
 * places at once, or values land in the wrong field.
 */
package com.lanbenia.idiom.database.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanbenia.idiom.data.db.GuessPictureTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "guess_picture".
 */
public class GuessPictureTableDao extends AbstractDao<GuessPictureTable, Long> {

    public static final String TABLENAME = "guess_picture";

    /**
     * Properties of entity GuessPictureTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are the ordinal, Java type, field name, primary-key flag and column name; only
         * Id is the key, and the ordinal matches the cursor position relative to offset and the
         * bind index minus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property RightIdiom = new Property(1, String.class, "rightIdiom", false, "right_idiom");
        public final static Property Picture = new Property(2, String.class, "picture", false, "picture");
        public final static Property ConfuseWords = new Property(3, String.class, "confuseWords", false, "confuse_words");
        public final static Property Explain = new Property(4, String.class, "explain", false, "explain");
        public final static Property Provenance = new Property(5, String.class, "provenance", false, "provenance");
    }

    public GuessPictureTableDao(DaoConfig config) {
        super(config);
    }
    
    public GuessPictureTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GuessPictureTable entity) {
        // Because null fields are skipped instead of bound, clearing first makes each skipped
        // parameter bind as SQL NULL rather than keep a value left over from the previous entity
        // on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving parameter 1 unbound for a null id lets the database assign the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String rightIdiom = entity.getRightIdiom();
        if (rightIdiom != null) {
            stmt.bindString(2, rightIdiom);
        }
 
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(3, picture);
        }
 
        String confuseWords = entity.getConfuseWords();
        if (confuseWords != null) {
            stmt.bindString(4, confuseWords);
        }
 
        String explain = entity.getExplain();
        if (explain != null) {
            // The bind index equals the Property ordinal plus one; for example Explain, ordinal 4,
            // binds at 5.
            stmt.bindString(5, explain);
        }
 
        String provenance = entity.getProvenance();
        if (provenance != null) {
            stmt.bindString(6, provenance);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GuessPictureTable entity) {
        // Same clearing and binding steps as the DatabaseStatement form, for the platform
        // SQLiteStatement type; both must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String rightIdiom = entity.getRightIdiom();
        if (rightIdiom != null) {
            stmt.bindString(2, rightIdiom);
        }
 
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(3, picture);
        }
 
        String confuseWords = entity.getConfuseWords();
        if (confuseWords != null) {
            stmt.bindString(4, confuseWords);
        }
 
        String explain = entity.getExplain();
        if (explain != null) {
            stmt.bindString(5, explain);
        }
 
        String provenance = entity.getProvenance();
        if (provenance != null) {
            stmt.bindString(6, provenance);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to the offset, so it can be read from a row where this
        // entity's columns start after another entity's.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GuessPictureTable readEntity(Cursor cursor, int offset) {
        // Each column is null-checked first so that a NULL text or id column becomes a null field;
        // for example, a NULL provenance at offset+5 yields a null provenance.
        GuessPictureTable entity = new GuessPictureTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // rightIdiom
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // picture
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // confuseWords
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // explain
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // provenance
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GuessPictureTable entity, int offset) {
        // Refills an existing object in place, using the same column order as the constructor form
        // above, so both stay consistent.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRightIdiom(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPicture(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConfuseWords(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExplain(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProvenance(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GuessPictureTable entity, long rowId) {
        // Copies the row id assigned by the database into the entity after insert, so that the
        // object can be updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GuessPictureTable entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GuessPictureTable entity) {
        // Unlike getKey, this dereferences the entity directly, so null throws; a null id is
        // reported as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows for this entity type.
        return true;
    }
    
}
