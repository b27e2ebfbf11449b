/*
 * Maps MineFunction objects to the mine_function table through greenDAO, keyed by a primitive int
 * id, with a required int type and three nullable text columns. createTable and dropTable manage
 * the schema. The two bindValues overloads copy an entity into statement parameters, and readKey
 * and the readEntity overloads rebuild a key, a new entity or an existing entity from a cursor row
 * that starts at a given offset. Properties ordinals, the CREATE TABLE list, 1-based bind indices
 * and 0-based cursor offsets all follow the same five-column order.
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
 * DAO for table "mine_function".
*/
public class MineFunctionDao extends AbstractDao<MineFunction, Integer> {

    public static final String TABLENAME = "mine_function";

    /**
     * Properties of entity MineFunction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The int.class properties, Id and Type, cannot hold null. They pair with the NOT NULL
         * columns and the unconditional bindLong and getInt calls below.
         */
        public final static Property Id = new Property(0, int.class, "id", true, "ID");
        public final static Property ImgUrl = new Property(1, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property FunctionName = new Property(3, String.class, "functionName", false, "FUNCTION_NAME");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
    }


    public MineFunctionDao(DaoConfig config) {
        super(config);
    }
    
    public MineFunctionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID as an INTEGER PRIMARY KEY is SQLite's row id. TYPE must always be present, while the
        // three text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"mine_function\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"IMG_URL\" TEXT," + // 1: imgUrl
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"FUNCTION_NAME\" TEXT," + // 3: functionName
                "\"DESCRIPTION\" TEXT);"); // 4: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mine_function\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MineFunction entity) {
        stmt.clearBindings();
        // The id and type are always bound as longs, so type 2 binds as 2L. Text values are bound
        // only when they are non-null.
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
 
        // Description is bind parameter 5 and cursor offset 4, the last column. A further column
        // would come after it in every method here.
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MineFunction entity) {
        // Same order and indices as the DatabaseStatement overload above. Change both together.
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
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // The ID column is NOT NULL, so the int at the entity's first column is read directly and
        // boxed to Integer.
        return cursor.getInt(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MineFunction readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order: id, imgUrl, type, functionName, description.
        MineFunction entity = new MineFunction( //
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imgUrl
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // functionName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // description
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MineFunction entity, int offset) {
        // Overwrites all five fields of an existing object, so nothing stale survives a refresh.
        entity.setId(cursor.getInt(offset + 0));
        entity.setImgUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setFunctionName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Integer updateKeyAfterInsert(MineFunction entity, long rowId) {
        // The key is the id the caller set, which SQLite also uses as the row id, so rowId is not
        // needed.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public Integer getKey(MineFunction entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MineFunction entity) {
        // Every call throws. A primitive int id always holds a value, so there is no keyless
        // entity to detect.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks these entities as updatable, which the in-place readEntity overload
        // depends on for refreshes.
        return true;
    }
    
}
