/*
 * Lists lock error kinds and maps each to and from its JSON tag string through the nested
 * Serializer. Serializing always writes a bare string, while deserializing accepts a bare string
 * or an object carrying the tag. Every tag other than "conflict" maps to OTHER, so unknown tags
 * still parse.
 */
package com.dropbox.core.v2.clouddocs;

import com.dropbox.core.stone.UnionSerializer;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public enum LockingErrorTag {

    CONFLICT,
    OTHER;

    static class Serializer extends UnionSerializer<LockingErrorTag> {
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public void serialize(LockingErrorTag value, JsonGenerator g)
            throws IOException, JsonGenerationException {
            switch (value) {
                case CONFLICT:
                    g.writeString("conflict");
                    break;
                // OTHER reaches this branch and is written as "other".
                default:
                    g.writeString("other");
                    break;
            }
        }

        @Override
        public LockingErrorTag deserialize(JsonParser p)
            throws IOException, JsonParseException {
            LockingErrorTag value;
            boolean collapsed;
            String tag;
            // A bare string holds only the tag; otherwise the tag sits inside an object
            if (p.getCurrentToken() == JsonToken.VALUE_STRING) {
                collapsed = true;
                tag = getStringValue(p);
                p.nextToken();
            } else {
                collapsed = false;
                expectStartObject(p);
                tag = readTag(p);
            }
            // An object with no tag field cannot be mapped to either constant, so it is rejected.
            if (tag == null) {
                throw new JsonParseException(p, "Required field missing: .tag");
            }
            if ("conflict".equals(tag)) {
                value = LockingErrorTag.CONFLICT;
            } else {
                value = LockingErrorTag.OTHER;
            }
            // In object form, any fields after the tag are skipped before the closing brace is
            // checked.
            if (!collapsed) {
                skipFields(p);
                expectEndObject(p);
            }
            return value;
        }
    }
}
