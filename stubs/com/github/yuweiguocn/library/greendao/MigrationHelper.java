/*
 * Stand-in for MigrationHelper of GreenDaoUpgradeHelper (com.github.yuweiguocn:GreenDaoUpgradeHelper),
 * which no package registry reachable here serves: keeps the rows of each given DAO's table in a
 * temporary copy, lets the listener drop and recreate all tables, then copies back the columns that
 * still exist (a new NOT NULL number column gets 0) and drops the copy.
 */
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            if (isTableExists(db, config.tablename)) {
                db.execSQL("CREATE TEMPORARY TABLE \"" + config.tablename + "_TEMP\" AS SELECT * FROM \""
                        + config.tablename + "\"");
                saved.add(config);
            }
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (DaoConfig config : saved) {
            String temp = "\"" + config.tablename + "_TEMP\"";
            if (isTableExists(db, config.tablename)) {
                List<String> oldColumns = Arrays.asList(getColumns(db, temp));
                StringBuilder into = new StringBuilder();
                StringBuilder select = new StringBuilder();
                boolean anyKept = false;
                for (Property property : config.properties) {
                    boolean kept = oldColumns.contains(property.columnName);
                    if (kept || (property.type.isPrimitive() && !property.primaryKey)) {
                        into.append(",\"").append(property.columnName).append('"');
                        select.append(kept ? ",\"" + property.columnName + "\"" : ",0");
                        anyKept |= kept;
                    }
                }
                if (anyKept) {
                    db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + into.substring(1) + ") SELECT "
                            + select.substring(1) + " FROM " + temp);
                }
            }
            db.execSQL("DROP TABLE " + temp);
        }
    }

    private static boolean isTableExists(Database db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static String[] getColumns(Database db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
        try {
            return cursor.getColumnNames();
        } finally {
            cursor.close();
        }
    }
}
