/*
 * Builds an expandable list of four tone groups: incoming message, start recording, stop recording
 * and paging alert. Each group's children are selectable tone names, and the tone stored for that
 * group is shown checked. Group headers and rows are inflated from two layouts, or reused through
 * convertView. A row's label comes from matching its child position against the OPT_ constants.
 * Its checked state comes from comparing that position with the value UserDataHelper returns for
 * the group. The paging group lists three page tones and each other group lists seventeen sound
 * options.
 */
package com.garderio.voiceping.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.garderio.voiceping.R;
import com.garderio.voiceping.helper.UserDataHelper;

public class ToneOptionAdapter extends BaseExpandableListAdapter {


    /**
     * Child positions double as these option values, so the numbering runs from 0 to 16 with no
     * gaps: OPT_NONE takes 15 between OPT_TYPEWRITER at 14 and OPT_CHIRP at 16.
     */
    public static final int OPT_NONE = 15;
    public static final int OPT_CONCISE_BELL = 0;
    public static final int OPT_DOT_DOT = 1;
    public static final int OPT_LOADED = 2;
    public static final int OPT_MESSAGE_START = 3;
    /**
     * The page values reuse 0 to 2, overlapping the sound values, and are only read as page tones
     * inside GROUP_PAGING_ALERT.
     */
    public static final int OPT_PAGE_NORMAL = 0;
    public static final int OPT_PAGE_CONSTANT = 1;
    public static final int OPT_PAGE_LIGHT = 2;
    public static final int OPT_RATTLE = 4;
    public static final int OPT_SHOW_STOPPER = 5;
    public static final int OPT_SPRINGY = 6;
    public static final int OPT_START_RECORDING = 7;
    public static final int OPT_LOUD_START_RECORDING = 8;
    public static final int OPT_STOP_RECORDING = 9;
    public static final int OPT_THUMB_FLICK = 10;
    public static final int OPT_TINGLE_BEEP = 11;
    public static final int OPT_TWEET = 12;
    public static final int OPT_TWO_BEEP = 13;
    public static final int OPT_TYPEWRITER = 14;
    public static final int OPT_CHIRP = 16;

    public static final int GROUP_NEW_MESSAGE = 0;
    public static final int GROUP_START_RECORDING = 1;
    public static final int GROUP_STOP_RECORDING = 2;
    public static final int GROUP_PAGING_ALERT = 3;


    public static final int GROUP_COUNT = 4;
    /**
     * Equals the number of sound option values, 0 through 16, so every child position in a sound
     * group has a label case.
     */
    public static final int CHILDREN_COUNT = 17;

    @Override
    public int getGroupCount() {
        return GROUP_COUNT;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The literal 3 is GROUP_PAGING_ALERT, whose children are the three page tones at
        // positions 0, 1 and 2.
        if(groupPosition == 3){
            return 3;
        }
        return CHILDREN_COUNT;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Rows are drawn straight from positions, so no item object is returned for groups or
        // children.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group position serves as its id, giving ids 0 to 3.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled header keeps whatever text and visibility it had last, so both are reset
        // below.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_select_tone_title, parent, false);
        }

