/*
 * Loads record history on a background thread for the generic list loader. A nonzero id returns
 * the records matching that id and type, and an id of 0 returns every record and ignores type.
 */
package com.garderio.voiceping.loader;

import android.content.Context;

import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.model.RecordModel;

import java.util.List;

public class HistoryListLoader extends ListLoader<RecordModel> {
    int id;
    int type;

    public HistoryListLoader(Context context, int id, int type) {
        super(context);
        this.id = id;
        this.type = type;
    }

    @Override
    public List<RecordModel> loadInBackground() {

        if (id != 0)
        {
            return DBRecordAdapter.getInstance().getlistRecord(id,type);
        }
        else {
            return DBRecordAdapter.getInstance().getAllRecord();
        }
    }
}
