package com.dropbox.core.v2.clouddocs;

import com.dropbox.core.stone.UnionSerializer;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Arrays;

/**
 * This class is a tagged union.  Tagged unions instances are always associated
 * to a specific tag.  This means only one of the {@code is<VariantName>()}
 * methods will return {@code true} at any given time.  To determine what tag
 * is currently being used to uniquely identify this union, you can use the
 * {@link #tag()} method.
 *
 * <p>If the tag indicates the presence of a value, you can use the associated
 * {@code get<VariantName>()} method to you obtain the value.</p>
 *
 * <p>For tags that do not indicate the presence of a value, use the
 * {@code is<VariantName>()} method.</p>
 *
 * <p>Those instances can also be serialized and deserialized.</p>
 *
 */
public final class GetMetadataErrorTagUnion {

    /**
     * Set only through withTag or withTagAndGenericError, so every instance the class hands out
     * has a non-null tag.
     */
    private Tag _tag;

    /**
     * Holds a value only when the tag is GENERIC_ERROR and stays null for OTHER; hashCode accepts
     * the null.
     */
    private GenericErrorTag genericErrorValue;

    private GetMetadataErrorTagUnion() {}

    /**
     * Builds a new instance instead of changing this one, so the shared OTHER constant is never
     * modified.
     */
    private GetMetadataErrorTagUnion withTag(Tag _tag) {
        GetMetadataErrorTagUnion result = new GetMetadataErrorTagUnion();
        result._tag = _tag;
        return result;
    }

    private GetMetadataErrorTagUnion withTagAndGenericError(Tag _tag, GenericErrorTag value) {
        GetMetadataErrorTagUnion result = new GetMetadataErrorTagUnion();
        result._tag = _tag;
        result.genericErrorValue = value;
        return result;
    }

    /**
     * Returns the tag for this union
     *
     * @return the tag for this union
     */
    public Tag tag() {
        return _tag;
    }

    /**
     * Returns an instance of {@code GetMetadataErrorTagUnion} that has its tag set to
     * {@link Tag#GENERIC_ERROR}.
     *
     * @param value A non-null {@link GenericErrorTag}
     *
     * @return Instance of {@code GetMetadataErrorTagUnion} with its tag set to {@link Tag#GENERIC_ERROR}.
     *
     * @throws IllegalArgumentException if {@code value} is {@code null}
     */
    public static GetMetadataErrorTagUnion genericError(GenericErrorTag value) {
        if (value == null) {
            throw new IllegalArgumentException("Value is null");
        }
        // The null check above means GENERIC_ERROR instances always carry a non-null value, which
        // equals relies on.
        return new GetMetadataErrorTagUnion().withTagAndGenericError(Tag.GENERIC_ERROR, value);
    }

    /**
     * Returns {@code true} if the tag is set to {@link Tag#GENERIC_ERROR}.
     *
     * @return {@code true} if the tag is set to {@link Tag#GENERIC_ERROR}.
     */
    public boolean isGenericError() {
        return this._tag == Tag.GENERIC_ERROR;
    }

    /**
     * Returns an instance of {@link GenericErrorTag} that is associated with
     * the tag {@link Tag#GENERIC_ERROR} .
     *
     * @return An instance of {@link GenericErrorTag}
     */
    public GenericErrorTag getGenericErrorValue() {
        if (this._tag == Tag.GENERIC_ERROR) {
            return genericErrorValue;
        } else {
            throw new IllegalStateException("Invalid tag: required Tag.GENERIC_ERROR, but was Tag." + _tag.name());
        }
    }

    /**
     * One shared instance: every OTHER value, including those read from unknown tags, is this
     * object.
     */
    public static final GetMetadataErrorTagUnion OTHER = new GetMetadataErrorTagUnion().withTag(Tag.OTHER);

    /**
     * Returns {@code true} if the tag is set to {@link Tag#OTHER}.
     *
     * @return {@code true} if the tag is set to {@link Tag#OTHER}.
     */
    public boolean isOther() {
        return this._tag == Tag.OTHER;
    }

    /**
     * Discriminating tag type for {@link GetMetadataErrorTagUnion}.
     */
    public enum Tag {
        GENERIC_ERROR,
        /**
         * Catch-all used for unknown tag values.
         */
        OTHER;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {_tag, genericErrorValue});
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        else if (obj == null) {
            return false;
        }
        else if (obj instanceof GetMetadataErrorTagUnion) {
            GetMetadataErrorTagUnion other = (GetMetadataErrorTagUnion) obj;
            if (this._tag != other._tag) return false;
            switch (_tag) {
                case GENERIC_ERROR:
                    // The factory rejects null, so this.genericErrorValue is non-null here.
                    return (this.genericErrorValue == other.genericErrorValue) || (this.genericErrorValue.equals(other.genericErrorValue));
                case OTHER:
                    return true;
                // Not reached with the two current tags; the enum would need a new constant first.
                default:
                    return false;
            }
        }
        else {
            return false;
        }
    }

    @Override
    public String toString() {
        // Produces single-line JSON from the serializer, not a field listing.
        return Serializer.INSTANCE.serialize(this, false);
    }

    public String toStringMultiline() {
        return Serializer.INSTANCE.serialize(this, true);
    }

    static class Serializer extends UnionSerializer<GetMetadataErrorTagUnion> {
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public void serialize(GetMetadataErrorTagUnion value, JsonGenerator g)
            throws IOException, JsonGenerationException {
            // GENERIC_ERROR is written as an object whose value sits under a field of the same
            // name, as {".tag":"generic_error","generic_error":...}. OTHER is written as the bare
            // string "other".
            switch (value.tag()) {
                case GENERIC_ERROR:
                    g.writeStartObject();
                    writeTag("generic_error", g);
                    g.writeFieldName("generic_error");
                    GenericErrorTag.Serializer.INSTANCE.serialize(value.genericErrorValue, g);
                    g.writeEndObject();
                    break;
                default:
                    g.writeString("other");
                    break;
            }
        }

        @Override
        public GetMetadataErrorTagUnion deserialize(JsonParser p)
            throws IOException, JsonParseException {
            GetMetadataErrorTagUnion value;
            boolean collapsed;
            String tag;
            // A bare string holds only the tag; otherwise the tag sits inside an object
            if (p.getCurrentToken() == JsonToken.VALUE_STRING) {
                collapsed = true;
                tag = getStringValue(p);
                // Moves past the string so the parser rests on the token after this union,
                // matching the object branch.
                p.nextToken();
            } else {
                collapsed = false;
                expectStartObject(p);
                tag = readTag(p);
            }
            // Rejects an object with no .tag field.
            if (tag == null) {
                throw new JsonParseException(p, "Required field missing: .tag");
            }
            if ("generic_error".equals(tag)) {
                // The value must come next under the field name generic_error.
                expectField("generic_error", p);
                {
                    GenericErrorTag _value = GenericErrorTag.Serializer.INSTANCE.deserialize(p);
                    value = GetMetadataErrorTagUnion.genericError(_value);
                }
            } else {
                // Any tag other than generic_error maps to OTHER, including unknown ones, so tags
                // this class does not know do not fail parsing.
                value = GetMetadataErrorTagUnion.OTHER;
            }
            if (!collapsed) {
                // Extra fields after the tag and its value are skipped before the closing brace is
                // required.
                skipFields(p);
                expectEndObject(p);
            }
            return value;
        }
    }
}
