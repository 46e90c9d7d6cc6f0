package com.garderio.voiceping.helper;

import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.vp.constant.MessageType;

import org.msgpack.MessagePack;
import org.msgpack.packer.Packer;
import org.msgpack.unpacker.Unpacker;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Builds and reads the router's binary WebSocket frames. Every frame, in both directions, is one
 * msgpack array of FIELD_COUNT elements, in this order:
 * messageType, channelType, senderUserId, receiveChannelId, contentType, timeStamp (ints),
 * ackIds, content, offlineMessage (string or nil), payload (raw bytes or nil).
 * The create methods return null only if a frame cannot be packed.
 */
public class MessageHelper {
    public static final int FIELD_COUNT = 10;

    private static MessageHelper instance;

    private final MessagePack messagePack = new MessagePack();

    public static synchronized MessageHelper getInstance() {
        if (instance == null) {
            instance = new MessageHelper();
        }
        return instance;
    }

    private MessageHelper() {
    }

    public byte[] createConnectionTestMessage() {
        return pack(message(MessageType.ConnectionTest, 0, 0, 0));
    }

    public byte[] createConnectMessage(int senderId) {
        return pack(message(MessageType.Connect, 0, senderId, 0));
    }

    public byte[] createStartRecordMessage(int senderId, int receiverId, int channelType, long timeStamp) {
        Message message = message(MessageType.StartTalking, channelType, senderId, receiverId);
        message.timeStamp = timeStamp;
        return pack(message);
    }

    /**
     * Sends the first length bytes of payload; null when there is nothing to send.
     */
    public byte[] createAudioMessage(int senderId, int receiverId, int channelType, byte[] payload, int length) {
        if (payload == null || length <= 0) {
            return null;
        }
        Message message = message(MessageType.Audio, channelType, senderId, receiverId);
        message.payload = Arrays.copyOf(payload, Math.min(length, payload.length));
        return pack(message);
    }

    public byte[] createStopRecordMessage(int senderId, int receiverId, int channelType) {
        return pack(message(MessageType.StopTalking, channelType, senderId, receiverId));
    }

    /**
     * text is the JSON {"message_id": local id, "text": …} that the router answers with ack_text.
     */
    public byte[] createTextMessageForSending(int channelType, int senderId, int receiverId, String text) {
        Message message = message(MessageType.Text, channelType, senderId, receiverId);
        message.contentType = 1;
        message.content = text;
        return pack(message);
    }

    /**
     * Tells the original sender (receiverId) that the messages in ackIds arrived here.
     */
    public byte[] createAckReceiveMessage(int senderId, int receiverId, int channelType, String ackIds) {
        Message message = message(MessageType.AckReceive, channelType, senderId, receiverId);
        message.ackIds = ackIds;
        return pack(message);
    }

    public byte[] createDeliveredMessage(int senderId, int receiverId) {
        return pack(message(MessageType.delivered_message, ChannelType.Private_type.getType(), senderId, receiverId));
    }

    public byte[] createReadMessage(int senderId, int receiverId) {
        return pack(message(MessageType.read_message, ChannelType.Private_type.getType(), senderId, receiverId));
    }

    /**
     * The reader is the socket's own user, so no sender is given.
     */
    public byte[] createReadMessage(int receiverId, int channelType, String ackIds) {
        Message message = message(MessageType.read_message, channelType, 0, receiverId);
        message.ackIds = ackIds;
        return pack(message);
    }

    private static Message message(MessageType type, int channelType, int senderId, int receiverId) {
        Message message = new Message();
        message.messageType = type.getType();
        message.channelType = channelType;
        message.senderUserId = senderId;
        message.receiveChannelId = receiverId;
        return message;
    }

    public byte[] pack(Message message) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Packer packer = messagePack.createPacker(out);
            packer.writeArrayBegin(FIELD_COUNT);
            packer.write(message.messageType);
            packer.write(message.channelType);
            packer.write(message.senderUserId);
            packer.write(message.receiveChannelId);
            packer.write(message.contentType);
            packer.write(message.timeStamp);
            writeNullable(packer, message.ackIds);
            writeNullable(packer, message.content);
            writeNullable(packer, message.offlineMessage);
            if (message.payload == null) {
                packer.writeNil();
            } else {
                packer.write(message.payload);
            }
            packer.writeArrayEnd();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    private static void writeNullable(Packer packer, String value) throws IOException {
        if (value == null) {
            packer.writeNil();
        } else {
            packer.write(value);
        }
    }

    /**
     * Reads one frame; throws IOException when it is not a frame of this layout.
     */
    public Message unpack(byte[] frame) throws IOException {
        Unpacker unpacker = messagePack.createUnpacker(new ByteArrayInputStream(frame));
        int size = unpacker.readArrayBegin();
        if (size < FIELD_COUNT) {
            throw new IOException("Frame has " + size + " fields, expected " + FIELD_COUNT);
        }
        Message message = new Message();
        message.messageType = unpacker.readInt();
        message.channelType = unpacker.readInt();
        message.senderUserId = unpacker.readInt();
        message.receiveChannelId = unpacker.readInt();
        message.contentType = unpacker.readInt();
        message.timeStamp = unpacker.readLong();
        message.ackIds = unpacker.trySkipNil() ? null : unpacker.readString();
        message.content = unpacker.trySkipNil() ? null : unpacker.readString();
        message.offlineMessage = unpacker.trySkipNil() ? null : unpacker.readString();
        message.payload = unpacker.trySkipNil() ? null : unpacker.readByteArray();
        for (int i = FIELD_COUNT; i < size; i++) {
            unpacker.skip();
        }
        unpacker.readArrayEnd();
        return message;
    }
}
