package br.com.bellalio.castamere.network.interceptor.versionblocked;

import br.com.bellalio.castamere.entity.BlockedVersionMessage;

public interface OnVersionBlockedListener {
    /**
     * @param url the value of the blocked-version header: where the new version is found
     */
    void onVersionBlocked(String url, BlockedVersionMessage message);
}
