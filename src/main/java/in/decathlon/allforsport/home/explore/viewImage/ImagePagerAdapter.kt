/*
 * Supplies ViewPager pages that each show one image URL in a zoomable PhotoView, loaded through
 * Glide with rounded edges. The constructor copies the URL list into items, which sets the page
 * count, while instantiateItem reads each page's URL by position from imageList. Each page's
 * inflated root view is added to the container and also returned as the page key, so
 * isViewFromObject compares by identity and destroyItem can remove that same object.
 */
package `in`.decathlon.allforsport.home.explore.viewImage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.github.chrisbanes.photoview.PhotoView
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.config.GlideRequestManager
import `in`.decathlon.allforsport.extensions.downloadImageWithCircularEdges

class ImagePagerAdapter(
    context: Context,
    private val imageList: ArrayList<String>,
    private val glideRequest: GlideRequestManager
) :
    PagerAdapter() {

    private var mLayoutInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var items = ArrayList<String>()

    init {
        items.addAll(imageList)
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView: View = mLayoutInflater.inflate(R.layout.all_image_item, container, false)
        val imvAllImage: PhotoView = itemView.findViewById(R.id.imvProductImage)
        imvAllImage.downloadImageWithCircularEdges(imageList[position], glideRequest)
        container.addView(itemView)
        return itemView
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view === any
    }

}
