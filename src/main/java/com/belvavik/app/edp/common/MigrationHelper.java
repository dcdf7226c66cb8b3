/*
 * Upgrades greenDAO tables in place, one DAO class at a time, and then creates any table none of
 * them covered. For each table it renames the old one and builds the new schema through the DAO's
 * static createTable. It then copies the shared columns across and drops the renamed copy.
 * getColumns reads the existing column list that decides each step.
 */
package com.belvavik.app.edp.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvavik.app.edp.greendao.DaoMaster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库升级时迁移表: 旧表改名为临时表, 按新结构建表, 再把新旧表共有的列拷回, 数据不丢失。
 */
public class MigrationHelper {

    private static final String TAG = "MigrationHelper";

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqliteDatabase, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqliteDatabase);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String temp = table + "_TEMP";
            List<String> oldColumns = getColumns(db, table);
            // An empty column list means the table does not exist yet, so there is nothing to keep
            // and only createTable runs. A leftover temp table from an earlier run is dropped
            // before renaming.
            if (!oldColumns.isEmpty()) {
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            }
            try {
                // ifNotExists is false because the old table was just renamed away; a reflection
                // failure aborts the whole migration.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
            } catch (Exception e) {
                throw new RuntimeException("createTable failed for " + table, e);
            }
            if (oldColumns.isEmpty()) {
                continue;
            }
            // 新增的基本类型列为 NOT NULL, 以 0 填充
            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            // Example: old columns A and B with new properties A, C (int) and D (String) give
            // INSERT INTO t ("A","C") SELECT "A",0 FROM t_TEMP. B is dropped and D is left null.
            for (Property property : config.properties) {
                String value;
                if (oldColumns.contains(property.columnName)) {
                    value = "\"" + property.columnName + "\"";
                } else if (property.type.isPrimitive()) {
                    value = "0";
                } else {
                    continue;
                }
                if (into.length() > 0) {
                    into.append(',');
                    select.append(',');
                }
                into.append('"').append(property.columnName).append('"');
                select.append(value);
            }
            // With no column to copy, the insert is skipped and the old rows go when the temp
            // table is dropped.
            if (into.length() > 0) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + select + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
            Log.i(TAG, "migrated " + table);
        }
        // 旧版本中没有的表
        DaoMaster.createAllTables(db, true);
    }

    private static List<String> getColumns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