        TextView title = (TextView) convertView.findViewById(R.id.layout_select_tone_title);
        // Visibility must be restored first: a recycled header that was hidden for the new message
        // group would otherwise stay gone when reused for another group.
        convertView.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        switch (groupPosition){
            case GROUP_NEW_MESSAGE:
                title.setText(R.string.message_incoming_sound);

                // Only the header is hidden when incoming message notifications are off;
                // getChildrenCount still reports seventeen children for this group.
                if(!UserDataHelper.getPrefEnableIncomingMessageNotification()){
                    convertView.setVisibility(View.GONE);
                    title.setVisibility(View.GONE);
                }
                break;
            case GROUP_START_RECORDING:
                title.setText(R.string.start_recoding);
                break;
            case GROUP_STOP_RECORDING:
                title.setText(R.string.stop_recording);
                break;
            case GROUP_PAGING_ALERT:
                title.setText(R.string.paging);
                break;
        }
        return convertView;
    }


    /**
     * Paging alert group lists the page tones; every other group lists the sound options.
     * The entry matching the stored preference of the group is checked.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row may carry another group's label and checked state, which is why the text
        // is set again and setChecked is called on every path below.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_select_tone_item, parent, false);
        }

        CheckedTextView content = (CheckedTextView) convertView.findViewById(R.id.layout_select_tone_item);

        // getChildrenCount limits this group to positions 0 to 2, so each position reaching this
        // switch has a case.
        if(groupPosition == GROUP_PAGING_ALERT) {
            switch (childPosition){
                case OPT_PAGE_NORMAL:
                    content.setText(R.string.normal_page);
                    break;
                case OPT_PAGE_CONSTANT:
                    content.setText(R.string.constant_page);
                    break;
                case OPT_PAGE_LIGHT:
                    content.setText(R.string.light_page);
                    break;

            }
        } else {
            // The child position selects the option directly; for example position 15 shows the
            // none option and position 16 shows chirp.
            switch (childPosition) {
                case OPT_CONCISE_BELL:
                    content.setText(R.string.concise);
                    break;
                case OPT_DOT_DOT:
                    content.setText(R.string.dot_dot);
                    break;
                case OPT_LOADED:
                    content.setText(R.string.loaded);
                    break;
                case OPT_MESSAGE_START:
                    content.setText(R.string.message_start);
                    break;
                case OPT_RATTLE:
                    content.setText(R.string.rattle);
                    break;
                case OPT_SHOW_STOPPER:
                    content.setText(R.string.show_stopper);
                    break;
                case OPT_SPRINGY:
                    content.setText(R.string.springy);
                    break;
                case OPT_START_RECORDING:
                    content.setText(R.string.start_recoding);
                    break;
                case OPT_STOP_RECORDING:
                    content.setText(R.string.stop_recording);
                    break;
                case OPT_THUMB_FLICK:
                    content.setText(R.string.thumb_flick);
                    break;
                case OPT_TINGLE_BEEP:
                    content.setText(R.string.tingle_beep);
                    break;
                case OPT_TWEET:
                    content.setText(R.string.tweet);
                    break;
                case OPT_TWO_BEEP:
                    content.setText(R.string.two_beeps);
                    break;
                case OPT_TYPEWRITER:
                    content.setText(R.string.typewriter);
                    break;
                case OPT_CHIRP:
                    content.setText(R.string.chirp);
                    break;
                case OPT_LOUD_START_RECORDING:
                    content.setText(R.string.loud_start_recording);
                    break;
                case OPT_NONE:
                    content.setText(R.string.opt_none);
                    break;
            }
        }

        // Each group compares the row position with its own stored preference, setting false as
        // well as true so that a reused row drops its old check. For example, if
        // getStartRecordingSound returns 8, only row 8 of the start recording group is checked.
        switch (groupPosition){
            case GROUP_NEW_MESSAGE:
                if(childPosition == UserDataHelper.getIncomingSound()) {
                    content.setChecked(true);
                } else {
                    content.setChecked(false);
                }
                break;
            case GROUP_START_RECORDING:
                if(childPosition == UserDataHelper.getStartRecordingSound()) {
                    content.setChecked(true);
                } else {
                    content.setChecked(false);
                }
                break;
            case GROUP_STOP_RECORDING:
                if(childPosition == UserDataHelper.getStopRecordingSound()) {
                    content.setChecked(true);
                } else {
                    content.setChecked(false);
                }
                break;
            case GROUP_PAGING_ALERT:
                // The paging preference is compared against the page values 0 to 2, so a stored 1
                // checks the constant page row.
                if(childPosition == UserDataHelper.getPagingTone()) {
                    content.setChecked(true);
                } else {
                    content.setChecked(false);
                }
                break;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every row in every group can be selected, including the none option.
        return true;
    }


}
