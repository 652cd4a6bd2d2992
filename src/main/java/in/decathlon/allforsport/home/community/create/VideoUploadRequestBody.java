package in.decathlon.allforsport.home.community.create;

import android.webkit.MimeTypeMap;

import androidx.lifecycle.u;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import l.b0;
import l.h0;

/**
 * Request body that reads the file itself, so it can report percent progress while the file is
 * written out.
 */
public final class VideoUploadRequestBody extends h0 {
    private final File file;
    private final u<UploadState> statusLiveData;

    public VideoUploadRequestBody(u<UploadState> videoUploadStatusLiveData, File file) {
        this.statusLiveData = videoUploadStatusLiveData;
        this.file = file;
    }

    @Override
    public long a() throws IOException {
        return this.file.length();
    }

    @Override
    public b0 b() {
        String mimeType;
        String type = MimeTypeMap.getFileExtensionFromUrl(this.file.getPath());
        if (type != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);
        } else {
            mimeType = null;
        }
        return b0.d(mimeType != null ? mimeType : "video/*");
    }

    // Streams the file in chunks and publishes the upload progress in percent.
    @Override
    public void j(m.d_2 sink) throws IOException {
        long fileLength = this.file.length();
        byte[] buffer = new byte[2048];
        FileInputStream in = new FileInputStream(this.file);
        long uploaded = 0;
        try {
            j.i0.d.w read = new j.i0.d.w();
            while (true) {
                read.f = in.read(buffer);
                if (read.f == -1) {
                    return;
                }
                uploaded += (long) read.f;
                sink.a0(buffer, 0, read.f);
                // Percent of the file read so far. For example, 1024 of 4096 bytes gives 25. An
                // empty file ends the loop before this division runs.
                this.statusLiveData.k(UploadState.FACTORY.uploading((int) ((100 * uploaded) / fileLength), ""));
            }
        } catch (IOException e) {
            q.a.a.c(e);
        } finally {
            in.close();
        }
    }
}
