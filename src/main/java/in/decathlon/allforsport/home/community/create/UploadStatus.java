/*
 * The four states an upload can report; each UploadState carries exactly one of them.
 */
package in.decathlon.allforsport.home.community.create;

public enum UploadStatus {
    UPLOADING,
    SUCCESS,
    FAILED,
    CANCELLED;
}
