/*
 * Holds one required file id and converts it to and from JSON through the nested Serializer, which
 * reads and writes a "file_id" field. Both toString and toStringMultiline delegate to that
 * serializer, so the text form is the JSON form; equality and hashing depend only on the file id.
 * Deserialization builds through the public constructor, so the null check there also guards
 * parsed input.
 */
package com.dropbox.core.v2.clouddocs;

import com.dropbox.core.stone.StoneDeserializerLogger;
import com.dropbox.core.stone.StoneSerializers;
import com.dropbox.core.stone.StructSerializer;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Arrays;

class LockArg {

    /**
     * Id of the file to lock.
     */
    protected final String fileId;

    /**
     * Creates a new {@link LockArg}.
     *
     * @param fileId Id of the file to lock. Must not be {@code null}.
     */
    public LockArg(String fileId) {
        // Rejecting null here keeps equals safe, since it calls fileId.equals without a null
        // check.
        if (fileId == null) {
            throw new IllegalArgumentException("Required value for 'fileId' is null");
        }
        this.fileId = fileId;
    }

    /**
     * Creates a new {@link LockArg} with the default file id.
     */
    public LockArg() {
        // This literal matches the deserializer's default, so parsing an object with no "file_id"
        // field yields an instance equal to new LockArg().
        this("\"\"");
    }

    /**
     * Id of the file to lock.
     *
     * @return Id of the file to lock.
     */
    public String getFileId() {
        return fileId;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {fileId});
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        else if (obj == null) {
            return false;
        }
        else if (obj.getClass().equals(this.getClass())) {
            LockArg other = (LockArg) obj;
            return (this.fileId == other.fileId) || (this.fileId.equals(other.fileId));
        }
        else {
            return false;
        }
    }

    @Override
    public String toString() {
        return Serializer.INSTANCE.serialize(this, false);
    }

    public String toStringMultiline() {
        return Serializer.INSTANCE.serialize(this, true);
    }

    static class Serializer extends StructSerializer<LockArg> {
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public void serialize(LockArg value, JsonGenerator g, boolean collapsed)
            throws IOException, JsonGenerationException {
            // With collapsed set, only the field pair is written, so an enclosing serializer can
            // embed it in an object it opened itself.
            if (!collapsed) {
                g.writeStartObject();
            }
            g.writeFieldName("file_id");
            StoneSerializers.string().serialize(value.fileId, g);
            if (!collapsed) {
                g.writeEndObject();
            }
        }

        @Override
        public LockArg deserialize(JsonParser p, boolean collapsed)
            throws IOException, JsonParseException {
            String tag = null;
            if (!collapsed) {
                expectStartObject(p);
                tag = readTag(p);
            }
            // LockArg has no subtypes, so any tag found in the object is an error.
            if (tag != null) {
                throw new JsonParseException(p, "No subtype found that matches tag: \"" + tag + "\"");
            }
            String fileId = "\"\"";
            // Fields may come in any order; unknown fields are skipped, and a repeated "file_id"
            // keeps the last value read.
            while (p.getCurrentToken() == JsonToken.FIELD_NAME) {
                String field = p.getCurrentName();
                p.nextToken();
                if ("file_id".equals(field)) {
                    fileId = StoneSerializers.string().deserialize(p);
                } else {
                    skipValue(p);
                }
            }
            LockArg value = new LockArg(fileId);
            // The closing brace is consumed only when this call opened the object.
            if (!collapsed) {
                expectEndObject(p);
            }
            StoneDeserializerLogger.log(value, value.toStringMultiline());
            return value;
        }
    }
}
