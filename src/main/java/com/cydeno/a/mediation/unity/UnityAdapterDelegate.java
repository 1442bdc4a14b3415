package com.cydeno.a.mediation.unity;

public interface UnityAdapterDelegate {

    /**
     * Gets the PlacementId that is registered to this instance of the UnityAdapter.
     * @return PlacementId that is registered to this instance of the UnityAdapter.
     */
    String getPlacementId();
}
