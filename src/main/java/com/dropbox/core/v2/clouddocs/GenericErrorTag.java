/*
 * Converts the five constants to and from JSON strings. Serializing always writes the bare tag
 * string. Deserializing accepts either that bare string or an object carrying a ".tag" field, so
 * both forms parse to the same constant. Any tag the parser does not recognise becomes OTHER
 * instead of failing.
 */
package com.dropbox.core.v2.clouddocs;

import com.dropbox.core.stone.UnionSerializer;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * The generic error of a Cloud Docs call: a union whose variants carry no values, written in the
 * union wire format like {@link LockingErrorTag}.
 */
public enum GenericErrorTag {

    INVALID_ARGUMENT,
    UNAUTHENTICATED,
    PERMISSION_DENIED,
    DOC_NOT_FOUND,
    OTHER;

    static class Serializer extends UnionSerializer<GenericErrorTag> {
        /**
         * One stateless instance is enough, since serialize and deserialize keep nothing between
         * calls.
         */
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public void serialize(GenericErrorTag value, JsonGenerator g)
            throws IOException, JsonGenerationException {
            switch (value) {
                case INVALID_ARGUMENT:
                    g.writeString("invalid_argument");
                    break;
                case UNAUTHENTICATED:
                    g.writeString("unauthenticated");
                    break;
                case PERMISSION_DENIED:
                    g.writeString("permission_denied");
                    break;
                case DOC_NOT_FOUND:
                    g.writeString("doc_not_found");
                    break;
                // Only OTHER reaches this branch, because each of the other four constants has its
                // own case above.
                default:
                    g.writeString("other");
                    break;
            }
        }

        @Override
        public GenericErrorTag deserialize(JsonParser p)
            throws IOException, JsonParseException {
            GenericErrorTag value;
            boolean collapsed;
            String tag;
            // Collapsed form: the tag arrives as a bare string, e.g. "doc_not_found". The parser
            // is moved past it here because there is no object to close later.
            if (p.getCurrentToken() == JsonToken.VALUE_STRING) {
                collapsed = true;
                tag = getStringValue(p);
                p.nextToken();
            } else {
                collapsed = false;
                expectStartObject(p);
                tag = readTag(p);
            }
            // A tag that could not be read is a hard parse error, never mapped to OTHER.
            if (tag == null) {
                throw new JsonParseException(p, "Required field missing: .tag");
            }
            if ("invalid_argument".equals(tag)) {
                value = GenericErrorTag.INVALID_ARGUMENT;
            } else if ("unauthenticated".equals(tag)) {
                value = GenericErrorTag.UNAUTHENTICATED;
            } else if ("permission_denied".equals(tag)) {
                value = GenericErrorTag.PERMISSION_DENIED;
            } else if ("doc_not_found".equals(tag)) {
                value = GenericErrorTag.DOC_NOT_FOUND;
            } else {
                // Unknown tags map to OTHER, as in the other unions of this package.
                value = GenericErrorTag.OTHER;
            }
            // Object form only: remaining fields are skipped and the closing brace is required. So
            // {".tag":"unauthenticated","x":1} yields UNAUTHENTICATED and leaves the parser after
            // the object.
            if (!collapsed) {
                skipFields(p);
                expectEndObject(p);
            }
            return value;
        }
    }
}
