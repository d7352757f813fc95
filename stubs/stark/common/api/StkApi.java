// Stand-in for the maker's resource-API helper (not served): builds the paging parameters.
package stark.common.api;

import java.util.HashMap;
import java.util.Map;

public class StkApi {

    public static Map<String, String> createParamMap(int page, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }
}
