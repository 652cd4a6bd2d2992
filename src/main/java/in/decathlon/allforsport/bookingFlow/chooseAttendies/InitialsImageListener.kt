/*
 * Glide request listener that shows a contact row's initials text view when the photo fails to
 * load and hides it when the photo loads, so initials and photo never show together.
 */
package `in`.decathlon.allforsport.bookingFlow.chooseAttendies

import android.graphics.drawable.Drawable
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import `in`.decathlon.allforsport.R

// Shows the name initials only while no contact photo could be loaded
class InitialsImageListener(private val itemView: View) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        val img = itemView.findViewById<AppCompatTextView>(R.id.nameInitials)
        img.visibility = View.VISIBLE
        // Returning false keeps Glide's own failure handling for the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        val img = itemView.findViewById<AppCompatTextView>(R.id.nameInitials)
        img.visibility = View.GONE
        // Returning false lets Glide put the loaded drawable into the image view as usual.
        return false
    }
}
