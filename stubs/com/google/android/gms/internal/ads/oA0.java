// Stand-in for the ads SDK's internal provider interface, which no registry serves: b() gives the
// provided object.
package com.google.android.gms.internal.ads;

public interface oA0 {
  Object b();
}
