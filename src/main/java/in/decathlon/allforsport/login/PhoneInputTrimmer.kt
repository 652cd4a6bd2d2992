/*
 * Maps each text change to a trimmed String.
 */
package `in`.decathlon.allforsport.login

import rx.functions.Func1

/**
 * Trims the given input.
 */
internal object PhoneInputTrimmer : Func1<CharSequence, String> {

    override fun call(textChanged: CharSequence): String {
        return textChanged.toString().trim()
    }
}
