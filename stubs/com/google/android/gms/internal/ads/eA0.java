// Stand-in for the ads SDK's internal factory interface, which no registry serves: b() makes the
// factory's object.
package com.google.android.gms.internal.ads;

public interface eA0 {
  Object b();
}
