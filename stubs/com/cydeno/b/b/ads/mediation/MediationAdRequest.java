// Stand-in for the ads SDK's mediation ad request API (under this package name); no members used.
package com.cydeno.b.b.ads.mediation;

public interface MediationAdRequest {
}
