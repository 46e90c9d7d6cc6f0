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

/**
 * Result struct with a required file id and an expiry time; missing values default to the
 * two-quote string and 0.
 */
public class LockResult {

    /**
     * Id of the locked file.
     */
    protected final String fileId;

    /**
     * Time the lock expires.
     */
    protected final long expiresAt;

    /**
     * Creates a new {@link LockResult}.
     *
     * @param fileId Id of the locked file. Must not be {@code null}.
     * @param expiresAt Time the lock expires.
     */
    public LockResult(String fileId, long expiresAt) {
        if (fileId == null) {
            throw new IllegalArgumentException("Required value for 'fileId' is null");
        }
        this.fileId = fileId;
        this.expiresAt = expiresAt;
    }

    /**
     * Creates a new {@link LockResult} with default values.
     */
    public LockResult() {
        // Uses the same defaults as the Builder and the deserializer.
        this("\"\"", 0L);
    }

    /**
     * Id of the locked file.
     *
     * @return Id of the locked file.
     */
    public String getFileId() {
        return fileId;
    }

    /**
     * Time the lock expires.
     *
     * @return Time the lock expires.
     */
    public long getExpiresAt() {
        return expiresAt;
    }

    /**
     * Returns a new builder for creating an instance of this class.
     *
     * @return builder
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public int hashCode() {
        // expiresAt is boxed into the array, so equal values give equal hashes.
        return Arrays.hashCode(new Object[] {fileId, expiresAt});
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
            LockResult other = (LockResult) obj;
            return ((this.fileId == other.fileId) || (this.fileId.equals(other.fileId))) && (this.expiresAt == other.expiresAt);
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

    static class Serializer extends StructSerializer<LockResult> {
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public void serialize(LockResult value, JsonGenerator g, boolean collapsed)
            throws IOException, JsonGenerationException {
            if (!collapsed) {
                g.writeStartObject();
            }
            g.writeFieldName("file_id");
            StoneSerializers.string().serialize(value.fileId, g);
            g.writeFieldName("expires_at");
            StoneSerializers.int64().serialize(value.expiresAt, g);
            if (!collapsed) {
                g.writeEndObject();
            }
        }

        @Override
        public LockResult deserialize(JsonParser p, boolean collapsed)
            throws IOException, JsonParseException {
            String tag = null;
            if (!collapsed) {
                expectStartObject(p);
                tag = readTag(p);
            }
            if (tag != null) {
                throw new JsonParseException(p, "No subtype found that matches tag: \"" + tag + "\"");
            }
            String fileId = "\"\"";
            // Boxed because the int64 deserializer returns Long. It is unboxed when passed to the
            // constructor and stays 0 if expires_at is absent.
            Long expiresAt = 0L;
            // Field order does not matter. A repeated field keeps its last value.
            while (p.getCurrentToken() == JsonToken.FIELD_NAME) {
                String field = p.getCurrentName();
                p.nextToken();
                if ("file_id".equals(field)) {
                    fileId = StoneSerializers.string().deserialize(p);
                } else if ("expires_at".equals(field)) {
                    expiresAt = StoneSerializers.int64().deserialize(p);
                } else {
                    // Unknown fields are skipped, so added server fields do not break parsing.
                    skipValue(p);
                }
            }
            LockResult value = new LockResult(fileId, expiresAt);
            if (!collapsed) {
                expectEndObject(p);
            }
            StoneDeserializerLogger.log(value, value.toStringMultiline());
            return value;
        }
    }

    /**
     * Builder for {@link LockResult}.
     */
    public static class Builder {

        protected String fileId;

        protected long expiresAt;

        protected Builder() {
            // Same defaults as the no-arg constructor and the deserializer.
            fileId = "\"\"";
            expiresAt = 0L;
        }

        /**
         * Id of the locked file.
         *
         * <p> If value is {@code null}, then the value will be set to {@code
         * "\"\""} </p>
         *
         * @param fileId Id of the locked file.
         *
         * @return An in-progress builder for instances of {@link LockResult}.
         */
        public Builder withFileId(String fileId) {
            // Null becomes the default, so build() never reaches the constructor's null check.
            if (fileId != null) {
                this.fileId = fileId;
            } else {
                this.fileId = "\"\"";
            }
            return this;
        }

        /**
         * Time the lock expires.
         *
         * <p> If value is {@code null}, then the value will be set to {@code
         * 0L} </p>
         *
         * @param expiresAt Time the lock expires.
         *
         * @return An in-progress builder for instances of {@link LockResult}.
         */
        public Builder withExpiresAt(Long expiresAt) {
            // Takes a boxed Long so that null can stand for the 0L default.
            if (expiresAt != null) {
                this.expiresAt = expiresAt;
            } else {
                this.expiresAt = 0L;
            }
            return this;
        }

        /**
         * Calling this function will return an instance of {@link LockResult}
         * created by this builder.
         *
         * @return An instance of {@link LockResult}
         */
        public LockResult build() {
            // Each call returns a new instance, so the builder can be reused after building.
            return new LockResult(fileId, expiresAt);
        }
    }
}
