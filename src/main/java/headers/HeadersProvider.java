package headers;

import java.util.Map;

/**
 * A list adapter with section headers (the index letters of a track list): the map from header to
 * position, read by the list's index bar and set when a page of items arrives.
 */
public interface HeadersProvider {
    Map getHeaders();

    void setHeaders(Map headers);
}
