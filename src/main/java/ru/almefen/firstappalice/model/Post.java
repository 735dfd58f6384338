package ru.almefen.firstappalice.model;

import java.util.List;

/**
 * The answer of VK's wall.get: {"response":{"count":N,"items":[...]}}. An error answer has no
 * response.
 */
public class Post {
    public Response response;

    public static class Response {
        /** All posts on the wall, not only those of this page. */
        public int count;
        public List<Item> items;
    }
}
