package com.garderio.voiceping

import android.os.Bundle
import com.garderio.voiceping.adapter.ContactPagerAdapter
import com.garderio.voiceping.databinding.ActivityContactBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Contacts screen opened from the favorite page's "add contact" tile: a company-users tab and
 * non-company-users tabs (ContactPagerAdapter), where contacts are marked as favorites. The
 * favorite screen reloads when it returns.
 */
@AndroidEntryPoint
class ContactActivity : Hilt_ContactActivity() {

    lateinit var binding: ActivityContactBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.actContactVpContent.adapter = ContactPagerAdapter(supportFragmentManager)
        binding.actContactSlidingTabLayout.setViewPager(binding.actContactVpContent)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
