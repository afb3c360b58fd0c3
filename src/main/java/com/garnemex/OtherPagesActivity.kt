/*
 * Shows a bundled HTML page in a WebView, chosen by a content-type string carried in the launching
 * intent. Callers build that intent with newInstance, which stores the type under the same key
 * that onCreate reads. onCreate then titles the action bar and calls initView, which maps the same
 * type to an asset URL. The action bar's home arrow behaves like the back button.
 */
package com.garnemex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.garnemex.hungdh.util.Constants
import kotlinx.android.synthetic.main.activity_other_pages.*

class OtherPagesActivity : AppCompatActivity() {

    private var contentType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_pages)
        // The extra is required: newInstance always puts it, and a launch without it throws at the
        // non-null assertion.
        contentType = intent.getStringExtra(Constants.REQUEST_TYPE.OTHER_PAGES_CONTENT_TYPE)!!

        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            // Only the two known types set a title; any other value leaves the title unchanged.
            when (contentType) {
                Constants.OTHER_PAGES.PRIVACY_POLICY -> setTitle(R.string.privacy_policy)
                Constants.OTHER_PAGES.TERMS_CONDITION -> setTitle(R.string.terms_and_services)
            }
        }

        initView()
    }

    private fun initView() {

        val url = when (contentType) {
            Constants.OTHER_PAGES.PRIVACY_POLICY -> "file:///android_asset/privacy_policy.html"
            Constants.OTHER_PAGES.TERMS_CONDITION -> "file:///android_asset/terms_condition.html"
            else -> ""
        }
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(url)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun newInstance(context: Context, contentType: String): Intent {
            val intent = Intent(context, OtherPagesActivity::class.java)
            intent.putExtra(Constants.REQUEST_TYPE.OTHER_PAGES_CONTENT_TYPE, contentType)
            return intent
        }
    }
}
