// Stand-in for the Kuaishou content SDK (not served): only the ContentItem type the ZJ content-ad callbacks carry.
package com.kwad.sdk.api;

public interface KsContentPage {

    class ContentItem {
    }
}
