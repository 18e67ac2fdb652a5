/*
 * Maps ChooseIdiomTable objects to and from the choose_idiom table for greenDAO, keyed by a Long
 * id. Properties fixes the column order 0 to 4. bindValues writes the fields to statement
 * parameters 1 to 5 in that order, and both readEntity forms read cursor columns offset+0 to
 * offset+4 in the same order. If a column is added or moved, the Properties list, both bindValues
 * methods and both readEntity methods must change together.
 */
package com.lanbenia.idiom.database.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanbenia.idiom.data.db.ChooseIdiomTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "choose_idiom".
 */
public class ChooseIdiomTableDao extends AbstractDao<ChooseIdiomTable, Long> {

    public static final String TABLENAME = "choose_idiom";

    /**
     * Properties of entity ChooseIdiomTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are the ordinal, Java type, field name, primary-key flag and column
         * name; the ordinal is the cursor position relative to offset and is one less than the
         * bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property WordCount = new Property(1, Integer.class, "wordCount", false, "word_count");
        public final static Property Character = new Property(2, String.class, "character", false, "character");
        public final static Property Idiom = new Property(3, String.class, "idiom", false, "idiom");
        public final static Property Replace = new Property(4, String.class, "replace", false, "replace");
    }

    public ChooseIdiomTableDao(DaoConfig config) {
        super(config);
    }
    
    public ChooseIdiomTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChooseIdiomTable entity) {
        // Clearing first matters because null fields are skipped rather than bound; without it, a
        // reused statement would keep the previous entity's value there, and with it the skipped
        // parameters bind as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so the database supplies the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer wordCount = entity.getWordCount();
        if (wordCount != null) {
            stmt.bindLong(2, wordCount);
        }
 
        String character = entity.getCharacter();
        if (character != null) {
            stmt.bindString(3, character);
        }
 
        String idiom = entity.getIdiom();
        if (idiom != null) {
            stmt.bindString(4, idiom);
        }
 
        String replace = entity.getReplace();
        if (replace != null) {
            stmt.bindString(5, replace);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChooseIdiomTable entity) {
        // Same clearing and binding steps as the DatabaseStatement form, for the platform
        // SQLiteStatement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer wordCount = entity.getWordCount();
        if (wordCount != null) {
            stmt.bindLong(2, wordCount);
        }
 
        String character = entity.getCharacter();
        if (character != null) {
            stmt.bindString(3, character);
        }
 
        String idiom = entity.getIdiom();
        if (idiom != null) {
            stmt.bindString(4, idiom);
        }
 
        String replace = entity.getReplace();
        if (replace != null) {
            stmt.bindString(5, replace);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read when this entity's columns start partway along a wider,
        // joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChooseIdiomTable readEntity(Cursor cursor, int offset) {
        // Each column is null-checked first so that a NULL column becomes a null field instead of
        // a primitive value from getLong or getInt.
        ChooseIdiomTable entity = new ChooseIdiomTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // wordCount
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // character
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // idiom
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // replace
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChooseIdiomTable entity, int offset) {
        // Refills an existing object in place, using the same column order as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWordCount(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCharacter(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIdiom(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReplace(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChooseIdiomTable entity, long rowId) {
        // Writes the row id that the database assigned on insert back into the entity, so later
        // updates and deletes can find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChooseIdiomTable entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChooseIdiomTable entity) {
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
