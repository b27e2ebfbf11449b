/*
 * Maps HomeFunction objects to the home_function table through greenDAO, keyed by a primitive int
 * id, with a required int type and two nullable text columns. createTable and dropTable manage the
 * schema. The two bindValues overloads fill statement parameters from an entity, and readKey and
 * readEntity rebuild keys and entities from a cursor row, starting at a given offset. Properties
 * ordinals, the column list, bind indices and cursor offsets all follow one shared column order.
 */
package com.renteto.parents.api.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "home_function".
*/
public class HomeFunctionDao extends AbstractDao<HomeFunction, Integer> {

    public static final String TABLENAME = "home_function";

    /**
     * Properties of entity HomeFunction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id and Type use int.class, so they can never be null. That is why their columns are NOT
         * NULL and why they are bound and read without null checks.
         */
        public final static Property Id = new Property(0, int.class, "id", true, "ID");
        public final static Property ImgUrl = new Property(1, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property FunctionName = new Property(3, String.class, "functionName", false, "FUNCTION_NAME");
    }


    public HomeFunctionDao(DaoConfig config) {
        super(config);
    }
    
    public HomeFunctionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is an INTEGER PRIMARY KEY, so in SQLite it is the row id, and the id that gets bound
        // becomes the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"home_function\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"IMG_URL\" TEXT," + // 1: imgUrl
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"FUNCTION_NAME\" TEXT);"); // 3: functionName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"home_function\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeFunction entity) {
        stmt.clearBindings();
        // The int id is always bound, widened to long, so id 7 binds as 7L. Text fields are bound
        // only when they are non-null and are written as NULL otherwise.
        stmt.bindLong(1, entity.getId());
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(2, imgUrl);
        }
        stmt.bindLong(3, entity.getType());
 
        String functionName = entity.getFunctionName();
        if (functionName != null) {
            stmt.bindString(4, functionName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeFunction entity) {
        // Mirrors the overload above for Android's SQLiteStatement. Keep the two in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(2, imgUrl);
        }
        stmt.bindLong(3, entity.getType());
 
        String functionName = entity.getFunctionName();
        if (functionName != null) {
            stmt.bindString(4, functionName);
        }
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // No null check is needed because the ID column is NOT NULL. The int is boxed to the
        // Integer key type.
        return cursor.getInt(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HomeFunction readEntity(Cursor cursor, int offset) {
        HomeFunction entity = new HomeFunction( //
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imgUrl
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // functionName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HomeFunction entity, int offset) {
        // Refreshes an existing object in place from the same offsets that the constructor call
        // above reads.
        entity.setId(cursor.getInt(offset + 0));
        entity.setImgUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setFunctionName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Integer updateKeyAfterInsert(HomeFunction entity, long rowId) {
        // The key is the id the caller set, which also became the row id, so rowId adds nothing.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public Integer getKey(HomeFunction entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HomeFunction entity) {
        // Every call throws. With a primitive int id, every entity always holds a key value, so
        // there is no unset case to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
