/*
 * An OkHttp request body that streams a video file and posts progress to a LiveData as it writes.
 * The content length comes from the file size and the media type from the file extension, so the
 * multipart part declares both before writeTo runs.
 */
package in.decathlon.allforsport.home.community.create;

import android.webkit.MimeTypeMap;

import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class VideoUploadRequestBody extends RequestBody {
    private final File file;
    private final MutableLiveData<UploadState> statusLiveData;

    public VideoUploadRequestBody(MutableLiveData<UploadState> videoUploadStatusLiveData, File file) {
        this.statusLiveData = videoUploadStatusLiveData;
        this.file = file;
    }

    @Override
    public long contentLength() throws IOException {
        return this.file.length();
    }

    @Override
    public MediaType contentType() {
        String mimeType;
        String type = MimeTypeMap.getFileExtensionFromUrl(this.file.getPath());
        if (type != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);
        } else {
            mimeType = null;
        }
        return MediaType.parse(mimeType != null ? mimeType : "video/*");
    }

    // Streams the file in chunks and publishes the upload progress in percent.
    @Override
    public void writeTo(okio.BufferedSink sink) throws IOException {
        long fileLength = this.file.length();
        byte[] buffer = new byte[2048];
        FileInputStream in = new FileInputStream(this.file);
        long uploaded = 0;
        try {
            kotlin.jvm.internal.Ref.IntRef read = new kotlin.jvm.internal.Ref.IntRef();
            while (true) {
                // read returns -1 only at end of file, which ends the write. An empty file ends on
                // the first read, so the percentage division never runs for it.
                read.element = in.read(buffer);
                if (read.element == -1) {
                    return;
                }
                uploaded += (long) read.element;
                sink.write(buffer, 0, read.element);
                // Progress is the bytes sent so far divided by the file size: for a 10,000-byte
                // file, the first 2048-byte chunk gives 204800 / 10000 = 20 percent. postValue can
                // be called from any thread, and this loop runs on whichever thread OkHttp writes
                // the body from.
                this.statusLiveData.postValue(UploadState.FACTORY.uploading((int) ((100 * uploaded) / fileLength), ""));
            }
        } catch (IOException e) {
            // The error is logged and rethrown so OkHttp sees the failed write, and the finally
            // block closes the stream on every path.
            timber.log.Timber.e(e);
            throw e;
        } finally {
            in.close();
        }
    }
}
