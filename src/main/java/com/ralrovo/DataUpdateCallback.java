/*
 * Reports a finished update either as summaries keyed by string or as the failure.
 */
package com.ralrovo;

import java.util.Map;

public interface DataUpdateCallback {

    void onSuccess(Map<String, DataUpdateSummary> updates);

    void onFailure(Throwable error);

}
