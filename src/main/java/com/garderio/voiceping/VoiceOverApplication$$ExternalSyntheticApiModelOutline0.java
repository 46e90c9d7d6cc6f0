/*
 * Declares an empty final class in this package, with no fields or methods.
 */
package com.garderio.voiceping;

public final class VoiceOverApplication$$ExternalSyntheticApiModelOutline0 {
}
