/*
 * Plain JUnit tests of MessageHelper's wire frames, without Robolectric. Each create* builder's
 * frame is decoded with unpack, and its type, routing fields and body are checked. A Message with
 * every field set must survive pack followed by unpack. A frame that unpack can't read must throw
 * IOException. The test also checks that MessageType codes are unique and map back to their types.
 */
package com.garderio.voiceping.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.vp.constant.MessageType;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class MessageHelperTest {

    /**
     * One shared instance from getInstance serves every test.
     */
    private final MessageHelper helper = MessageHelper.getInstance();
    /**
     * According to the asserts at the end, GROUP is 0 and PRIVATE is 1.
     */
    private static final int GROUP = ChannelType.Group_type.getType();
    private static final int PRIVATE = ChannelType.Private_type.getType();

    /**
     * unpack takes the bytes of a whole frame and throws IOException when it can't read them.
     */
    private Message read(byte[] frame) throws IOException {
        return helper.unpack(frame);
    }

    @Test
    public void clientFramesCarryTypeRoutingAndBody() throws IOException {
        // The timestamp 1234567890123 is larger than an int can hold, so the test checks that all
        // 64 bits come back.
        Message start = read(helper.createStartRecordMessage(7, 42, GROUP, 1234567890123L));
        assertEquals(MessageType.StartTalking.getType(), start.messageType);
        assertEquals(7, start.senderUserId);
        assertEquals(42, start.receiveChannelId);
        assertEquals(GROUP, start.channelType);
        assertEquals(1234567890123L, start.timeStamp);

        byte[] audio = {1, 2, 3, 4, 5, 6};
        // The length argument 4 takes only the first 4 of the 6 bytes, so the payload read back is
        // {1, 2, 3, 4}.
        Message voice = read(helper.createAudioMessage(7, 42, GROUP, audio, 4));
        assertEquals(MessageType.Audio.getType(), voice.messageType);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, voice.payload);
        // A length of 0 gives null, not a frame with an empty payload.
        assertNull(helper.createAudioMessage(7, 42, GROUP, audio, 0));

        assertEquals(MessageType.StopTalking.getType(), read(helper.createStopRecordMessage(7, 42, GROUP)).messageType);

        // A text frame carries contentType 1 and its JSON as content; ackIds and payload are left
        // unset and read back as null.
        Message text = read(helper.createTextMessageForSending(PRIVATE, 7, 9, "{\"message_id\":\"a\",\"text\":\"hi\"}"));
        assertEquals(MessageType.Text.getType(), text.messageType);
        assertEquals(1, text.contentType);
        assertEquals("{\"message_id\":\"a\",\"text\":\"hi\"}", text.content);
        assertNull(text.ackIds);
        assertNull(text.payload);

        Message ack = read(helper.createAckReceiveMessage(9, 7, PRIVATE, "[\"id1\"]"));
        assertEquals(MessageType.AckReceive.getType(), ack.messageType);
        assertEquals("[\"id1\"]", ack.ackIds);

        // createReadMessage(7, PRIVATE, "id1") puts 7 into receiveChannelId and "id1" into ackIds.
        Message readMsg = read(helper.createReadMessage(7, PRIVATE, "id1"));
        assertEquals(MessageType.read_message.getType(), readMsg.messageType);
        assertEquals(7, readMsg.receiveChannelId);
        assertEquals("id1", readMsg.ackIds);

        assertEquals(MessageType.Connect.getType(), read(helper.createConnectMessage(7)).messageType);
        assertEquals(7, read(helper.createConnectMessage(7)).senderUserId);
        assertEquals(MessageType.ConnectionTest.getType(), read(helper.createConnectionTestMessage()).messageType);
        assertEquals(MessageType.delivered_message.getType(), read(helper.createDeliveredMessage(7, 9)).messageType);
    }

    @Test
    public void serverMessageRoundTripsEveryField() throws IOException {
        Message sent = new Message();
        sent.messageType = MessageType.Offline_message.getType();
        sent.channelType = PRIVATE;
        sent.senderUserId = 3;
        sent.receiveChannelId = 7;
        sent.contentType = 3;
        // A negative timestamp, non-ASCII text and bytes 0xff and 0 check that sign, character
        // encoding and byte values all survive the round trip.
        sent.timeStamp = -5;
        sent.ackIds = "x";
        sent.content = "ü text";
        sent.offlineMessage = "[{\"from\":3}]";
        sent.payload = new byte[]{(byte) 0xff, 0};

        Message got = read(helper.pack(sent));
        assertEquals(sent.messageType, got.messageType);
        assertEquals(sent.channelType, got.channelType);
        assertEquals(sent.senderUserId, got.senderUserId);
        assertEquals(sent.receiveChannelId, got.receiveChannelId);
        assertEquals(sent.contentType, got.contentType);
        assertEquals(sent.timeStamp, got.timeStamp);
        assertEquals(sent.ackIds, got.ackIds);
        assertEquals(sent.content, got.content);
        assertEquals(sent.offlineMessage, got.offlineMessage);
        assertArrayEquals(sent.payload, got.payload);
    }

    @Test(expected = IOException.class)
    public void frameOfAnotherLayoutIsRejected() throws IOException {
        // This three-byte frame doesn't have the layout unpack reads, so unpack must throw
        // IOException instead of returning a Message.
        read(new byte[]{(byte) 0x92, 1, 2});
    }

    @Test
    public void typeCodesMapBackAndAreDistinct() {
        // The set only grows on new codes, so an equal size proves no two types share a code.
        Set<Integer> codes = new HashSet<>();
        for (MessageType type : MessageType.values()) {
            assertEquals(type, MessageType.intToMessageType(type.getType()));
            codes.add(type.getType());
        }
        assertEquals(MessageType.values().length, codes.size());
        // Code 0 belongs to no type and maps to null.
        assertNull(MessageType.intToMessageType(0));
        assertEquals(3, MessageType.interactive_text.getType());
        assertEquals(1, ChannelType.Private_type.getType());
        assertEquals(0, ChannelType.Group_type.getType());
    }
}
