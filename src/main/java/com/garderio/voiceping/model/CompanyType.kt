package com.garderio.voiceping.model

import com.garderio.voiceping.Utils

enum class CompanyType {
    PUBLIC,
    ENTERPRISE_TRIAL,
    PERSONAL,
    DEVICE_LICENSED,
    ENTERPRISE;

    companion object {

        /***
         * Check the company/channel type in order to determine basic features.
         * public: xxxx
         * enterprise trial: 1xxxx
         * personal: 2xxxx
         * device licensed: 4xxxx
         * enterprise: everything else
         * @param companyName company name, cleaned before matching
         * @return the matching company type
         */
        fun getType(companyName: String) : CompanyType {
            // The !! throws if the cleaned name is null.
            val channelName = Utils.getCleanChannelName(companyName)!!
            when {
                // matches() needs the whole name to match, so "1234" is PUBLIC, "12345" is
                // ENTERPRISE_TRIAL, and "32345" or "abc" is ENTERPRISE.
                Regex("\\d{4}$").matches(channelName) -> return PUBLIC
                Regex("1\\d{4}$").matches(channelName) -> return ENTERPRISE_TRIAL
                Regex("2\\d{4}$").matches(channelName) -> return PERSONAL
                Regex("4\\d{4}$").matches(channelName) -> return DEVICE_LICENSED
            }
            return ENTERPRISE
        }
    }
}
