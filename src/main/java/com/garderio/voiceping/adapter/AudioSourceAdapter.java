package com.garderio.voiceping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garderio.voiceping.R;
import com.garderio.voiceping.vp.constant.AudioSourceData;

import java.io.IOException;
import java.util.List;

/**
 * Adapter for showing audio source list.
 */
public class AudioSourceAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<AudioSourceData> mData;

    /**
     * Keeps the list as given, without copying; a null list gives an empty adapter.
     */
    public AudioSourceAdapter(List<AudioSourceData> data, Context context) {
        mData = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a row and never touches
        // mData.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list instead of indexing it.
        return (mData == null || mData.isEmpty()) ? null:mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated once and its holder is kept in the view's tag, so recycled rows
        // skip the findViewById lookup.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.inflater_audio_source_item,parent,false);
            holder = new ViewHolder();
            holder.textView = (TextView)convertView.findViewById(R.id.inf_audio_source_item_tv);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        AudioSourceData data = mData.get(position);
        holder.textView.setText(data.getAudioSourceName());
        return convertView;

    }

    /**
     * Returns the index of the first entry whose value matches. With no match, it returns the
     * index of the default audio source, or -1 when the default is not in the list either or
     * reading the default throws IOException.
     */
    public int getPosition(int value){
        for(int i=0; i<mData.size(); i++){
            if(mData.get(i).getAudioSourceValue() == value){
                return i;
            }
        }

        // fall back to the position of the default audio source
        try {
            int defaultValue = AudioSourceData.getDefaultAudioSourceData().getAudioSourceValue();
            if (defaultValue != value) {
                return getPosition(defaultValue);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public class ViewHolder{
        public TextView textView;
    }
}
