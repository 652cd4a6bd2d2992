/*
 * Dialog button listener that only dismisses its dialog, with a shared INSTANCE that callers reuse
 * because the listener holds no state.
 */
package `in`.decathlon.allforsport.home.profile.editProfile

import android.content.DialogInterface

internal class DismissDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        val INSTANCE = DismissDialogClickListener()
    }
}
