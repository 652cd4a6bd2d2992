/*
 * BiFunction used by Single.zip in CreateClubViewModel to pair the two upload responses in the
 * order they are passed, banner first and club image second.
 */
package in.decathlon.allforsport.home.community.clubs.createClub;

final class ZipBannerAndImage<T1, T2, R> implements io.reactivex.functions.BiFunction<in.decathlon.allforsport.common.data.apiresponse.tribe.FileUploadResponse, in.decathlon.allforsport.common.data.apiresponse.tribe.FileUploadResponse, kotlin.Pair<? extends in.decathlon.allforsport.common.data.apiresponse.tribe.FileUploadResponse, ? extends in.decathlon.allforsport.common.data.apiresponse.tribe.FileUploadResponse>> {
    /**
     * One shared instance serves every zip call because apply keeps no state.
     */
    public static final in.decathlon.allforsport.home.community.clubs.createClub.ZipBannerAndImage<in.decathlon.allforsport.common.data.apiresponse.tribe.FileUploadResponse, in.decathlon.allforsport.common.data.apiresponse.tribe.FileUploadResponse, kotlin.Pair<in.decathlon.allforsport.common.data.apiresponse.tribe.FileUploadResponse, in.decathlon.allforsport.common.data.apiresponse.tribe.FileUploadResponse>> zipper = new ZipBannerAndImage<>();
    
    /**
     * Wraps the two responses in a Kotlin Pair without reading them; getFirst and getSecond later
     * return the banner and club image responses.
     */
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public final kotlin.Pair<in.decathlon.allforsport.common.data.apiresponse.tribe.FileUploadResponse, in.decathlon.allforsport.common.data.apiresponse.tribe.FileUploadResponse> apply(@org.jetbrains.annotations.NotNull()
    in.decathlon.allforsport.common.data.apiresponse.tribe.FileUploadResponse bannerResponse, @org.jetbrains.annotations.NotNull()
    in.decathlon.allforsport.common.data.apiresponse.tribe.FileUploadResponse clubImageResponse) {
        return new kotlin.Pair<>(bannerResponse, clubImageResponse);
    }
    
    ZipBannerAndImage() {
        super();
    }
}
