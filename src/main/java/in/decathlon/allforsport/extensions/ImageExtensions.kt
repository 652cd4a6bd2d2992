/*
 * Gives ImageView two extension functions that pass the view, the URL and the Glide request
 * manager straight on to the matching ImageExtensionsKt helpers and return what those return.
 */
@file:JvmName("ImageExtensions")

package `in`.decathlon.allforsport.extensions

import android.widget.ImageView
import `in`.decathlon.allforsport.common.config.GlideRequestManager

/** Extension forms of the ImageExtensionsKt helpers, for Kotlin callers. */
fun ImageView.downloadCircularImage(url: String?, glideRequest: GlideRequestManager) =
    ImageExtensionsKt.downloadCircularImage(this, url, glideRequest)

fun ImageView.downloadImageWithCircularEdges(url: String?, glideRequest: GlideRequestManager) =
    ImageExtensionsKt.downloadImageWithCircularEdges(this, url, glideRequest)
