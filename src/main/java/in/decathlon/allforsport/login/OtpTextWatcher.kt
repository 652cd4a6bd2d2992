/*
 * A TextWatcher for one of four single-digit OTP boxes. It moves focus forward when a digit is
 * typed and back when a box is emptied. When a box receives two characters, it moves the extra one
 * into the next empty box. It notifies the listener once all four boxes hold a digit. The watched
 * box is identified by its id, and the other three are checked by text length.
 */
package `in`.decathlon.allforsport.login

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import `in`.decathlon.allforsport.R
import timber.log.Timber

class OtpTextWatcher(private val view: AppCompatEditText,
                     private val otpEdit1: AppCompatEditText,
                     private val otpEdit2: AppCompatEditText,
                     private val otpEdit3: AppCompatEditText,
                     private val otpEdit4: AppCompatEditText) : TextWatcher {
    private var listener: OnOtpFilledListener? = null

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        Timber.d("onTextChanged")
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable) {
        val nextEdit: AppCompatEditText?
        val previousEdit: AppCompatEditText?
        var allFilled = false
        // The watched box's id decides its neighbours and which other three boxes must hold
        // exactly one character for allFilled.
        when (view.id) {
            R.id.otpView1 -> {
                nextEdit = otpEdit2
                previousEdit = null
                if (otpEdit2.text?.length == 1 &&
                        otpEdit3.text?.length == 1 &&
                        otpEdit4.text?.length == 1) {
                    allFilled = true
                }
            }
            R.id.otpView2 -> {
                nextEdit = otpEdit3
                previousEdit = otpEdit1
                if (otpEdit1.text?.length == 1 &&
                        otpEdit3.text?.length == 1 &&
                        otpEdit4.text?.length == 1) {
                    allFilled = true
                }
            }
            R.id.otpView3 -> {
                nextEdit = otpEdit4
                previousEdit = otpEdit2
                if (otpEdit1.text?.length == 1 &&
                        otpEdit2.text?.length == 1 &&
                        otpEdit4.text?.length == 1) {
                    allFilled = true
                }
            }
            R.id.otpView4 -> {
                nextEdit = null
                previousEdit = otpEdit3
                if (otpEdit1.text?.length == 1 &&
                        otpEdit2.text?.length == 1 &&
                        otpEdit3.text?.length == 1) {
                    allFilled = true
                }
            }
            else -> {
                // A box with an unknown id has no neighbours, so it only ever triggers the
                // listener path.
                previousEdit = null
                nextEdit = previousEdit
            }
        }
        // With one character, the listener fires if the other three are full, and then focus
        // advances.
        if (s.length == 1) {
            if (allFilled) {
                listener?.onOtpFilled()
                Timber.d("All Filled")
            }
            nextEdit?.requestFocus()
        } else if (s.length > 1) {
            // Trimming the text re-enters afterTextChanged with length 1, which then fires the
            // listener. The last box has no next box to trim toward, so it notifies directly and
            // keeps its extra characters.
            if (allFilled) {
                if (view.id != otpEdit4.id) {
                    view.setText(s.toString().substring(0, 1))
                } else {
                    listener?.onOtpFilled()
                }
            } else if (nextEdit != null) {
                // For a box holding "24", an empty next box receives "4" and this box keeps "2".
                // If the next box is full, only "2" is kept.
                if (nextEdit.text?.length == 0) {
                    splitDigits(nextEdit, view)
                } else {
                    keepFirstDigit(view)
                }
            }
        } else if (s.isEmpty() && previousEdit != null) {
            // Emptying a box puts the cursor at the end of the previous box.
            moveCursorToEnd(previousEdit)
        }
    }

    private fun splitDigits(nextEdit: AppCompatEditText, watchedEdit: AppCompatEditText) {
        // Only the second character moves. The caller guarantees the length is greater than 1.
        nextEdit.setText(watchedEdit.text.toString().substring(1, 2))
        nextEdit.requestFocus()
        nextEdit.text?.let {
            nextEdit.setSelection(it.length)
        }
        // This setText re-enters afterTextChanged with a single character, which advances focus
        // again.
        watchedEdit.setText(watchedEdit.text.toString().substring(0, 1))
    }

    private fun moveCursorToEnd(previousEdit: AppCompatEditText) {
        previousEdit.text?.let {
            previousEdit.setSelection(it.length)
        }
        previousEdit.requestFocus()
    }

    private fun keepFirstDigit(watchedEdit: AppCompatEditText) {
        watchedEdit.setText(watchedEdit.text.toString().substring(0, 1))
        watchedEdit.text?.let {
            watchedEdit.setSelection(it.length)
        }
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the watcher.
     */
    fun setOnOtpFilledListener(onOTPFilledListener: OnOtpFilledListener): OtpTextWatcher {
        this.listener = onOTPFilledListener
        return this
    }

    interface OnOtpFilledListener {
        fun onOtpFilled()
    }
}
