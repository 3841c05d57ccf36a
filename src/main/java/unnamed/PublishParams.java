package unnamed;

import java.io.Serializable;

/**
 * A post's or page's publish settings: the settings screen (SettingsEditorFragment) fills them in,
 * the editor keeps them and the presenter saves them with the item.
 */
public class PublishParams implements Serializable {
    /** DRAFT, LIVE or SCHEDULED. */
    public String status;
    /** The labels, separated by commas. */
    public String labels;
    /** The scheduled date, in the default locale's short date style. */
    public String publishDate;
    /** The scheduled time, in the default locale's short time style. */
    public String publishTime;
    public String latitude;
    public String longitude;
    /** The place's name, as reverse geocoding gives it. */
    public String locationName;
}
