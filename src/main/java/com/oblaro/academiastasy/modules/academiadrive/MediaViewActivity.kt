/*
 * Pages through the image list passed in the intent, creating one ImageView per page when the
 * pager asks for it. Each image is loaded with Glide from the uploads base plus the file's path.
 * The title is set for the starting image up front. A page-change listener then keeps the title in
 * step with the visible image.
 */
package com.oblaro.academiastasy.modules.academiadrive

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.MediaViewActivityBinding
import com.oblaro.academiastasy.modules.academiadrive.models.DriveFileDto
import com.oblaro.academiastasy.utils.BaseActivity

/** The gallery's images (extra "list") paged one at a time, opening at extra "position"; the title is the image name. */
class MediaViewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = MediaViewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The list extra is required. The position defaults to 0 and must be a valid index,
        // because it is used to read the list immediately.
        val list = getSerializableData<ArrayList<DriveFileDto>>(intent, "list")!!
        val position = intent.getIntExtra("position", 0)
        binding.includeTB.groupToolbar.title = list[position].imageName
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorDrive, binding.includeTB.groupToolbar, binding.relativeLayout)
        binding.viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = list.size
            // Each page's key is its own ImageView, so the pager matches a view to its key by
            // identity.
            override fun isViewFromObject(view: View, item: Any) = view === item
            // A fresh ImageView is created for each page, added to the container and returned as
            // the key. destroyItem removes that same view again.
            override fun instantiateItem(container: ViewGroup, position: Int): Any = ImageView(this@MediaViewActivity).also {
                Glide.with(it).load("https://portal.example/resources/images/uploads" + list[position].path).into(it)
                container.addView(it)
            }
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                binding.includeTB.groupToolbar.title = list[position].imageName
            }
        })
        // Set after the adapter and listener are in place, so the pager can jump to the requested
        // image and keep the title in step.
        binding.viewPager.currentItem = position
    }

    /**
     * Only the home button is handled here. Any other item goes straight to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
