/*
 * Adds nothing to CommonImpactIncidentsExtractor; it only forwards the container to its
 * constructor.
 */
package com.almero.humiditrak.utils.tag.extractor;

import com.ralrovo.Container;

public class ImpactIncidentsExtractor extends CommonImpactIncidentsExtractor {

    public ImpactIncidentsExtractor(Container container) {
        super(container);
    }
}
