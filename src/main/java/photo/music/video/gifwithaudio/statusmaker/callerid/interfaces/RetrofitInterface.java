/*
 * Retrofit calls for the sticker categories, whose whole address is passed at each call, and for
 * one category's zip.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.interfaces;

import okhttp3.ResponseBody;
import photo.music.video.gifwithaudio.statusmaker.callerid.bean.sticker_category_bean.StickerCategoryBean;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitInterface {
    @GET
    Call<StickerCategoryBean> getStickerCategory(@Url String path);

    @Streaming
    @GET("{zip}")
    Call<ResponseBody> DownloadStickerZip(@Path("zip") String zip);
}
