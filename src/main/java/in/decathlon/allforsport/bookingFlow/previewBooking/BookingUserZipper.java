/*
 * Combines a booking reply and user info into one Pair, serving as the zipper for Single.zip in
 * createBooking.
 */
package in.decathlon.allforsport.bookingFlow.previewBooking;

import in.decathlon.allforsport.common.data.apiresponse.BookingConfirmResponse;
import in.decathlon.allforsport.common.data.entity.UserInfo;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;

final class BookingUserZipper<T1, T2, R> implements BiFunction<BookingConfirmResponse, UserInfo, Pair<? extends BookingConfirmResponse, ? extends UserInfo>> {
    public static final BookingUserZipper INSTANCE = new BookingUserZipper<>();

    @Override
    public final Pair<BookingConfirmResponse, UserInfo> apply(BookingConfirmResponse userInfo, UserInfo junior) {
        return new Pair<>(userInfo, junior);
    }
}
