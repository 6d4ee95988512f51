/*
 * Null check that returns its argument, throwing NullPointerException on null.
 */
package checks;

import java.util.Objects;

public final class Checks {

    public static <T> T checkNotNull(final T reference) {
        return Objects.requireNonNull(reference);
    }
}
