/*
 * An empty class, used in the tests as a subscription type.
 */
package appcore;

public class DataCollectionEvent {
}
