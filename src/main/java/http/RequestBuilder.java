package http;

import headers.HeaderList;

public final class RequestBuilder {
    public final String url;
    public final HeaderList headers;

    public RequestBuilder(String url, HeaderList headers) {
        this.url = url;
        this.headers = headers;
    }
}
