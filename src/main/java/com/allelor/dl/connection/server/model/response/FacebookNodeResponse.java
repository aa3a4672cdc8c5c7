/*
 * A page of items, each with a name, id and creation time, plus before and after cursors nested
 * under paging. The data list is null until it is filled.
 */
package com.allelor.dl.connection.server.model.response;

import java.util.List;

public class FacebookNodeResponse {

    public List<Datum> data = null;
    public Paging paging;

    public static class Cursors {

        public String after;
        public String before;

    }

    public static class Datum {

        public String name;
        public String id;
        public String createdTime;

    }

    public static class Paging {

        public Cursors cursors;

    }
}
