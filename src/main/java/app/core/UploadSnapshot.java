package app.core;

/** The snapshot CurrentUpload holds; it declares no members. */
public interface UploadSnapshot {
}
