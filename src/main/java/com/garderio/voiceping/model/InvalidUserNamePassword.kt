/*
 * Result type for a bad username or password, carrying only BaseResult's fields.
 */
package com.garderio.voiceping.model

class InvalidUserNamePassword : BaseResult() {
}
