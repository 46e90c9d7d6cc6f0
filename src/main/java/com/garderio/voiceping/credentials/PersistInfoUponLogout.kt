/*
 * Bundles the server settings, a ping interval and the generated user id into one immutable
 * record.
 */
package com.garderio.voiceping.credentials

data class PersistInfoUponLogout(val dashboard: String, val router: String, val failOverRouter: String, val customS3: String,
                                 val listEnteredCompany: String, val multiplePingInterval: Int, val randomGeneratedUserId: String)
