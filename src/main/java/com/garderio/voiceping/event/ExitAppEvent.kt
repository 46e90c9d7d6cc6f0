/*
 * Has no fields, so only its type carries meaning.
 */
package com.garderio.voiceping.event

class ExitAppEvent {}
