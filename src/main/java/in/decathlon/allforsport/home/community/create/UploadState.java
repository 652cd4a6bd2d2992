/*
 * Value object for one video upload update: a status, an optional message and a progress number,
 * compared by value. Instances come from FACTORY, where uploading and success take a progress from
 * the caller. failed and cancelled go through the masked constructor, which fixes progress at 0.
 */
package in.decathlon.allforsport.home.community.create;

public final class UploadState {

    public static final UploadState.UploadStateFactory FACTORY = new UploadState.UploadStateFactory(null);
    private final UploadStatus status;
    private final String message;
    private final int progress;

    static {
        UploadStatus uploading = UploadStatus.UPLOADING;
        UploadStatus success = UploadStatus.SUCCESS;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final UploadStatus getStatus() {
        return this.status;
    }

    private UploadState(UploadStatus status, String message, int progress) {
        this.status = status;
        this.message = message;
        this.progress = progress;
    }

    public UploadState(UploadStatus status, String message, int progress, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(status, message, progress);
    }

    // Bits in the mask select the default values for message (2) and progress (4).
    UploadState(UploadStatus status, String message, int progress, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // For example, failed passes mask 4: bit 4 forces progress to 0, and because bit 2 is
        // clear, the given message is kept.
        this(status, (mask & 2) != 0 ? null : message, (mask & 4) != 0 ? 0 : progress);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UploadState) {
                UploadState other = (UploadState) obj;
                if (java.util.Objects.equals(this.status, other.status) && java.util.Objects.equals(this.message, other.message) && this.progress == other.progress) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Combines the three fields with factor 31 and uses 0 for null: (statusHash * 31 +
        // messageHash) * 31 + progress.
        UploadStatus currentStatus = this.status;
        int messageHash = 0;
        int statusHash = (currentStatus != null ? currentStatus.hashCode() : 0) * 31;
        String currentMessage = this.message;
        if (currentMessage != null) {
            messageHash = currentMessage.hashCode();
        }

        return (statusHash + messageHash) * 31 + this.progress;
    }

    @Override
    public String toString() {
        return "UploadState(status=" + this.status + ", msg=" + this.message + ", progress=" + this.progress + ")";
    }

    public static final class UploadStateFactory {
        /**
         * The progress value is passed through unchecked; VideoUploadRequestBody supplies it as a
         * percentage of bytes written.
         */
        public final UploadState uploading(int progress, String message) {
            return new UploadState(UploadStatus.UPLOADING, message, progress, null);
        }

        public final UploadState success(int progress, String message) {
            return new UploadState(UploadStatus.SUCCESS, message, progress, null);
        }

        public final UploadState failed(String message) {
            return new UploadState(UploadStatus.FAILED, message, 0, 4, null);
        }

        public final UploadState cancelled(String message) {
            return new UploadState(UploadStatus.CANCELLED, message, 0, 4, null);
        }

        private UploadStateFactory() {
        }

        public UploadStateFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
