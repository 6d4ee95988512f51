/*
 * Carries two data-collection flags fixed at construction. One says whether collection is tracked,
 * the other whether it is on by default. The connector's tests show that the default flag reaches
 * the client settings only when tracking is on.
 */
package appcore;

public class AppInstance {
    private final boolean dataCollectionTracked;
    private final boolean dataCollectionDefaultEnabled;

    public AppInstance(final boolean dataCollectionTracked, final boolean dataCollectionDefaultEnabled) {
        this.dataCollectionTracked = dataCollectionTracked;
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    public boolean isDataCollectionTracked() {
        return dataCollectionTracked;
    }

    public boolean isDataCollectionDefaultEnabled() {
        return dataCollectionDefaultEnabled;
    }
}
