package unnamed;

/** A screen shown over the editor for a part of the item's settings (SettingsEditorFragment). */
public interface EditorSection {
}
