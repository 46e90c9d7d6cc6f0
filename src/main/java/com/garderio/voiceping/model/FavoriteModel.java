/*
 * FavoriteModel is an ORMLite-stored favorite entry pointing at either a private user or a group
 * channel. Its id is a string built by CurrentChannelManager.composeId from the type and the
 * target's numeric id. Constructors and the fromMessage/fromVoiceEvent factories fill in the user
 * or channel, looking them up through the DB adapters when they only have numeric ids, and
 * toMessage goes the other way. Only the annotated fields are columns; the runtime flags and
 * counters keep Java defaults on an object read back from the database. Equality and hashing
 * depend on id alone, so two models for the same target match whatever their other state.
 */
package com.garderio.voiceping.model;

import com.j256.ormlite.field.DatabaseField;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.event.VoiceEvent;
import com.garderio.voiceping.features.CurrentChannelManager;
import com.garderio.voiceping.vp.VoiceProcessorState;

import java.util.List;

public class FavoriteModel {
    /**
     * Primary key holding the composed id; it is the same value that equals, hashCode and
     * getReceiverId rely on.
     */
    @DatabaseField(id = true)
    String id;
    /**
     * foreignAutoRefresh makes ORMLite load the whole referenced row when this entry is read. The
     * constructors set only the user for a private entry and only the channel for a group entry.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    User user;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    Channel channel;
    @DatabaseField
    int type;
    @DatabaseField
    int position;
    /**
     * Compared against the FAVORITE_* constants; the setter accepts any int without checking.
     */
    @DatabaseField
    int currentFavoriteState;
    /**
     * Not annotated, so it is not stored, and it holds CONTEXTUAL_IDLE (0) on every object loaded
     * from the database.
     */
    int currentContextualState;
    boolean isInQueue;

    int status;
    boolean hasUnsendMessage;
    boolean isChannelMuted;
    int unReadCount;

    private boolean hasAlertMessage;

    private static final String TAG = "FavoriteModel";

    public static final int FAVORITE_IDLE = 0;
    public static final int FAVORITE_RECORD = 1;
    public static final int FAVORITE_PLAY = 2;

    public static final int CONTEXTUAL_IDLE = 0;
    public static final int CONTEXTUAL_RECORD = 1;
    public static final int CONTEXTUAL_PREPARING = 2;

    public static final String DB_FIELD_ID = "id";
    public static final String DB_FIELD_TYPE = "type";
    public static final String DB_FIELD_USER = "user";
    public static final String DB_FIELD_CHANNEL = "channel";
    public static final String DB_FIELD_POSITION = "position";
    public static final String DB_FIELD_CURRENT_FAVORITE_STATE = "currentFavoriteState";

    public void setIsChannelMuted(boolean isChannelMuted){
        this.isChannelMuted= isChannelMuted;
    }

    public boolean getIsChannelMuted(){
        return isChannelMuted;
    }

    public boolean isHasUnsendMessage(){
        return hasUnsendMessage;
    }

    public void setHasUnsendMessage(boolean hasUnsendMessage){
        this.hasUnsendMessage = hasUnsendMessage;
    }

    public int getCurrentFavoriteState() {
        return currentFavoriteState;
    }

    public void setCurrentFavoriteState(int currentFavoriteState) {
        this.currentFavoriteState = currentFavoriteState;
    }

    public int getCurrentContextualState() {
        return currentContextualState;
    }

    public void setCurrentContextualState(int currentContextualState) {
        this.currentContextualState = currentContextualState;
    }

    public FavoriteModel(){}

    public FavoriteModel(User user, Channel channel, int  type){
        this.type = type;
        this.user = user;
        this.channel = channel;
        // A private type takes the user's id and any other type takes the channel's id, so the
        // matching object must be non-null here or the call throws.
        this.id = CurrentChannelManager.INSTANCE.composeId(type, type  == ChannelType.Private_type.getType() ? user.getId() : channel.getId());
    }

    public FavoriteModel(User user){
        this.user = user;
        this.type = ChannelType.Private_type.getType();
        this.id = CurrentChannelManager.INSTANCE.composeId(ChannelType.Private_type.getType(), user.getId());
    }
    public FavoriteModel(Channel channel){
        this.channel = channel;
        this.type = ChannelType.Group_type.getType();
        this.id = CurrentChannelManager.INSTANCE.composeId(ChannelType.Group_type.getType(), channel.getId());
    }
    /**
     * For a type that is neither group nor private, no lookup happens and user and channel stay
     * null, but the id is still composed from the given number.
     */
    public FavoriteModel(int id, int type){
        if(type == ChannelType.Group_type.getType()){
            DBChannelAdapter dbChannelAdapter = new DBChannelAdapter(VoiceOverApplication.getInstance());
            this.channel = dbChannelAdapter.getChannelById(id);
        }else if(type == ChannelType.Private_type.getType()){
            DBUserAdapter dbUserAdapter = new DBUserAdapter(VoiceOverApplication.getInstance());
            this.user = dbUserAdapter.getUserbyId(id);
        }
        this.type = type;
        this.id = CurrentChannelManager.INSTANCE.composeId(type, id);
    }

