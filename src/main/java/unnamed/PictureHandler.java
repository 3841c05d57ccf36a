package unnamed;

/** The fragment that takes pictures into the editor (EditorFragment): camera target and image settings' owner. */
public interface PictureHandler extends PhotoCaptureHelper.CaptureTarget {
}
