/*
 * Binds service entries into header tiles that show a name and a background image, and reports a
 * tile click to HomeFeedView.updateStatus with the item's serviceType and serviceName. Each entry
 * is cast to ServicesHomeFeedItem on bind. displayType and glideRequest are plain constructor
 * parameters, not stored properties, so nothing in the adapter reads them after construction.
 */
package `in`.decathlon.allforsport.home.homeFeed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.ResourceIds
import `in`.decathlon.allforsport.common.config.GlideRequestManager
import `in`.decathlon.allforsport.home.homeFeed.model.BaseHomeFeedItem
import `in`.decathlon.allforsport.home.homeFeed.model.ServicesHomeFeedItem

class ServiceAdapter(
    private val serviceList: ArrayList<BaseHomeFeedItem>,
    displayType: Int,
    private val itemClickListener: HomeFeedView,
    glideRequest: GlideRequestManager
) :
    RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder>() {

    override fun onBindViewHolder(holder: ServiceViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.itemView.apply {
            val servicesHomeFeedItem = serviceList[position] as ServicesHomeFeedItem
            findViewById<AppCompatTextView>(ResourceIds.tvServiceName).text = servicesHomeFeedItem.serviceName
            // serviceCount is passed straight to setImageResource, so it must hold a drawable
            // resource id.
            findViewById<AppCompatImageView>(ResourceIds.ivServiceBackground).setImageResource(servicesHomeFeedItem.serviceCount)
            // The click listener is set on every bind, so a recycled tile reports the item it
            // currently shows.
            setOnClickListener {
                itemClickListener.updateStatus(servicesHomeFeedItem.serviceType, servicesHomeFeedItem.serviceName)
            }
        }
    }

    override fun getItemCount(): Int {
        return serviceList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_feed_service_header, parent, false)
        return ServiceViewHolder(view)
    }

    inner class ServiceViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