    public static FavoriteModel fromMessage(Message message){
        FavoriteModel favoriteModel = new FavoriteModel();
        favoriteModel.type = message.channelType;
        // channelId stays 0 when the lookup finds nothing or the type is neither kind, which gives
        // an id of composeId(type, 0).
        int channelId = 0;
        if(message.channelType == ChannelType.Private_type.type){
            DBUserAdapter dbUserAdapter = new DBUserAdapter(VoiceOverApplication.getInstance());
            User user = dbUserAdapter.getUserbyId(message.senderUserId);
            favoriteModel.user = user;
            if (user != null)
                channelId = user.getId();
        }else if(message.channelType == ChannelType.Group_type.type){
            DBChannelAdapter dbChannelAdapter = new DBChannelAdapter(VoiceOverApplication.getInstance());
            Channel channel = dbChannelAdapter.getChannelById(message.receiveChannelId);
            if (channel != null)
                channelId = channel.getId();
            favoriteModel.channel = channel;
        }
        favoriteModel.id = CurrentChannelManager.INSTANCE.composeId(message.channelType, channelId);
        return favoriteModel;
    }

    public static FavoriteModel fromVoiceEvent(VoiceEvent voiceEvent){
        FavoriteModel favoriteModel = new FavoriteModel();
        favoriteModel.type = voiceEvent.getChannelType();
        if(voiceEvent.getChannelType() == ChannelType.Private_type.type){
            DBUserAdapter dbUserAdapter = new DBUserAdapter(VoiceOverApplication.getInstance());
            favoriteModel.user = dbUserAdapter.getUserbyId(voiceEvent.getTarget());
        }else if(voiceEvent.getChannelType() == ChannelType.Group_type.type){
            DBChannelAdapter dbChannelAdapter = new DBChannelAdapter(VoiceOverApplication.getInstance());
            favoriteModel.channel = dbChannelAdapter.getChannelById(voiceEvent.getTarget());
        }
        // The id comes straight from the event target, so it still names that target even when the
        // database lookup returned null.
        favoriteModel.id = CurrentChannelManager.INSTANCE.composeId(voiceEvent.getChannelType(), voiceEvent.getTarget());
        return favoriteModel;
    }

    public Message toMessage(){
        Message msg = new Message();
        msg.channelType = type;
        // For private entries the destination goes into senderUserId, which mirrors fromMessage,
        // where it reads the user from senderUserId.
        if(type == ChannelType.Private_type.type){
            msg.senderUserId = getDestinationId();
        }else if(type == ChannelType.Group_type.type){
            msg.receiveChannelId = getDestinationId();
        }
        return msg;
    }

    public String getId() {
        return id;
    }

    /**
     * True only when this composed id equals the one the voice processor holds as its push-to-talk
     * target.
     */
    public boolean isSetAsPttTarget() {
        return getId().equals(VoiceProcessorState.getInstance().getPTTTargetComposedID());
    }

    public void setId(String id){
        this.id = id;
    }

    /**
     * Falls through to "" for an unknown type, and also when the user or channel is missing; the
     * resulting NullPointerException is reported through Utils.notifyException rather than thrown.
     */
    public String getName(){
        try{
            if ( type == ChannelType.Private_type.type){
                return user.getDisplayName();
            }else if (type == ChannelType.Group_type.type){
                return channel.getName();
            }
        } catch (NullPointerException npe) {
            Utils.notifyException(npe, "FavoriteModel getName NullPointerException: " +
                    npe.toString() + " with message: " + npe.getMessage());
        }
        return "";
    }
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Reads the id from the loaded object, not from the id string, so it returns 0 when that
     * object is absent or the type is unknown.
     */
    public int getDestinationId(){
        if(type == ChannelType.Group_type.getType()){
            if(channel != null){
                return channel.getId();
            }
        }
        if(type == ChannelType.Private_type.getType()){
            if( user != null) {
                return user.getId();
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Only ids are compared; type, user and channel do not take part.
        if(obj instanceof FavoriteModel){
            if(((FavoriteModel)obj).id.equals(this.id))
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, so hashCode stays consistent with equals, which also uses only
        // the id.
        return id == null ? 0 : id.hashCode();
    }

    public int getUnReadCount() {
        return unReadCount;
    }
    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public boolean isInQueue() {
        return isInQueue;
    }

    public void setInQueue(boolean inQueue) {
        isInQueue = inQueue;
    }

    /**
     * Leaves type, user and channel at defaults, so only id-based methods such as getReceiverId
     * and equals give meaningful results.
     */
    public FavoriteModel(String id){
        this.id = id;
    }

    // the composed id has the form "<type>_<receiverId>"
    public int getReceiverId(){
        // Index 1 is the part after the first underscore; for an id "2_57" this returns 57. An id
        // without an underscore throws ArrayIndexOutOfBoundsException, and a non-numeric part
        // throws NumberFormatException.
        String[] IdTypePair =  id.split("_");
        return Integer.parseInt(IdTypePair[1]);
    }

    public void setStatus(int status){
        this.status = status;
    }

    public int getStatus(){
        return status;
    }

    public void updateHavingAlertMessage() {
        // The receiver number parsed from the id is passed as the user id along with 1L; a null
        // list and an empty list both leave the flag false.
        List<RecordModel> unconfirmedAlertMessages = DBRecordAdapter.getInstance().getAlertMessagesByUserId(getReceiverId(), 1L);
        hasAlertMessage = unconfirmedAlertMessages != null && !unconfirmedAlertMessages.isEmpty();
    }

    public boolean hasAlertMessage() {
        // The stored flag is reported only for an entry with a user and no channel; any entry with
        // a channel reads false whatever the flag holds.
        return user != null && channel == null ? hasAlertMessage : false;
    }

    /**
     * Only clears the in-memory flag; the alert records in the database are not touched.
     */
    public void clearAlertMessage() {
        hasAlertMessage = false;
    }
}
