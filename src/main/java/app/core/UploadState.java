package app.core;

/** An upload's state (CurrentUpload is one); it declares no members. */
public interface UploadState {
}
