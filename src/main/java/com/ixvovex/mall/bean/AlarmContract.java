/*
 * Holds the table and column name constants for a local alarm table. Alarm also inherits the _ID
 * and _COUNT column names from BaseColumns.
 */
package com.ixvovex.mall.bean;

import android.provider.BaseColumns;

public final class AlarmContract {
    public AlarmContract() {

    }

    /* Inner class that defines the table contents */
    public static abstract class Alarm implements BaseColumns {
        public static final String TABLE_NAME = "alarm";
        public static final String CREATE_TIME= "create_time";
        public static final String COLUMN_NAME_ALARM_NAME = "name";
        public static final String COLUMN_NAME_ALARM_ENABLED = "enabled";
        public static final String COLUMN_NAME_ALARM_TONE = "tone";
        /**
         * VERSION_CODE through SHIELDING use the same names as the public fields of the Version
         * bean.
         */
        public static final String VERSION_CODE = "versionCode";
        public static final String VERSION_NAME = "versionName";
        public static final String FALVORS = "flavors";
        public static final String SHIELDING = "shielding";

        /**
         * A second table name, separate from TABLE_NAME.
         */
        public static final String TABLE_VERSION_NAME = "version";

        public static final String TIME = "time";
    }



}
