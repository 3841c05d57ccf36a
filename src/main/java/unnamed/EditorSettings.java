package unnamed;

import java.io.Serializable;

/** What the editor offers: premium features (HTML source, schedule, location) are off without the purchase. */
public class EditorSettings implements Serializable {
    public boolean sourceButtonVisible = true;
    public boolean showScheduleCard = true;
    public boolean showLocationCard = true;
    public String[] labels;

    public void setLabels(String[] labels) {
        this.labels = labels;
    }
}
