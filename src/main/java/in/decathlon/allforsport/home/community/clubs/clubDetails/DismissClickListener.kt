/*
 * Dialog button handler that dismisses the dialog for whichever button was pressed.
 */
package `in`.decathlon.allforsport.home.community.clubs.clubDetails

import android.content.DialogInterface

object DismissClickListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
